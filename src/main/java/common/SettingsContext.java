package common;

/**
 * The clock that settings expiry is computed from.
 */
public interface SettingsContext {
    /**
     * In milliseconds; parsers add cache durations times 1000 to this value.
     */
    long getCurrentTimeMillis();
}
