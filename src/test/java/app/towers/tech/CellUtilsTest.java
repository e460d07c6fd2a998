/*
 * Checks CellUtils' static helpers against fixed inputs. It covers ARFCN to downlink frequency per
 * generation, timing advance steps to metres and their display text, a network code to a
 * TowerCategory, and the JSON array built from a Robolectric TelephonyManager. That manager's
 * operator code and cell list are set through its shadow. The tests share no state beyond the
 * Robolectric application.
 */
package app.towers.tech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;

@RunWith(RobolectricTestRunner.class)
public class CellUtilsTest {
    @Test
    public void arfcnGivesTheDownlinkFrequencyPerTechnology() {
        // Expected values are in hertz. The helper returns a boxed value, so it is cast to long:
        // GSM channel 1 gives 935.2 MHz and channel 600 gives 1822.8 MHz.
        assertEquals(935200000L, (long) CellUtils.arfcnToFrequency(CellGeneration.GSM, 1));
        assertEquals(1822800000L, (long) CellUtils.arfcnToFrequency(CellGeneration.GSM, 600));
        assertEquals(2140000000L, (long) CellUtils.arfcnToFrequency(CellGeneration.UMTS, 10700));
        assertEquals(942200000L, (long) CellUtils.arfcnToFrequency(CellGeneration.UMTS, 3011));
        assertEquals(1812500000L, (long) CellUtils.arfcnToFrequency(CellGeneration.LTE, 1275));
        // The two NR channels span from about 3.5 GHz to 28 GHz, so both ends of the NR conversion
        // are checked.
        assertEquals(3489420000L, (long) CellUtils.arfcnToFrequency(CellGeneration.NR, 632628));
        assertEquals(28000080000L, (long) CellUtils.arfcnToFrequency(CellGeneration.NR, 2079167));
        // An LTE channel the helper cannot map gives null rather than a frequency, and so does a
        // null generation.
        assertNull(CellUtils.arfcnToFrequency(CellGeneration.LTE, 70000));
        assertNull(CellUtils.arfcnToFrequency(null, 1275));
    }

    @Test
    public void timingAdvanceStepsBecomeDistanceText() {
        // Ten LTE steps give 391 m while two GSM steps give 554 m, so a GSM step covers far more
        // distance than an LTE one. A null timing advance gives 0, not an exception.
        assertEquals(391, CellUtils.timingAdvanceToDistance(CellGeneration.LTE, 10));
        assertEquals(554, CellUtils.timingAdvanceToDistance(CellGeneration.GSM, 2));
        assertEquals(0, CellUtils.timingAdvanceToDistance(CellGeneration.LTE, null));
        // 391 stays in whole metres, while 2768 switches to kilometres rounded to one decimal,
        // giving "2.8 km".
        assertEquals("391 m", CellUtils.formatDistance(391));
        assertEquals("2.8 km", CellUtils.formatDistance(2768));
    }

    @Test
    public void networkCodeFindsTheCarrier() {
        // The argument is the country code followed by the network code. A code matching no known
        // carrier gives null.
        assertEquals(TowerCategory.telstra, CellUtils.findCategory("50501"));
        assertEquals(TowerCategory.nbn, CellUtils.findCategory("50562"));
        assertNull(CellUtils.findCategory("31001"));
    }

    @Test
    public void cellInfoArrayPutsTheDeviceFirstThenRegisteredCells() throws Exception {
        // The shadow sets the operator code and cell list that getCellInfoArray reads back from
        // this manager.
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperator("50501");
        // The unregistered neighbour has only PCI and EARFCN and no signal strength. It is added
        // before the serving cell so the test shows the output order does not follow the input
        // order.
        CellInfo neighbour = CellInfoLteBuilder.newBuilder().setRegistered(false)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setPci(7).setEarfcn(3050).build()).build();
        CellInfo serving = CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("505").setMnc("01").setTac(12)
                        .setCi(34).setPci(100).setEarfcn(1275).setBandwidth(20000).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-90).setTimingAdvance(5).build())
                .build();
        shadowOf(tm).setAllCellInfo(Arrays.asList(neighbour, serving));

        JSONArray array = CellUtils.getCellInfoArray(tm);
        // One device entry holding the operator code, plus one entry per cell.
        assertEquals(3, array.length());
        assertEquals("50501", array.getJSONObject(0).getString("network_operator"));
        // The registered cell is at index 1 although it was added second; the neighbour follows at
        // index 2.
        JSONObject cell = array.getJSONObject(1);
        assertEquals("4G", cell.getString("type"));
        assertEquals(505, cell.optInt("mcc"));
        assertEquals(1, cell.optInt("mnc"));
        assertEquals(34, cell.getLong("cellid"));
        // EARFCN 1275 yields the same 1812500000 Hz as in the first test. A bandwidth of 20000 set
        // on the identity comes out multiplied by 1000.
        assertEquals(1812500000L, cell.getLong("frequency"));
        assertEquals(20000000L, cell.getLong("bandwidth"));
        assertEquals(5, cell.getInt("ta"));
        assertTrue(cell.has("measured_at"));
        // The neighbour had no timing advance, so its "ta" is absent or JSON null rather than a
        // number.
        assertTrue(array.getJSONObject(2).isNull("ta"));
    }
}
