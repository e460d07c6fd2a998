/*
 * Builds CrashSettings from version-3 JSON and uses the clock for expiry when the JSON gives none.
 */
package crashsettings;

import org.json.JSONObject;

import common.SettingsContext;

/**
 * Parses version-3 settings; absent values take their defaults.
 */
public final class V3SettingsParser implements SettingsParser {
    @Override
    public CrashSettings parse(SettingsContext clock, JSONObject json) {
        int cacheDuration = json.optInt("cache_duration", 3600);
        // Example: no expires_at and cache_duration 60 gives now + 60000 ms; 1000L keeps the
        // product in long.
        long expiresAt = json.has("expires_at") ? json.optLong("expires_at")
                : clock.getCurrentTimeMillis() + cacheDuration * 1000L;
        JSONObject features = json.optJSONObject("features");
        // Reports are collected unless a features object sets collect_reports to false.
        boolean collectReports = features == null || features.optBoolean("collect_reports", true);
        return new CrashSettings(json.optInt("settings_version", 0), cacheDuration, expiresAt, collectReports);
    }
}
