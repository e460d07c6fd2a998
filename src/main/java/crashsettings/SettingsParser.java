package crashsettings;

import org.json.JSONException;
import org.json.JSONObject;

import common.SettingsContext;

/**
 * Parses one version of the settings JSON.
 */
public interface SettingsParser {
    /**
     * The clock supplies the current time for expiry when the JSON gives none.
     */
    CrashSettings parse(SettingsContext clock, JSONObject json) throws JSONException;
}
