package clients;

/**
 * A client that holds its connected service.
 */
public class BaseServiceClient {
    /**
     * It is untyped and final: the constructor sets it once and it is never replaced.
     */
    private final Object service;

    public BaseServiceClient(Object service) {
        this.service = service;
    }

    public Object getService() {
        return service;
    }
}
