/*
 * Abstract StubBase subclass declared as an IndoorBuildingDelegate, constructed with a null
 * StubBase argument.
 */
package map.delegate;

public abstract class IndoorBuildingStub extends StubBase implements IndoorBuildingDelegate {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    protected IndoorBuildingStub() {
        super(null);
    }
}
