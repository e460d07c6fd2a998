/*
 * Appends a view's spam signals to a click URL when called and returns the new Uri, failing unless
 * the result carries an ms query parameter.
 */
package app.ads2;

import android.net.Uri;
import android.view.View;

import com.google.android.gms.internal.ads.AdsLogger;
import com.google.android.gms.internal.ads.SpamSignalsException;

import java.util.concurrent.Callable;

public final class ClickUrlCallable implements Callable {
    public final Uri clickUri;
    public final wrappers.WrappedObject viewWrapper;
    public final SignalsManager owner;

    public ClickUrlCallable(SignalsManager owner, Uri uri, wrappers.WrappedObject view) {
        this.owner = owner;
        this.clickUri = uri;
        this.viewWrapper = view;
    }

    @Override
    public final Object call() throws Exception {
        String msParam;
        // Starts as the original URI, so if appending throws SpamSignalsException the check below
        // runs on the unchanged URI, and a click URL that already has ms still succeeds.
        Uri result = clickUri;

        try {
            // Append the spam signals of the view to the click URL
            result = owner.signalGenerator.appendSignals(result, owner.context, (View) wrappers.Unwrapper.unwrap(viewWrapper), null);
        } catch (SpamSignalsException ex) {
            AdsLogger.error("", ex);
        }

        // Check if the URL has the required parameter
        msParam = result.getQueryParameter("ms");
        if (msParam == null) {
            throw new Exception("Failed to append spam signals to click url.");
        }
        return result;
    }
}
