/*
 * Looks up the position of one cell in OpenCelliD and places a cell marker on the map. If no row
 * comes back, it uses the device's current marker position instead. The constructor copies the
 * cell identity into static fields that every instance shares. Those fields also record the last
 * requested cell, so a repeat request for the same cell id is cancelled at once. buildUrl forms
 * the query from a cell's JSON, parseResponse reads coordinates and range, and onPostExecute
 * passes either those or the fallback to CellInfoPanel.setCellMarker.
 */
package app.towers.task;

import android.util.Log;

import app.billing.CellInfoPanel;
import app.celltower.LocationHelper;
import app.towers.tech.CellGeneration;

import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.google.android.material.snackbar.Snackbar;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

//
// GetOpenCellID task to asynchronously fetch the location of the connected cell tower.
//
public final class GetOpenCellId extends  BaseJsonTask  {

    private static final String TAG = "GetOpenCellID";

    /**
     * These are static, so they keep the last requested cell across instances. The constructor
     * compares cellId against it, and the fallback snackbar prints all five.
     */
    public static int mcc, mnc, lac;
    public static long cellId;
    public static int psc;

    public CellGeneration radioType;
    public JSONObject cellJson;
    public double latitude, longitude;
    public int range;
    /**
     * Set only inside the loop of parseResponse, so it stays false unless the reply has at least
     * one row; false triggers the current-location fallback.
     */
    public boolean found = false;


    public GetOpenCellId(URL url, JSONObject deviceInfo, JSONObject cellInfo, CellGeneration type) {
        super(url);

        Log.i(TAG, "GetOpenCellID: " + url );

        if (this.url == null) {
            throw new IllegalArgumentException("The constructor objects cannot be empty!");
        }

        // A lookup is skipped without cell info, or once any marker exists and the cell id equals
        // the one last requested. The task is cancelled before the statics change, so cellId
        // keeps the previous value.
        if (cellInfo == null || (!CellInfoPanel.markers.isEmpty()
                && cellInfo.optLong("cellid") == cellId)) {
            cancel(true); // Do not flood OpenCelliD with requests for the same cell
            return;
        }

        cellJson = cellInfo;
        radioType = type;

        mcc = cellInfo.optInt("mcc");
        mnc = cellInfo.optInt("mnc");
        lac = cellInfo.optInt("lac");
        cellId = cellInfo.optLong("cellid");

        // When neither key is present, optInt yields 0. For example, an LTE cell with pci 123 and
        // no psc gives psc 123.
        this.psc = cellInfo.optInt("psc", cellInfo.optInt("pci")); // LTE has pci instead
    }


    @Override
    public final void onPostExecute(Void arg) {
        super.onPostExecute(arg);

        // Without a current marker, nothing is placed and no snackbar is shown.
        if (!found) {
            if (LocationHelper.currentMarker == null)
                return; // No current location yet
            // Fall back to the current location
            latitude = LocationHelper.currentMarker.getPosition().latitude;
            longitude = LocationHelper.currentMarker.getPosition().longitude;
            range = 0;
            // Prints the zero-padded identity; for example, mcc 505, mnc 1, lac 12, cellId 123 and
            // psc 7 show as 505-01-00012-00123-007.
            MapsActivity.showSnackbar("Could not locate: " + String.format("%03d", mcc) + "-"
                    + String.format("%02d", mnc) + "-" + String.format("%05d", lac)
                    + "-" + String.format("%05d", cellId) + "-" + String.format("%03d", psc), Snackbar.LENGTH_LONG, false);
        }

        CellInfoPanel.setCellMarker(latitude, longitude, range, cellJson, radioType);
    }


    public static URL buildUrl(JSONObject cell) throws MalformedURLException {
        // The whole filter is encoded as one value, so its == and && arrive as part of that
        // parameter instead of splitting the query string. The field list likewise has its commas
        // encoded.
        String filter = URLEncoder.encode("radio==" + CellGeneration.fromLabel(cell.optString("type")).name()
                + "&&mcc==" + cell.optInt("mcc") + "&&net==" + cell.optInt("mnc")
                + "&&area==" + cell.optInt("lac") + "&&cell==" + cell.optLong("cellid"));
        String fields = URLEncoder.encode("lat,lon,range");
        return new URL(MapsActivity.getStringResource(R.string.secure_server)
                + MapsActivity.getStringResource(R.string.opencellid, filter, fields));
    }

    @Override
    public final void parseResponse(JSONObject json) throws JSONException {
        Log.i(TAG, "processJSON: " + json);

        rows = json.getJSONArray("rows");
        // Each row overwrites the coordinates and range, so with several rows the last one wins. A
        // missing key makes getJSONObject throw JSONException.
        for (int i = 0; i < rows.length(); ++i) {
            found = true;
            JSONObject row = rows.getJSONObject(i);
            JSONObject values = row.getJSONObject("values");

            JSONObject latObj = values.getJSONObject("lat");
            latitude = latObj.getDouble("value");
            JSONObject lonObj = values.getJSONObject("lon");
            longitude = lonObj.getDouble("value");
            JSONObject rangeObj = values.getJSONObject("range");
            range = rangeObj.getInt("value");
        }
    }


}
