package app.billing;

import static org.junit.Assert.*;

import app.model.Site;
import au.com.bitbot.phonetowers.AppHarness;
import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The carrier items of the menu, against the tower-data server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterMenuTest {

    /** Draws a site's coverage for all its shown cells, as the connected-tower display does. */
    static void drawCoverage(String siteId) throws InterruptedException {
        // Matches on the site's name, not on the map key, and draws every entry with that name.
        for (Site site : MapStateManager.markerSites.values()) {
            if (site.name.equals(siteId)) {
                PolygonHelper.updatePolygons(1, site, null, true, false);
            }
        }
        // Settling lets the queued drawing finish before callers count polygons.
        AppHarness.settle();
    }

    /**
     * Counts markers now visible with that title; a null title counts every visible marker.
     */
    static int visible(String title) {
        return AppHarness.visibleMarkers(MapHelper.map, title).size();
    }

    @Test
    public void hidingCarrierHidesItsMarkersAndPolygons() throws Exception {
        MapsActivity activity = AppHarness.start(true, true);
        AppHarness.select(activity, R.id.estimateOnly); // coverage computed here, not from radiation patterns
        drawCoverage("100201"); // Optus, four shown cells of four rings
        drawCoverage("100103"); // Telstra, three shown cells
        // 28 = 4 Optus cells × 4 rings + 3 Telstra cells × 4 rings.
        assertEquals(28, MapHelper.map.getPolygons().size());
        assertEquals(11, visible(null));

        // The carrier item toggles; hiding Optus drops its 16 polygons (28 → 12) and its 3 markers
        // (11 → 8).
        AppHarness.select(activity, R.id.optus);
        assertFalse(activity.toolbar.getMenu().findItem(R.id.optus).isChecked());
        assertEquals(0, visible("Bathurst Rooftop 140 William St"));
        assertEquals(0, visible("West Bathurst Reservoir"));
        assertEquals(8, visible(null));
        assertEquals(12, MapHelper.map.getPolygons().size());

        AppHarness.select(activity, R.id.optus);
        assertEquals(1, visible("Bathurst Rooftop 140 William St"));
        assertEquals(11, visible(null));

        // After a refresh while hidden, the carrier's towers are not on the map; showing it fetches them.
        AppHarness.select(activity, R.id.optus);
        // After a refresh while Optus is hidden, only the 8 other markers exist on the map at all,
        // not merely hidden ones.
        AppHarness.select(activity, R.id.refresh);
        assertEquals(8, MapHelper.map.getMarkers().size());
        AppHarness.select(activity, R.id.optus);
        assertEquals(11, visible(null));
    }
}
