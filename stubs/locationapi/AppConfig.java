// Stand-in for the location service's version constant.
package locationapi;

public final class AppConfig {
    /** Version of the location stand-in. */
    public static final int apiVersion = 1;

    private AppConfig() {
    }
}
