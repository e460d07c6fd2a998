package app.ads2;

import android.net.Uri;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Adds the result of the click-signals JavaScript to the click URL as "nas".
 */
public final class ClickSignalsHandler implements AsyncFunction {
    public final Uri uri;

    public ClickSignalsHandler(Uri uri) {
        this.uri = uri;
    }

    @Override
    public ListenableFuture apply(Object signals) {
        // String.valueOf turns a null result into the text "null". appendParameter keeps adurl
        // last.
        return Futures.immediateFuture(SignalsManager.appendParameter(uri, "nas", String.valueOf(signals)));
    }
}
