package binder;

import api.ServiceApi;
import clients.BaseServiceClient;

/**
 * A client whose service is reached over a binder.
 */
public class BinderClient extends BaseServiceClient implements ServiceApi.ServiceClient {
    /**
     * The proxy is kept as the service that getService returns.
     */
    public BinderClient(ServiceProxy service) {
        super(service);
    }
}
