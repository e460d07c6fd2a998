/*
 * Drives the activity's search path end to end. Each test starts the app, delivers an
 * ACTION_SEARCH intent carrying the query through the activity controller, and lets pending work
 * settle. It then inspects the sites put on the map, the camera and the messages shown. A postcode
 * query must show only sites of that postcode and bring the camera in over them; a locality query
 * must show only matching sites; a query with no matches leaves the map empty and zoomed out. The
 * class-level shadow makes SystemClock.sleep really wait.
 */
package app.billing;

import static org.junit.Assert.*;

import android.app.SearchManager;
import android.content.Intent;
import android.os.SystemClock;

import app.model.Site;

import au.com.bitbot.phonetowers.AppHarness;
import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.google.android.gms.maps.model.CameraPosition;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPausedSystemClock;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SearchTest.RealSleepClock.class)
public class SearchTest {
    /** Robolectric's SystemClock.sleep only moves the fake clock; SiteSearchTask's 500 ms poll needs the UI thread to run meanwhile, as on a device. */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class RealSleepClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it, so the sleeping thread can
                // still see it was interrupted; the sleep just ends early.
                Thread.currentThread().interrupt();
            }
        }
    }

    private MapsActivity search(String query) throws Exception {
        MapsActivity activity = AppHarness.start(true, false);
        // newIntent hands the query to the running activity as onNewIntent would on a device, and
        // settle lets the search task and its UI updates finish before the caller asserts.
        AppHarness.controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
        AppHarness.settle();
        return activity;
    }

    @Test
    public void postcodeSearchShowsItsSitesAndFitsThem() throws Exception {
        MapsActivity activity = search("2795");
        assertEquals("Searching: 2795", activity.getActionBar().getTitle());
        assertFalse(activity.toolbar.getMenu().findItem(R.id.followGps).isChecked());
        assertEquals(11, MapStateManager.markerSites.size());
        for (Site site : MapStateManager.markerSites.values()) {
            assertEquals("2795", site.postcode);
        }
        CameraPosition camera = MapHelper.map.getCameraPosition();
        // Zoom above 9 with the target within 0.1 degree of -33.42, 149.57 shows the camera moved
        // in to frame the 2795 sites.
        assertTrue(camera.zoom > 9 && Math.abs(camera.target.latitude + 33.42) < 0.1 && Math.abs(camera.target.longitude - 149.57) < 0.1);
        assertTrue(AppHarness.shownTexts(activity).contains("Searching is finished!"));
        assertFalse(AppHarness.shownTexts(activity).contains("Searching for postcode: 2795"));
    }

    @Test
    public void nameSearchShowsOnlyMatchingSites() throws Exception {
        MapsActivity activity = search("Orange");
        assertEquals(5, MapStateManager.markerSites.size());
        for (Site site : MapStateManager.markerSites.values()) {
            assertTrue(site.locality.contains("Orange"));
        }
        assertTrue(AppHarness.shownTexts(activity).contains("Searching is finished!"));
    }

    @Test
    public void searchWithoutMatchesSaysSo() throws Exception {
        MapsActivity activity = search("Nowhere Creek");
        assertTrue(MapStateManager.markerSites.isEmpty());
        // Zoom below 5 shows the camera was not moved in to any result.
        assertTrue(MapHelper.map.getCameraPosition().zoom < 5);
        assertTrue(AppHarness.shownTexts(activity).contains("No search results found!"));
    }
}
