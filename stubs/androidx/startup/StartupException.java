// Stand-in for the startup library's StartupException: the unchecked failure that AppInitializer throws.
package androidx.startup;

/**
 * Only the cause constructor exists here; the library's class also takes a message.
 */
public class StartupException extends RuntimeException {
    public StartupException(Throwable cause) {
        super(cause);
    }
}
