package remote;

import api.ServiceApi;

/**
 * A call made on a connected service.
 */
public interface ServiceCall {
    /**
     * Implementations decide how the request is written for the service.
     */
    void sendToService(ServiceApi.ServiceClient client, Object request);
}
