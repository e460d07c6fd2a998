package app.celltower;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.CellInfo;
import android.widget.TextView;

import app.billing.CellInfoPanel;
import app.billing.MapHelper;
import app.towers.TowerDisplayTask;

import au.com.bitbot.phonetowers.AppHarness;
import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.google.android.gms.maps.model.Marker;

import java.net.URL;
import java.util.Arrays;

import network.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServingCellTest {

    /** A registered LTE cell of 505-01 on EARFCN 9260 (763 MHz) with timing advance 3. */
    static CellInfo lte(int ci) {
        return CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("505").setMnc("01").setTac(12340).setCi(ci)
                        .setPci(101).setEarfcn(9260).setBandwidth(10000).setBands(new int[]{28}).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setTimingAdvance(3).build())
                .build();
    }

    @Test
    public void mappedServingCell() throws Exception {
        MapsActivity activity = AppHarness.start(true, true);
        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(R.id.showTowers));
        AppHarness.settle();
        shadowOf(CellTowerListener.tm).setNetworkOperator("50501");
        android.location.LocationManager lm = (android.location.LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(AppHarness.fix(AppHarness.LAT, AppHarness.LON, 10f));
        shadowOf(CellTowerListener.tm).setAllCellInfo(Arrays.asList(lte(135000099)));
        AppHarness.settle();
        TextView panel = activity.findViewById(R.id.cellInfo1);
        System.out.println("panel " + panel.getVisibility() + " " + panel.getText());
        System.out.println("markers " + CellInfoPanel.markers + " circles " + CellInfoPanel.circles);
        for (Marker m : CellInfoPanel.markers.values()) System.out.println(m.getTitle() + " " + m.getPosition());
        System.out.println("lines " + TowerDisplayTask.primaryLines.size() + " rings " + TowerDisplayTask.primaryPolygons.size());
        for (Marker m : AppHarness.visibleMarkers(MapHelper.map, "Measurement")) System.out.println(m.getTitle());
        for (com.google.android.gms.maps.model.Circle c : CellInfoPanel.circles.values()) System.out.println("circle " + c.getRadius());
        for (com.google.android.gms.maps.model.Polyline l : TowerDisplayTask.primaryLines) System.out.println("line " + l.getPoints());
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) if (content.getChildAt(i) instanceof TextView) System.out.println("bar " + ((TextView) content.getChildAt(i)).getText());
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println(HttpClient.request(new URL("http://localhost:8086/observations"), "GET", null));
        System.out.println(HttpClient.request(new URL("http://localhost:8086/measurements"), "GET", null));
    }
}
