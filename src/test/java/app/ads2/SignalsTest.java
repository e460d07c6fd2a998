/*
 * Robolectric tests for the ad signal transforms and suppliers. JavaScript answers are fed by
 * hand: a transform evaluates a function on the shared WebView, and answerJs checks that call,
 * then completes it through the recorded callback, which finishes the returned future. Other tests
 * fake the request service with a binder stub, convert a signals Bundle to JSON, and select each
 * supplier's behaviour by the integer passed to its constructor.
 */
package app.ads2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.IBinder;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.*;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignalsTest {
    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());
    /**
     * Runs tasks on the calling thread, and matches Google URLs by the doubleclick.net host and
     * the /aclk or /pagead/ paths.
     */
    private final SignalsManager manager = new SignalsManager(RuntimeEnvironment.getApplication(), Runnable::run,
            webView, new ViewSignalGenerator(), new String[] {"doubleclick.net"}, new String[] {"/aclk", "/pagead/"});

    private ListenableFuture answerJs(ListenableFuture future, String function, String result) {
        // The function is called with no arguments; any other last script fails the test before
        // the callback is answered.
        assertEquals(function + "()", shadowOf(webView).getLastEvaluatedJavascript());
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(result);
        return future;
    }

    @Test
    public void jsSignalTransformsAddNasToGoogleUrls() throws Exception {
        Uri click = Uri.parse("https://ad.doubleclick.net/aclk?id=1");
        ListenableFuture clicked = new SignalsTransform(0, manager).apply(click);
        answerJs(clicked, "google.afma.nativeAds.getPublisherCustomRenderedClickSignals", "c1");
        // The JavaScript answer is appended as the nas query parameter.
        assertEquals(Uri.parse("https://ad.doubleclick.net/aclk?id=1&nas=c1"), clicked.get());

        ArrayList<Uri> urls = new ArrayList<>(List.of(click, Uri.parse("https://example.com/aclk")));
        ListenableFuture shown = new ImpressionSignalsTransform(0, manager).apply(urls);
        answerJs(shown, "google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals", "i1");
        // The example.com URL has a click path but a non-Google host, so it comes back unchanged.
        assertEquals(List.of(Uri.parse("https://ad.doubleclick.net/aclk?id=1&nas=i1"), urls.get(1)), shown.get());
        // Case 2 turns a failure into an empty string.
        assertEquals("", new SignalsTransform(2, null).apply(new Exception()).get());
    }

    @Test
    public void signalsTransformSendsTheRequestAndCompletesFromTheCallback() throws Exception {
        List<String> seen = new ArrayList<>();
        BaseStub service = new BaseStub("com.google.android.gms.ads.internal.request.IAdRequestService") {
            // Records the code, an int and the request string, then answers through the callback
            // binder with code 1 and the string signals.
            protected boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws android.os.RemoteException {
                seen.add(code + " " + data.readInt() + " " + data.readString());
                IBinder callback = data.readStrongBinder();
                Parcel answer = Parcel.obtain();
                answer.writeInterfaceToken(callback.getInterfaceDescriptor());
                answer.writeString("signals");
                callback.transact(1, answer, Parcel.obtain(), 0);
                reply.writeNoException();
                return true;
            }
        };
        ListenableFuture result = new SignalsTransform(new SignalsRequestParcel("request")).apply(new AdRequestServiceProxy(service));
        // The request goes out as transaction 2, with an int 1 written before the request string.
        assertEquals(List.of("2 1 request"), seen);
        // The future completes from the callback transaction, carrying its string.
        assertEquals("signals", result.get());
    }

    /**
     * Compares the key count and three keys by their JSON text, because JSONObject has no value
     * equality.
     */
    private static void assertJson(String expected, JSONObject actual) throws Exception {
        JSONObject wanted = new JSONObject(expected);
        assertEquals(wanted.length(), actual.length());
        for (String key : List.of("app", "inner", "list")) {
            assertEquals(wanted.get(key).toString(), actual.get(key).toString());
        }
    }

    @Test
    public void fetchAndImpressionTransformsConvertTheBundle() throws Exception {
        Bundle inner = new Bundle();
        inner.putIntArray("sizes", new int[] {1, 2});
        Bundle signals = new Bundle();
        signals.putString("app", "x");
        signals.putBundle("inner", inner);
        signals.putStringArrayList("list", new ArrayList<>(List.of("a")));
        String json = "{\"app\":\"x\",\"inner\":{\"sizes\":[1,2]},\"list\":[\"a\"]}";

        // Case 0 ignores the empty stream and converts the held Bundle: the nested Bundle becomes
        // an object, and the int array and string list become arrays.
        JsonResultHolder holder = (JsonResultHolder) new SignalsFetchTransform(0, new SignalsBundleHolder(signals))
                .apply(new ByteArrayInputStream(new byte[0])).get();
        assertJson(json, new JSONObject(holder.json));
        SignalCollector collector = new SignalCollector(null, null, null, null, null);
        // Case 1 of the impression transform builds the same JSON straight from the Bundle.
        assertJson(json, (JSONObject) new ImpressionSignalsTransform(1, collector).apply(signals).get());

        AdComponentGraph graph = new AdComponentGraph(new ContextHolder(RuntimeEnvironment.getApplication()), Executors::newSingleThreadScheduledExecutor,
                () -> new AppSetInfoClient() { }, FirstSignalSource::new, () -> new CollectorService() { });
        SignalsComponent component = new SignalsComponent(new RequestConfiguration(new AdRequestConfiguration("request", true, false, List.of(), "tag"), 2), graph, () -> new CollectorClient() { });
        // Case 1 of the fetch transform, built from the component graph, ignores its null input
        // and yields an empty JSONObject.
        assertEquals(0, ((JSONObject) new SignalsFetchTransform(1, component).apply(null).get()).length());
    }

    @Test
    public void signalsSupplierAndCallableBuildFromTheirInputs() throws Exception {
        SignalsRequestSettings settings = new SignalsRequestSettings("request");
        SignalsModule module = new SignalsModule(new SignalsPolicyProvider(new SignalsPolicy() { }));
        // Case 0 runs the task graph over the module and the request settings, and the result
        // resolves to the request string.
        ListenableFuture generated = (ListenableFuture) new SignalsSupplier(DefaultTaskGraphExecutor::new, module, new SignalsRequestSettingsProvider(settings), 0).get();
        assertEquals("request", generated.get());

        SignalsService first = new SignalsService() { };
        // Case 1 binds the first supplier's service; the second service does not appear in the
        // result.
        assertSame(first, ((BoundSignalsSource) new SignalsSupplier(() -> first, null, () -> new SecondSignalsService() { }, 1).get()).service);

        View view = new View(RuntimeEnvironment.getApplication());
        // The ms value for a view that has not been laid out, with its colon URL-encoded as %3A.
        assertEquals("ad_unit=unit&format=banner&ms=0x0%3A0",
                new SignalsCallable(manager, new SignalsRequestParams("unit", "banner", view, null)).call());
    }
}
