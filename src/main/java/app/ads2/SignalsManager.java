package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.SpamSignalsException;
import com.google.android.gms.internal.ads.ViewSignalGenerator;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Executor;

/**
 * Adds click, impression and view signals of a native ad to its Google ad URLs.
 */
public final class SignalsManager {
    public final Context context;
    public final Executor executor;
    /** Host suffixes and path parts of Google ad URLs. */
    public final String[] hostPatterns;
    public final String[] pathPatterns;
    /**
     * An inner, non-static class, so appendSignals reads this manager's patterns.
     */
    public final SignalGenerator signalGenerator;
    /** Runs the ad's JavaScript. */
    public final WebView webView;

    public SignalsManager(Context context, Executor executor, WebView webView, ViewSignalGenerator collector,
            String[] hostPatterns, String[] pathPatterns) {
        this.context = context;
        this.executor = executor;
        this.webView = webView;
        this.signalGenerator = new SignalGenerator(collector);
        this.hostPatterns = hostPatterns;
        this.pathPatterns = pathPatterns;
    }

    /** Whether the host ends with a host pattern and the path holds a path pattern. */
    public static boolean isGoogleUrl(Uri uri, String[] hostPatterns, String[] pathPatterns) {
        String host = uri.getHost();
        String path = uri.getPath();
        // A URL with no host or no path, such as an opaque one, never matches.
        if (host == null || path == null) {
            return false;
        }
        for (String hostPattern : hostPatterns) {
            // A suffix match on the host, with a substring match on the path. Both lists must be
            // non-empty for any URL to match.
            if (host.endsWith(hostPattern)) {
                for (String pathPattern : pathPatterns) {
                    if (path.contains(pathPattern)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Adds a query parameter; it goes before an adurl parameter, which must stay last. */
    public static Uri appendParameter(Uri uri, String name, String value) {
        String url = uri.toString();
        // "&adurl" is searched first and "?adurl" only when it is missing.
        int at = url.indexOf("&adurl");
        if (at == -1) {
            at = url.indexOf("?adurl");
        }
        if (at == -1) {
            // With no adurl, the Uri builder appends the parameter and encodes both name and
            // value.
            return uri.buildUpon().appendQueryParameter(name, value).build();
        }
        // The cut falls just after the '&' or '?', so the prefix keeps it. For example,
        // "?a=1&adurl=x" with nas=v gives "?a=1&nas=v&adurl=x". Only the value is encoded here,
        // not the name.
        return Uri.parse(url.substring(0, at + 1) + name + "=" + Uri.encode(value) + "&" + url.substring(at + 1));
    }

    /** Calls a JavaScript function of the ad; the future completes with its JSON result. */
    public ListenableFuture runJsFunction(String function) {
        SettableFuture result = SettableFuture.create();
        // WebView runs the script and calls back on the UI thread. The result is the JSON text of
        // the return value, so a string arrives quoted.
        webView.evaluateJavascript(function + "()", result::set);
        return result;
    }

    /** The view signals of an ad request, as a URL query. */
    public Object generateSignals(Context context, String adUnit, String format, View view, Activity activity) {
        // Without a collector, ms is sent empty rather than left out.
        String signals = signalGenerator.collector == null ? "" : signalGenerator.collector.getViewSignals(context, view, activity);
        // This gives, for example, "ad_unit=u&format=f&ms=s", with each value percent-encoded.
        return new Uri.Builder().appendQueryParameter("ad_unit", adUnit).appendQueryParameter("format", format)
                .appendQueryParameter("ms", signals).build().getEncodedQuery();
    }

    /** Puts the view signals of the collector into Google click URLs as "ms". */
    public final class SignalGenerator {
        public final ViewSignalGenerator collector;

        SignalGenerator(ViewSignalGenerator collector) {
            this.collector = collector;
        }

        public Uri appendSignals(Uri uri, Context context, View view, Activity activity) throws SpamSignalsException {
            // Checked first, so a non-matching URL never reaches the collector.
            if (!isGoogleUrl(uri, hostPatterns, pathPatterns)) {
                throw new SpamSignalsException("Not a Google URL: " + uri);
            }
            String signals = collector == null ? null : collector.getViewSignals(context, view, activity);
            // A collector that returns null fails the same way as a missing one.
            if (signals == null) {
                throw new SpamSignalsException("No view signals");
            }
            return appendParameter(uri, "ms", signals);
        }
    }
}
