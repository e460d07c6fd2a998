package wrappers;

/**
 * An object handed to ad code in the same process, opened with Unwrapper.
 */
public final class WrappedObject {
    /**
     * Package-private, so Unwrapper reads it without a public getter.
     */
    final Object value;

    public WrappedObject(Object value) {
        this.value = value;
    }
}
