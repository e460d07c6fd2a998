package app.billing;

import static app.billing.FilterMenuTest.drawCoverage;
import static app.billing.FilterMenuTest.visible;
import static org.junit.Assert.*;

import au.com.bitbot.phonetowers.AppHarness;
import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The technology, band, duplex-class and area-type items: each hides cells and the sites resting on them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CellFilterMenuTest {

    @Test
    public void hidingCellsHidesTheirPolygonsAndTheSitesRestingOnThem() throws Exception {
        MapsActivity activity = AppHarness.start(true, true);
        AppHarness.select(activity, R.id.estimateOnly);
        drawCoverage("100501"); // one 2G cell (the other is of no offered technology)
        drawCoverage("100101"); // nine cells: 3G, 4G and 5G; three below 1000 MHz; one TDD
        // Two exchanges with ten offered cells give 40 polygons.
        assertEquals(40, MapHelper.map.getPolygons().size());

        AppHarness.select(activity, R.id.tech2g);
        assertEquals(0, visible("Bathurst Hospital Rooftop"));
        assertEquals(10, visible(null));
        // Hiding the one 2G cell takes 4 polygons and its site.
        assertEquals(36, MapHelper.map.getPolygons().size());
        // Selecting an item again clears that filter.
        AppHarness.select(activity, R.id.tech2g);
        assertEquals(40, MapHelper.map.getPolygons().size());

        AppHarness.select(activity, R.id.bandMedium); // 1000-2399 MHz: four cells of the exchange
        // A site goes only when all of its cells are hidden; Windradyne keeps its 3450 MHz cell.
        assertEquals(0, visible("Eglinton Fixed Wireless")); // 2350 MHz only
        assertEquals(1, visible("Windradyne Fixed Wireless")); // also 3450 MHz
        // Four medium-band cells go: 40 - 16 = 24.
        assertEquals(24, MapHelper.map.getPolygons().size());
        AppHarness.select(activity, R.id.bandMedium);

        AppHarness.select(activity, R.id.class3); // TDD
        assertEquals(0, visible("Windradyne Fixed Wireless"));
        assertEquals(1, visible("Eglinton Fixed Wireless"));
        // The single TDD cell goes: 40 - 4 = 36.
        assertEquals(36, MapHelper.map.getPolygons().size());
        AppHarness.select(activity, R.id.class3);
        // With every filter cleared the count is 11, one more than with 2G hidden.
        assertEquals(11, visible(null));

        AppHarness.select(activity, R.id.areaOpen); // every site of a small town is in open country
        assertEquals(0, visible(null));
        // Hiding the area type hides every site and every polygon.
        assertEquals(0, MapHelper.map.getPolygons().size());
    }
}
