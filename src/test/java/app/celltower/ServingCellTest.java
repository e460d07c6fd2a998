/*
 * Feeds fake serving-cell reports into the cell tower listener and checks what the app draws and
 * uploads. Each test starts the app with towers shown and operator 50501. report() then sets the
 * last GPS fix and the cell list on the shadowed telephony manager and settles the looper so the
 * listener's work completes. Uploads are counted by reading back the local server's observations
 * and measurements tables.
 */
package app.celltower;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.telephony.CellInfo;
import android.view.View;
import android.widget.TextView;

import app.billing.CellInfoPanel;
import app.billing.MapHelper;
import app.towers.TowerDisplayTask;
import app.towers.task.GetOpenCellId;
import app.towers.tech.CellGeneration;

import au.com.bitbot.phonetowers.AppHarness;
import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.google.android.gms.maps.model.LatLng;

import java.net.URL;
import java.util.Arrays;

import network.HttpClient;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityNrBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoNrBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServingCellTest {

    /** A registered LTE cell of 505-01, TAC 12340, on EARFCN 9260 (763 MHz), RSRP -95 (45 ASU), TA 3. */
    static CellInfo lte(int ci) {
        // Only the cell id varies, so cells built here share TAC 12340 and PCI 101 and their keys
        // differ only in the fourth field, e.g. 505-01-12340-135000011-101.
        return CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("505").setMnc("01").setTac(12340).setCi(ci)
                        .setPci(101).setEarfcn(9260).setBandwidth(10000).setBands(new int[]{28}).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setTimingAdvance(3).build())
                .build();
    }

    static MapsActivity start() throws Exception {
        MapsActivity activity = AppHarness.start(true, true);
        // Selects the show-towers item only when MapHelper.showTowers is false, so each test
        // proceeds with towers shown whatever the starting value.
        if (!MapHelper.showTowers) {
            activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(R.id.showTowers));
        }
        // 50501 matches the MCC 505 and MNC 01 of the cells built by lte().
        shadowOf(CellTowerListener.tm).setNetworkOperator("50501");
        return activity;
    }

    static void fix(float accuracy) {
        LocationManager lm = (LocationManager) MapsActivity.instance.getSystemService(Context.LOCATION_SERVICE);
        // The fix is always at the harness's test coordinates; only its accuracy varies, which is
        // what the GPS-accuracy check in the last test depends on.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, AppHarness.fix(AppHarness.LAT, AppHarness.LON, accuracy));
    }

    /** The phone reports these cells, with a last fix of that accuracy. */
    static void report(float accuracy, CellInfo... cells) throws Exception {
        fix(accuracy);
        // The fix is set before the cell list, so when settle lets the listener react to the new
        // cells it already finds this fix.
        shadowOf(CellTowerListener.tm).setAllCellInfo(Arrays.asList(cells));
        AppHarness.settle();
    }

    static int posted(String table, long cellId) throws Exception {
        String rows = HttpClient.request(new URL("http://localhost:8086/" + table), "GET", null);
        // Counts matches by splitting on the JSON fragment for this cellid value. With limit -1
        // trailing empty pieces are kept, so n matches always give n+1 pieces, even when a match
        // ends the text. For example, one matching row gives 2 pieces and a count of 1.
        return rows.split("\"cellid\":\\{\"value\":\"" + cellId + "\"", -1).length - 1;
    }

    @Test
    public void mappedCellIsRecordedOnceWithinThrottle() throws Exception {
        MapsActivity activity = start();
        CellInfo nr = CellInfoNrBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityNrBuilder.newBuilder().setMcc("505").setMnc("01").setTac(12340)
                        .setNci(5000000001L).setPci(77).setNrarfcn(636666).build()).build();
        // The first LTE cell becomes the primary panel, the second fills cellInfo2 and the NR cell
        // fills nrCellInfo1, as asserted below.
        report(10f, lte(135000011), lte(135000012), nr);

        TextView primary = activity.findViewById(R.id.cellInfo1);
        assertTrue(primary.getText().toString().startsWith("Telstra Cell: 505-01-12340-135000011-101\n4G LTE Band 28  @  763 MHz"));
        assertEquals(Color.argb(0x99, 136, 118, 0), ((ColorDrawable) primary.getBackground()).getColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cellInfo2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nrCellInfo1).getVisibility());
        // Each reported cell is posted once as an observation, and the primary LTE cell is also
        // posted once as a measurement.
        assertEquals(1, posted("observations", 135000011));
        assertEquals(1, posted("observations", 5000000001L));
        assertEquals(1, posted("measurements", 135000011));
        // Known to OpenCelliD, the cell is marked at its looked-up position with an 1850 m range
        // circle, while the primary line ends at the site the tower data maps it to.
        assertEquals(new LatLng(-33.4186, 149.5781), CellInfoPanel.markers.get("505-01-12340-135000011-101").getPosition());
        assertEquals(1850, CellInfoPanel.circles.get("505-01-12340-135000011-101").getRadius(), 0);
        assertEquals(new LatLng(-33.419, 149.5775), TowerDisplayTask.primaryLines.peek().getPoints().get(1));
        assertFalse(TowerDisplayTask.secondaryLines.isEmpty());
        // The primary and secondary cells are mapped in parallel, so their reports may come in either order.
        String report = AppHarness.visibleMarkers(MapHelper.map, "Tower  : 505-01-12340-135000011-101").get(0).getTitle();
        assertTrue(report, report.contains("Measurement Uploaded") && report.contains("Site ID    100101") && report.contains("Device Reg 1001004"));
        assertEquals(4, TowerDisplayTask.primaryPolygons.size());

        // A tap redoes the mapping but posts nothing within 60 s; an unforced call within 4 s does nothing.
        Object line = TowerDisplayTask.primaryLines.peek();
        fix(10f);
        primary.performClick();
        AppHarness.settle();
        assertEquals("Using LTE tower 505-01-12340-135000011-101", ShadowToast.getTextOfLatestToast());
        // assertNotSame both compares and reassigns: line now holds the new primary line drawn by
        // the tap, and the repeated report below is checked against it.
        assertNotSame(line, line = TowerDisplayTask.primaryLines.peek());
        report(10f, lte(135000011), lte(135000012), nr);
        // The identical report right after the tap is the unforced case, so success means the very
        // same line object stays in front and both counts stay at 1.
        assertSame(line, TowerDisplayTask.primaryLines.peek());
        assertEquals(1, posted("observations", 135000011));
        assertEquals(1, posted("measurements", 135000011));
    }

    @Test
    public void lookupsWithoutCellInfoOrFrequencyAreSkipped() throws Exception {
        start();
        assertTrue(CellInfoPanel.markers.isEmpty());
        // Given an empty JSON object for the cell, the lookup task is already cancelled on
        // construction.
        assertTrue(new GetOpenCellId(new URL("http://localhost:8086/cells"), new JSONObject(), null, CellGeneration.LTE).isCancelled());
        // Telstra has LTE sites in view, but a measurement with no frequency matches none of them.
        TowerDisplayTask search = new TowerDisplayTask(1, new JSONObject().put("mcc", 505).put("mnc", 1), null,
                CellGeneration.LTE, new LatLng(AppHarness.LAT, AppHarness.LON));
        // doInBackground is called directly on the test thread, so the result can be checked
        // without executing the task.
        search.doInBackground(new Object[0]);
        assertTrue(search.connectedTowers.isEmpty());
    }

    @Test
    public void unmappedCellIsEstimatedAfterAnInaccurateFix() throws Exception {
        MapsActivity activity = start();
        // A 500 m fix is rejected: the warning is shown and nothing is posted for the cell.
        report(500f, lte(135000099));
        assertTrue(AppHarness.shownTexts(activity).contains("Insufficient GPS accuracy!"));
        assertEquals(0, posted("observations", 135000099));

        report(10f, lte(135000099));
        assertEquals(1, posted("observations", 135000099));
        // Unknown to OpenCelliD: the cell is marked at the device with no range.
        assertTrue(AppHarness.shownTexts(activity).contains("Could not locate: 505-01-12340-135000099-101"));
        assertEquals(new LatLng(AppHarness.LAT, AppHarness.LON), CellInfoPanel.markers.get("505-01-12340-135000099-101").getPosition());
        assertEquals(0, CellInfoPanel.circles.get("505-01-12340-135000099-101").getRadius(), 0);
        // Not mapped: the nearest Telstra site on 763 MHz LTE is estimated.
        assertEquals(new LatLng(-33.419, 149.5775), TowerDisplayTask.primaryLines.peek().getPoints().get(1));
        String report = AppHarness.visibleMarkers(MapHelper.map, "Measurement Uploaded").get(0).getTitle();
        assertTrue(report, report.contains("Tower  : 505-01-12340-135000099-101") && report.contains("Site ID    100101"));
    }
}
