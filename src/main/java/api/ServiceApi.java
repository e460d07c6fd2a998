package api;

/**
 * A remote service API.
 */
public final class ServiceApi {
    /**
     * Not instantiable; the class only holds the nested interface.
     */
    private ServiceApi() {
    }

    /** A client connected to the service. */
    public interface ServiceClient {
    }
}
