/*
 * Abstract StubBase subclass declared as an IndoorLevelDelegate, constructed with a null StubBase
 * argument.
 */
package map.delegate;

public abstract class IndoorLevelStub extends StubBase implements IndoorLevelDelegate {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    protected IndoorLevelStub() {
        super(null);
    }
}
