/*
 * Once the impression-signals result arrives, returns a completed future holding a new list of the
 * URLs in the same order. Each URL matching the owner's host and path patterns gets the result as
 * "nas", and every other URL is kept unchanged.
 */
package app.ads2;

import android.net.Uri;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

/**
 * Adds the result of the impression-signals JavaScript as "nas" to the Google URLs of a list.
 */
public final class ImpressionSignalsHandler implements AsyncFunction {
    public final SignalsManager owner;
    public final ArrayList urls;

    public ImpressionSignalsHandler(SignalsManager owner, ArrayList urls) {
        this.owner = owner;
        this.urls = urls;
    }

    @Override
    public ListenableFuture apply(Object signals) {
        ArrayList<Uri> result = new ArrayList<>();
        for (Object item : urls) {
            Uri url = (Uri) item;
            // A null result is added as the text "null", through String.valueOf.
            result.add(SignalsManager.isGoogleUrl(url, owner.hostPatterns, owner.pathPatterns)
                    ? SignalsManager.appendParameter(url, "nas", String.valueOf(signals)) : url);
        }
        return Futures.immediateFuture(result);
    }
}
