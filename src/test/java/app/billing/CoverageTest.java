/*
 * Robolectric map tests for a device on a registered UMTS cell: Follow GPS framing the camera on
 * each fix and with the compass, coverage rings drawn for the connected cell and redrawn for the
 * elevation and estimate modes, and two numeric helpers. The static helpers share the started
 * activity, so startOnUmtsCell must run first in each test. move then advances the paused main
 * looper before each simulated fix, and rings reads the shapes of the first site in
 * PolygonHelper's overlays.
 */
package app.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.celltower.CellTowerListener;
import app.celltower.LocationHelper;
import app.model.Site;
import app.towers.task.GeoUtils;
import app.towers.task.GetElevation;
import app.towers.tech.AreaType;
import app.towers.tech.PolygonContainer;
import app.towers.tech.SortedDoublePair;
import app.towers.tech.TowerCategory;

import au.com.bitbot.phonetowers.AppHarness;
import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverageTest {

    /**
     * Set by startOnUmtsCell and read by click and move.
     */
    static MapsActivity activity;

    static void click(int id) throws Exception {
        AppHarness.select(activity, id);
    }

    /** Follow GPS on; an unmapped UMTS cell on 2142.6 MHz, so device 1001001 is estimated. */
    static void startOnUmtsCell() throws Exception {
        activity = AppHarness.start(true, true);
        // Follow GPS is a toggle, so it is clicked only when off, which leaves it on.
        if (!LocationHelper.highAccuracy) {
            click(R.id.followGps);
        }
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, AppHarness.fix(AppHarness.LAT, AppHarness.LON, 10f));
        // The only cell info: registered, MCC 505, MNC 01, with its LAC, cell id, scrambling code
        // and UARFCN.
        shadowOf(CellTowerListener.tm).setAllCellInfo(Arrays.asList(CellInfoWcdmaBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setMcc("505").setMnc("01").setLac(12340)
                        .setCid(4410099).setPsc(300).setUarfcn(10713).build()).build()));
        // Lets pending work finish so the estimate is drawn before the overlays are read.
        AppHarness.settle();
    }

    /** The rings of the connected cell, innermost first. */
    static List<PolygonContainer> rings() {
        // Checks that the first site is 100101 and its first cell is 1001001, then copies that
        // cell's ring list.
        Site site = PolygonHelper.primaryOverlays.keySet().iterator().next();
        assertEquals("100101", site.name);
        assertEquals("1001001", PolygonHelper.primaryOverlays.get(site).keySet().iterator().next().registrationId);
        return new ArrayList<>(PolygonHelper.primaryOverlays.get(site).values().iterator().next());
    }

    /** After the location request interval, the device moves to lat/lon. */
    static void move(double lat, double lon, float speed, float bearing) throws Exception {
        // Waits 11 s, past the 5000 ms request interval checked below, before the next fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Location fix = AppHarness.fix(lat, lon, 10f);
        fix.setSpeed(speed);
        fix.setBearing(bearing);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppHarness.settle();
    }

    @Test
    public void followGpsFramesTheCameraOnANewFix() throws Exception {
        startOnUmtsCell();
        assertEquals(5000, LocationHelper.getHighAccuracyRequest().getIntervalMillis());
        // Turns the compass off so the camera bearing comes from the fix.
        if (activity.toolbar.getMenu().findItem(R.id.compass).isChecked()) {
            click(R.id.compass);
        }
        // With the screen on, the fix fetches the towers in view, and so does the camera move.
        long scrolls = ShadowLog.getLogsForTag("MapsActivity").stream().filter(l -> l.msg.startsWith("onMapScroll")).count();
        move(-33.43, 149.56, 3f, 40f);
        // Exactly two more scroll logs: one from the fix and one from the camera move.
        assertEquals(scrolls + 2, ShadowLog.getLogsForTag("MapsActivity").stream().filter(l -> l.msg.startsWith("onMapScroll")).count());
        CameraPosition camera = MapHelper.map.getCameraPosition();
        assertEquals(new LatLng(-33.43, 149.56), camera.target);
        assertEquals(40f, camera.bearing, 0f);
        // Zoomed out from the default zoom, but no further than 8.
        assertTrue(camera.zoom > 8 && camera.zoom < MapHelper.DEFAULT_ZOOM);

        // At the game rate the camera turns with the compass, corrected to true north.
        click(R.id.compass);
        move(-33.425, 149.565, 3f, 40f);
        // With the compass on, the expected bearing is the magnetic declination at the new fix,
        // within 0.01 degrees.
        float declination = new GeomagneticField(-33.425f, 149.565f, 0f, System.currentTimeMillis()).getDeclination();
        assertEquals(declination, MapHelper.map.getCameraPosition().bearing, 0.01f);

        // A search turns Follow GPS off.
        AppHarness.controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "2795"));
        AppHarness.settle();
        // The high-accuracy request is dropped along with the menu check.
        assertFalse(LocationHelper.highAccuracy);
        assertFalse(activity.toolbar.getMenu().findItem(R.id.followGps).isChecked());
    }

    @Test
    public void ringsFollowLicenceRowsElevationAndEstimate() throws Exception {
        startOnUmtsCell();
        // 24 licence_hrp rows, every second one read: one 12-point ring per threshold.
        List<PolygonContainer> rings = rings();
        // Four rings, each with 12 points and at least one overlay.
        assertEquals(4, rings.size());
        for (PolygonContainer ring : rings) {
            assertEquals(12, ring.polygon.getPoints().size());
            assertFalse(ring.overlays.isEmpty());
        }
        // Opening the site logs a view_item event that carries its id.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.startsWith("view_item") && l.msg.contains("site_id=100101")));

        List<LatLng> flat = rings.get(3).polygon.getPoints();
        click(R.id.elevation);
        // Elevation reshapes the outer ring; the second click turns elevation off again.
        assertNotEquals(flat, rings().get(3).polygon.getPoints());
        click(R.id.elevation);

        // An empty filter set redraws every cell, so all of the site's old shapes go first.
        List<PolygonContainer> old = rings();
        // Passes an empty filter set with both flags true; afterwards none of the old ring
        // polygons may remain on the map.
        PolygonHelper.updatePolygons(1, PolygonHelper.primaryOverlays.keySet().iterator().next(), new HashSet<>(), true, true);
        for (PolygonContainer ring : old) {
            assertFalse(MapHelper.map.getPolygons().contains(ring.polygon));
        }

        click(R.id.estimateOnly);
        assertEquals(4, rings().size());
        // Estimate-only still gives four rings, but the innermost has 144 points; clicking again
        // restores the setting.
        assertEquals(144, rings().get(0).polygon.getPoints().size());
        click(R.id.estimateOnly);
    }

    @Test
    public void elevationPointsUseDotsAndBlockedRangeStopsAtTheSmallestSpacing() throws Exception {
        Locale locale = Locale.getDefault();
        // German formatting uses a decimal comma, yet the positions string must still use dots
        // with three decimals; finally restores the default locale for the tests that follow.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertTrue(GetElevation.buildPositionsString(new LatLng(-33.4, 149.5)).startsWith("-33.400,149.500|"));
        } finally {
            Locale.setDefault(locale);
        }
        // A 500 m ridge 100 m out blocks even the smallest spacing.
        TreeSet<SortedDoublePair> ridge = new TreeSet<>(Arrays.asList(new SortedDoublePair(500, 0.1)));
        // The ridge 0.1 out blocks every step, so the range stops at 0.4, the smallest spacing.
        assertEquals(0.4, GeoUtils.refineDistance(new Site(TowerCategory.telstra, AreaType.URBAN), ridge, 0.4, 0, 2100, 2), 0);
    }
}
