/*
 * Abstract StubBase subclass declared as a PolygonDelegate, constructed with a null argument.
 */
package map.delegate;

public abstract class PolygonStub extends StubBase implements PolygonDelegate {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    protected PolygonStub() {
        super(null);
    }
}
