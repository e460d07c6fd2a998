package binder;

/**
 * Flags for writing parcelables into a call.
 */
public final class ParcelHelper {
    public static int flags = 0;

    private ParcelHelper() {
    }
}
