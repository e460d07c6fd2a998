/*
 * Robolectric tests for the callables that add an ms view signal to click and impression URLs, and
 * for the messages they fail with. Each manager has no WebView and matches Google URLs by the
 * doubleclick.net host and the /aclk or /pagead/ paths; its signal generator may be null.
 */
package app.ads2;

import static org.junit.Assert.*;

import android.net.Uri;
import android.view.View;

import com.google.android.gms.internal.ads.ViewSignalGenerator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wrappers.WrappedObject;

@RunWith(RobolectricTestRunner.class)
public class UrlCallablesTest {
    private static SignalsManager manager(ViewSignalGenerator collector) {
        return new SignalsManager(RuntimeEnvironment.getApplication(), Runnable::run, null, collector,
                new String[] {"doubleclick.net"}, new String[] {"/aclk", "/pagead/"});
    }

    private final WrappedObject view = new WrappedObject(new View(RuntimeEnvironment.getApplication()));

    /**
     * Returns the exception message, or null when the call succeeds.
     */
    private static String failure(java.util.concurrent.Callable<?> callable) {
        try {
            callable.call();
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Test
    public void clickUrlGetsMsBeforeAdurlOnlyForGoogleUrls() throws Exception {
        Uri click = Uri.parse("https://ad.doubleclick.net/aclk?id=1&adurl=https://example.com");
        // ms is inserted before adurl, so the landing URL stays the last parameter.
        assertEquals("https://ad.doubleclick.net/aclk?id=1&ms=0x0%3A0&adurl=https://example.com",
                new ClickUrlCallable(manager(new ViewSignalGenerator()), click, view).call().toString());
        assertEquals("Failed to append spam signals to click url.",
                failure(new ClickUrlCallable(manager(new ViewSignalGenerator()), Uri.parse("https://example.com/aclk"), view)));
    }

    @Test
    public void impressionUrlsGetMsOnlyWhenGoogleAndFailWithoutSignal() throws Exception {
        ArrayList<Uri> urls = new ArrayList<>(List.of(Uri.parse("https://ad.doubleclick.net/pagead/view?x=1"),
                Uri.parse("https://example.com/pagead/view")));
        // Only the Google URL gains ms; the other is returned as given.
        assertEquals(List.of(Uri.parse("https://ad.doubleclick.net/pagead/view?x=1&ms=0x0%3A0"), urls.get(1)),
                new ImpressionUrlCallable(manager(new ViewSignalGenerator()), urls, view).call());
        // With a null signal generator, the view signals cannot be made.
        assertEquals("Failed to get view signals.", failure(new ImpressionUrlCallable(manager(null), urls, view)));
        // An empty list fails rather than returning an empty result.
        assertEquals("Empty impression URLs result.",
                failure(new ImpressionUrlCallable(manager(new ViewSignalGenerator()), new ArrayList(), view)));
    }
}
