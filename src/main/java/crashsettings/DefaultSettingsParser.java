package crashsettings;

import org.json.JSONObject;

import common.SettingsContext;

/**
 * Gives the default settings for a settings version with no parser of its own.
 */
public final class DefaultSettingsParser implements SettingsParser {
    @Override
    public CrashSettings parse(SettingsContext clock, JSONObject json) {
        // The JSON is ignored: version 0, one hour, expiring 3,600,000 ms from now.
        return new CrashSettings(0, 3600, clock.getCurrentTimeMillis() + 3600 * 1000L, true);
    }
}
