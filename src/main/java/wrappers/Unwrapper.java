/*
 * Hands back the object stored in a wrappers.WrappedObject by reading its package-private field
 * directly.
 */
package wrappers;

/**
 * Opens a WrappedObject.
 */
public final class Unwrapper {
    private Unwrapper() {
    }

    public static Object unwrap(WrappedObject wrapped) {
        return wrapped.value;
    }
}
