/*
 * Adds a view's signal string as an ms parameter to each impression URL that passes the manager's
 * host and path pattern check, and returns the full list or fails.
 */
package app.ads2;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.ads.AdsLogger;
import com.google.android.gms.internal.ads.ViewSignalGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class ImpressionUrlCallable implements Callable {
    public final SignalsManager owner;
    public final wrappers.WrappedObject view;
    public final List urls;

    public ImpressionUrlCallable(SignalsManager owner, ArrayList urls, wrappers.WrappedObject view) {
        this.owner = owner;
        this.urls = urls;
        this.view = view;
    }

    @Override
    public final Object call() throws Exception {
        ArrayList finalUrls;
        
        // Get the ViewSignalGenerator instance
        ViewSignalGenerator generator = owner.signalGenerator.collector;
        // Defaults to empty, so a missing generator takes the failure path below.
        String viewSignal = "";
        if (generator != null) {
            viewSignal = generator.getViewSignals(owner.context, (View) wrappers.Unwrapper.unwrap(view), null);
        }
        
        // A null or empty signal from getViewSignals counts as failure.
        if (TextUtils.isEmpty(viewSignal)) {
            throw new Exception("Failed to get view signals.");
        }
        
        finalUrls = new ArrayList();
        Iterator iter = urls.iterator();
        
        while (iter.hasNext()) {
            // Elements must be Uri, or this cast throws ClassCastException.
            Uri url = (Uri) iter.next();
            Uri modifiedUrl = url;
            
            // URLs that fail the check are logged and kept unchanged. For [a, b] with only a
            // matching, the result is [a with ms, b].
            if (!SignalsManager.isGoogleUrl(url, owner.hostPatterns, owner.pathPatterns)) {
                AdsLogger.info("Not a Google URL: ".concat(String.valueOf(modifiedUrl)));
            } else {
                modifiedUrl = SignalsManager.appendParameter(url, "ms", viewSignal);
            }
            finalUrls.add(modifiedUrl);
        }
        
        // Every input URL is added, so this list is empty only when the input list was empty.
        if (!finalUrls.isEmpty()) {
            return finalUrls;
        }
        throw new Exception("Empty impression URLs result.");
    }
}
