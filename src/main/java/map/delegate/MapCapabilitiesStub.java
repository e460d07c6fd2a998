/*
 * Final StubBase subclass typed as MapCapabilitiesDelegate, an interface that declares no methods
 * of its own.
 */
package map.delegate;

public final class MapCapabilitiesStub extends StubBase implements MapCapabilitiesDelegate {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    protected MapCapabilitiesStub() {
        super(null);
    }
}
