package app.ads2;

import android.util.JsonReader;

/**
 * A JSON stream with the signals JSON that goes with it.
 */
public final class JsonResultHolder {
    public final JsonReader reader;
    /**
     * Not final: it is set after construction and is null until then.
     */
    public String json;

    public JsonResultHolder(JsonReader reader) {
        this.reader = reader;
    }
}
