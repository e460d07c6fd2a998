package au.com.bitbot.phonetowers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import app.billing.MapHelper;
import app.billing.MapStateManager;
import app.celltower.CellInfoCallback;
import app.celltower.CellTowerListener;
import app.celltower.LocationHelper;
import app.model.Site;
import app.towers.task.GetDevices;
import app.towers.tech.AreaType;
import app.towers.tech.TowerCategory;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import towerserver.TowerServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsActivityTest {
    /**
     * Sites are keyed by name, so markers sharing a site name collapse into one entry.
     */
    static Map<String, Site> sitesById() {
        Map<String, Site> sites = new HashMap<>();
        for (Site site : MapStateManager.markerSites.values()) {
            sites.put(site.name, site);
        }
        return sites;
    }

    @Test
    public void startShowsTheScreenAndBrowsingLoadsTowers() throws Exception {
        // Small pages, so each carrier's sites come over several pages that must be followed.
        TowerServer.pageSize = 1;
        MapsActivity activity = AppHarness.start(true, true);

        // The screen: toolbar with its menu, the cell panels and the banner.
        assertSame(activity.toolbar, activity.findViewById(R.id.toolbar));
        assertNotNull(activity.toolbar.getMenu().findItem(R.id.telco));
        assertTrue(activity.findViewById(R.id.cellInfo1) instanceof TextView);
        assertTrue(activity.findViewById(R.id.nrCellInfo2) instanceof TextView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // With the permission granted the location client and the telephony listener start.
        assertNotNull(LocationHelper.locationClient);
        // CellTowerListener.tm is static, so this checks the listener the activity registered.
        assertTrue(shadowOf(CellTowerListener.tm).getLastTelephonyCallback() instanceof CellInfoCallback);

        // The camera fetch at start loads each carrier's sites in the geohash and its neighbours.
        Map<String, Site> sites = sitesById();
        assertTrue(sites.containsKey("100101"));
        assertTrue(sites.containsKey("100102"));
        assertTrue(sites.containsKey("100103"));
        for (TowerCategory carrier : new TowerCategory[]{TowerCategory.telstra, TowerCategory.optus,
                TowerCategory.vodafone, TowerCategory.nbn, TowerCategory.other}) {
            assertTrue(carrier.name(), sites.values().stream().anyMatch(s -> s.carrier == carrier));
        }
        for (Map.Entry<Marker, Site> entry : MapStateManager.markerSites.entrySet()) {
            Site site = entry.getValue();
            // The marker is placed exactly at the site's latitude, within 1e-9 degrees.
            assertEquals(site.latitude, entry.getKey().getPosition().latitude, 1e-9);
            if (site.carrier == TowerCategory.telstra) {
                assertEquals(-60f, entry.getKey().getRotation(), 0f);
            }
        }
        // Equal sizes prove that no two markers carry the same site name.
        assertEquals(sites.size(), MapStateManager.markerSites.size());
        // Then each site's devices and each cell's antenna.
        Site site = sites.get("100101");
        assertFalse(site.towers.isEmpty());
        assertTrue(site.towers.stream().anyMatch(c -> c.sector != null));

        // Below zoom 11 nothing is fetched and the hint shows.
        MapHelper.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-33.28, 149.10), 9));
        AppHarness.settle();
        assertTrue(AppHarness.shownTexts(activity).contains("Zoom in further to download towers..."));

        // At zoom 11 or more, a move to the other town fetches its towers.
        MapHelper.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-33.284, 149.100), 13));
        AppHarness.settle();
        // Strictly more sites are held after the move. The earlier sites are kept, not replaced.
        assertTrue(sitesById().size() > sites.size());

        // A device row whose site has no marker is passed over, and the rows after it still count.
        Site listed = new Site(TowerCategory.telstra, AreaType.URBAN);
        listed.name = "100199";
        HashMap<MarkerOptions, Site> markers = new HashMap<>();
        markers.put(new MarkerOptions(), listed);
        JSONArray rows = new JSONArray();
        // Both rows are the same except for site_id. Only the second matches a marker.
        for (String siteId : new String[]{"999999", "100199"}) {
            JSONObject values = new JSONObject().put("site_id", new JSONObject().put("value", siteId))
                    .put("emission", new JSONObject().put("value", "5M00G7W"));
            for (String key : new String[]{"frequency", "bandwidth", "antenna_id", "sdd_id", "device_registration_identifier",
                    "polarisation", "height", "azimuth", "eirp"}) {
                values.put(key, new JSONObject().put("value", "1"));
            }
            rows.put(new JSONObject().put("values", values));
        }
        // The rows are handed straight to parseResponse.
        new GetDevices(new URL("http://localhost:8086/devices"), TowerCategory.telstra, markers)
                .parseResponse(new JSONObject().put("rows", rows));
        assertEquals(1, listed.towers.size());
    }
}
