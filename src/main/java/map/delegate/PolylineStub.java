/*
 * Abstract StubBase subclass declared as a PolylineDelegate, constructed with a null StubBase
 * argument.
 */
package map.delegate;

public abstract class PolylineStub extends StubBase implements PolylineDelegate {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    protected PolylineStub() {
        super(null);
    }
}
