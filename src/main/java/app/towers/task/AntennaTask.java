package app.towers.task;

import android.util.Log;

import app.model.AntennaSpec;
import app.model.Cell;

import java.net.URL;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one antenna record and fills in the AntennaSpec that the constructor attaches to the
 * cell.
 */
public final class AntennaTask extends BaseJsonTask {
    public static final ConcurrentSkipListMap antennaCache = new ConcurrentSkipListMap();
    public final Cell cell;

    public AntennaTask(URL url, Cell cell) {
        super(url);
        this.cell = cell;
        // A blank spec is attached to the cell and cached under cell.antennaId before the checks, so
        // readers may see it before its fields arrive.
        AntennaSpec antennaSpec = new AntennaSpec();
        cell.sector = antennaSpec;
        antennaCache.put(Integer.valueOf(cell.antennaId), antennaSpec);
        if (this.url == null) {
            throw new IllegalArgumentException("The constructor objects cannot be empty!");
        }
        // An antennaId of 0 cancels the task instead of throwing, and onCancelled then removes the
        // cache entry again.
        if (cell.antennaId == 0) {
            Log.w("GetAntenna", "The antennaId must be set to retrieve the record!");
            cancel(true);
        }
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
        antennaCache.remove(Integer.valueOf(this.cell.antennaId));
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override
    public final void parseResponse(JSONObject response) throws JSONException {
        this.rows = response.getJSONArray("rows");
        // Only the first row is read. An empty rows array throws JSONException.
        JSONObject values = this.rows.getJSONObject(0).getJSONObject("values");
        if (isCancelled()) {
            return;
        }
        AntennaSpec antennaSpec = cell.sector;
        // A missing key or a non-numeric value throws here, leaving the fields already set in
        // place.
        antennaSpec.baseGain = values.getJSONObject("gain").getDouble("value");
        antennaSpec.frontToBack = values.getJSONObject("front_to_back").getDouble("value");
        antennaSpec.horizontalBeamwidth = values.getJSONObject("h_beamwidth").getDouble("value");
    }
}
