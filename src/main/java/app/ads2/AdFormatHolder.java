package app.ads2;

// This stores the format but doesn't do anything itself
public final class AdFormatHolder {
    public final String format;

    public AdFormatHolder(AdSettingsBridge tag) {
        // The tag's target must be a String, or this cast throws ClassCastException.
        this.format = (String) tag.target;
    }
}
