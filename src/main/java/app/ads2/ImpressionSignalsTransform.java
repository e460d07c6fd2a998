/*
 * Turns an input into a future of signals, with the constructor's kind choosing the path: either a
 * URL list chained after a named function call on the signals manager, or a Bundle sent as JSON to
 * a signal collector.
 */
package app.ads2;

import android.os.Bundle;

import com.google.android.gms.internal.ads.SignalCollector;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.BundleJson;

/**
 * kind 0 chains impression signals onto a URL list. Other kinds send a Bundle, converted to JSON,
 * to a SignalCollector.
 */
public final class ImpressionSignalsTransform implements AsyncFunction {
    public final Object source;
    public final int kind;

    public ImpressionSignalsTransform(int type, Object dep) {
        this.kind = type;
        this.source = dep;
    }

    @Override
    public final ListenableFuture apply(Object input) throws JSONException {
        ListenableFuture result;
        switch (kind) {
            case 0: {
                SignalsManager instance = (SignalsManager) source;
                // The cast checks only the list type, not its elements.
                ArrayList urlList = (ArrayList) input;
                
                // The returned future is not this call's own: transformAsync wraps it so that
                // ImpressionSignalsHandler, given the manager and URL list, runs on the manager's
                // executor once the call completes.
                ListenableFuture jsResult = instance.runJsFunction("google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals");
                result = Futures.transformAsync(jsResult, new ImpressionSignalsHandler(instance, urlList), instance.executor);
                break;
            }
            default: {
                SignalCollector collector = (SignalCollector) source;
                Bundle bundle = (Bundle) input;
                // A JSONException from the conversion propagates out of apply.
                JSONObject json = BundleJson.instance.converter.toJson(bundle);
                result = collector.collect(json);
                break;
            }
        }
        return result;
    }
}
