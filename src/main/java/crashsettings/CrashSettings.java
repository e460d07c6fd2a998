package crashsettings;

/**
 * Crash reporting settings, as parsed from the settings JSON.
 */
public final class CrashSettings {
    public final int settingsVersion;
    /** Seconds the settings stay valid. */
    public final int cacheDuration;
    /**
     * Absolute milliseconds, unlike cacheDuration in seconds; parsers use now plus cacheDuration
     * times 1000 when expires_at is absent.
     */
    public final long expiresAtMillis;
    public final boolean collectReports;

    public CrashSettings(int settingsVersion, int cacheDuration, long expiresAtMillis, boolean collectReports) {
        this.settingsVersion = settingsVersion;
        this.cacheDuration = cacheDuration;
        this.expiresAtMillis = expiresAtMillis;
        this.collectReports = collectReports;
    }
}
