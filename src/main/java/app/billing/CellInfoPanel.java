/*
 * Draws the serving cell on the map and fills the on-screen cell text panel. setCellMarker adds a
 * marker and a range circle under an identity key, plus a single line and distance label from the
 * user's marker. It shares these objects through static fields with MapStateManager, which clears
 * them and switches their visibility. showCellInfo reads a cell JSON object and writes a
 * three-line summary: identity, technology and frequency, then timing advance and signal. It then
 * tints the panel and the ad banner from the ASU value.
 */
package app.billing;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import app.celltower.CellTowerListener;
import app.celltower.LocationHelper;
import app.towers.TowerDisplayTask;
import app.towers.tech.CellGeneration;
import app.towers.tech.CellUtils;
import app.towers.tech.FrequencyFormat;
import app.towers.tech.TowerCategory;
import geo.GeoMath;
import reporting.ErrorReporter;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class CellInfoPanel {

    /**
     * Cell markers keyed by the identity string built in setCellMarker. A later cell with the same
     * key replaces the map entry.
     */
    public static ConcurrentHashMap<String, Marker> markers = new ConcurrentHashMap<>();
    public static ConcurrentHashMap cellCache = new ConcurrentHashMap<>();
    /**
     * Controls whether the info panel and the tower lines in MapStateManager.setupCarrierMenu are
     * shown.
     */
    public static boolean showMarkers = true;
    /**
     * Range circles keyed the same way as markers, so a marker and its circle can be found
     * together.
     */
    public static final ConcurrentHashMap<String, Circle> circles = new ConcurrentHashMap<>();
    /**
     * Only one line and one label exist at a time; each setCellMarker call removes the previous
     * pair before drawing anew.
     */
    public static Polyline coveragePolyline;
    public static GroundOverlay coverageOverlay;

    /**
     * Marks where the serving cell was located: a marker titled with the cell identity, a circle
     * of the given range in metres, and a line from the user's marker with a range label. The
     * previous line and label are removed first. All of them follow showTowers.
     */
    public static void setCellMarker(double latitude, double longitude, int range, JSONObject cellJson, CellGeneration generation) {
        LatLng position = new LatLng(latitude, longitude);
        // Example: mcc 505, mnc 1, lac 1234, cellid 56789, psc 12 gives "505-01-01234-56789-012".
        // If psc is missing, pci is used, and if both are missing the last part is "000".
        String key = String.format("%03d", cellJson.optInt("mcc")) + "-" + String.format("%02d", cellJson.optInt("mnc"))
                + "-" + String.format("%05d", cellJson.optInt("lac")) + "-" + String.format("%05d", cellJson.optLong("cellid"))
                + "-" + String.format("%03d", cellJson.optInt("psc", cellJson.optInt("pci")));
        markers.put(key, MapHelper.map.addMarker(new MarkerOptions().position(position).title(generation + " " + key).visible(MapHelper.showTowers)));
        circles.put(key, MapHelper.map.addCircle(new CircleOptions().center(position).radius(range).visible(MapHelper.showTowers)));

        // The old line and label are removed, and the fields set to null, before the user check.
        // With no user marker, no stale line is left pointing at the previous cell.
        if (coveragePolyline != null) coveragePolyline.remove();
        if (coverageOverlay != null) coverageOverlay.remove();
        coveragePolyline = null;
        coverageOverlay = null;
        if (LocationHelper.currentMarker == null) return;

        LatLng user = LocationHelper.currentMarker.getPosition();
        coveragePolyline = MapHelper.map.addPolyline(new PolylineOptions().add(user, position).color(Color.LTGRAY).visible(MapHelper.showTowers));
        // The label text is the range passed in, such as "750 m", not the measured distance
        // between the two points.
        GroundOverlayOptions options = new GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(PolygonHelper.createLabelBitmap(range + " m", Color.LTGRAY)));
        // The label is placed along the user-to-cell line using its heading and length.
        // createOverlay can return null, hence the check below.
        coverageOverlay = PolygonHelper.createOverlay(options, (float) GeoMath.heading(user, position), (float) GeoMath.distance(user, position), user, position, 4000, 1.5f);
        if (coverageOverlay != null) coverageOverlay.setVisible(MapHelper.showTowers);
    }


    /**
     * The panel is looked up by id on the current MapsActivity. A null JSON object hides the panel
     * instead of clearing its text.
     */
    public static void showCellInfo(JSONObject jsonObject, int cellInfoId) {

        AppCompatActivity appActivity = MapsActivity.instance;
        // Called with no live activity, there is no view to update, so nothing happens.
        if (appActivity == null) return;

        TextView infoWindow = appActivity.findViewById(cellInfoId);
        if (jsonObject == null) {
            infoWindow.setVisibility(View.GONE);
            return;
        }

        int mcc = jsonObject.optInt("mcc");
        int mnc = jsonObject.optInt("mnc");
        int lac = jsonObject.optInt("lac");
        long cellid = jsonObject.optLong("cellid");
        int psc = jsonObject.optInt("psc", jsonObject.optInt("pci"));
        // optInt gives 0 for a missing "ta", so the product is 0. The isNull check on the next
        // line then turns a missing or JSON-null value into null, which later selects the "Unknown
        // TA" text.
        Integer timingAdvance = jsonObject.optInt("ta") * TowerDisplayTask.timingAdvanceScale;
        if (jsonObject.isNull("ta")) timingAdvance = null;
        int signal = jsonObject.optInt("signal");
        int asu = jsonObject.optInt("asu");
        int arfcn = jsonObject.optInt("arfcn");
        // Same pattern as timing advance: null means no bandwidth was reported, while 0 means it
        // was reported as zero. Neither case is printed.
        Long bandwidth = jsonObject.optLong("bandwidth");
        if (jsonObject.isNull("bandwidth")) bandwidth = null;
        String band = jsonObject.optString("band", "Unknown");

        TowerCategory carrier = null;
        // Maps the network code to a carrier category. Any code not listed leaves carrier null,
        // and the panel then says "Primary Cell".
        switch (mnc) {

            case 1:
                carrier = TowerCategory.telstra;
                break;
            case 2:
                carrier = TowerCategory.optus;
                break;
            case 3:
                carrier = TowerCategory.vodafone;
                break;

            case 34:
            case 38:
            case 23:
            case 13:
            case 16:
            case 52:
                carrier = TowerCategory.other;
                break;

            case 14:
                carrier = TowerCategory.vodafone;
                break;

            case 17:
                carrier = TowerCategory.optus;
                break;

            case 19:
            case 90:
                carrier = TowerCategory.telstra;
                break;
            case 68:
            case 62:
                carrier = TowerCategory.nbn;
                break;
        }

        String typeText = jsonObject.optString("type");
        CellGeneration netType = CellGeneration.fromLabel(typeText);
        // A known type becomes its label plus enum name. An unrecognised type string is shown as
        // received, and netType stays null.
        if (netType != null) typeText = netType.label+" "+netType.name();

        // The frequency is always computed but only shown when arfcn is above 0. Otherwise the
        // panel shows " @  Freq Unknown".
        String freqStr = FrequencyFormat.format(CellUtils.arfcnToFrequency(netType, arfcn), false);
        String distance = CellUtils.formatDistance(CellUtils.timingAdvanceToDistance(netType, timingAdvance));
        String bw = FrequencyFormat.format(bandwidth, false);

        try {    
            String carrierText = "Primary Cell";
            if (carrier != null) carrierText = carrier.label + " Cell";
            String displayText;
            // NR identity fields are printed only when non-zero and use wider padding. Example:
            // mcc 505, mnc 1, lac 0, cellid 0, psc 500 gives "505-01-500". With psc 0, only mcc
            // and mnc are shown, whatever the other fields hold.
            if (netType == CellGeneration.NR) {
                if (psc == 0) {
                    displayText = carrierText + ": " + String.format("%03d", mcc) + "-" + String.format("%02d", mnc);
                } else if (lac == 0 && cellid == 0) {
                    displayText = carrierText + ": " + String.format("%03d", mcc) + "-" + String.format("%02d", mnc) + "-" + String.format("%03d", psc);
                } else if (lac == 0) {
                    displayText = carrierText + ": " + String.format("%03d", mcc) + "-" + String.format("%02d", mnc) + "-" + String.format("%011d", cellid) + "-" + String.format("%03d", psc);
                } else if (cellid != 0) {
                    displayText = carrierText + ": " + String.format("%03d", mcc) + "-" + String.format("%02d", mnc) + "-" + String.format("%08d", lac) + "-" + String.format("%011d", cellid) + "-" + String.format("%03d", psc);
                } else {
                    displayText = carrierText + ": " + String.format("%03d", mcc) + "-" + String.format("%02d", mnc) + "-" + String.format("%08d", lac) + "-" + String.format("%03d", psc);
                }
            } else {
                // Every other technology always prints all five fields, with zeros padded, like
                // the marker key.
                displayText = carrierText + ": " + String.format("%03d", mcc) + "-" + String.format("%02d", mnc) + "-" + String.format("%05d", lac) + "-" + String.format("%05d", cellid) + "-" + String.format("%03d", psc);
            }
            String bandText = " @  Freq Unknown";
            if (arfcn > 0) {
                bandText = "Band " + band + "  @  " + freqStr;
            }
            String bandwidthText = "";
            // A bandwidth of 0 is treated the same as a missing one and is not printed.
            if (bandwidth != null && bandwidth > 0) {
                bandwidthText = "  @  " + bw;
            }
            String infoText = displayText + "\n" + typeText + " " + bandText + bandwidthText;
        String signalUnit = " dBm";
        // The timing advance printed here has already been multiplied by the display scale, and
        // the distance in brackets is derived from it.
        if (timingAdvance != null) {
            infoText += "\n" + "TA " + timingAdvance + " (" + distance + ")  |  " + signal + signalUnit + "  |  " + asu + " ASU";
        } else {
            infoText += "\n" + "Unknown TA" + "  |  " + signal + signalUnit + "  |  " + asu + " ASU";
        }
         
        infoWindow.setText(infoText);
        // The text is always updated, but the panel only appears when markers are enabled.
        infoWindow.setVisibility(showMarkers ? View.VISIBLE : View.GONE);
        infoWindow.setOnClickListener(CellTowerListener.recordClickListener);


        
            // Without a known technology the text stays but the panel keeps its previous colours.
            if (netType == null) return;
            // Shade from red (weak signal) to green (strong signal) over the 0..97 ASU range
            double range = 97d - Math.min(asu, 97);
            // Example: asu 48 gives r = 49*255/97 = 128 and g = 48*255/97 = 126. An asu above 97,
            // such as 99 for unknown, is shaded as 97.
            int r = (int) (range * 255.0 / 97.0);
            int g = (int) (Math.min(asu, 97) * 255.0 / 97.0);
            int b = 0;
            infoWindow.setBackgroundColor(Color.argb(0x99, r, g, b));
            // Near-opaque white, which stays readable on both the red and the green shades.
            infoWindow.setTextColor(0xEEFFFFFF);
            // The ad banner takes the same tint so it matches the panel. Its view may be absent
            // from the layout, hence the null check.
            AdView adView = MapsActivity.instance.findViewById(R.id.adView);
            if (adView != null) {
                adView.setBackgroundColor(Color.argb(0x99, r, g, b));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
            return;
        }


    
    }
}
