/*
 * Looks up a phone model's timing advance multiplier from a single JSON response and applies it to
 * the map's menu. parseResponse reads the multiplier from the first row and leaves it at 0 when
 * there are no rows. onPostExecute then selects the single or double TA menu entry and retitles
 * the taModel item, or shows a toast for any other value. Unlike the paged tasks, it never starts
 * a follow-up task.
 */
package app.towers.task;

import android.util.Log;
import android.view.MenuItem;

import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimingAdvanceTask extends BaseJsonTask {

    public final String model;
    /**
     * Matches the default value of multiplier when nothing was parsed.
     */
    public static final int UNKNOWN = 0;
    public int multiplier;

    public TimingAdvanceTask(URL url, String model) {
        super(url);
        if (url == null)
            throw new IllegalArgumentException("The constructor objects cannot be empty!");
        Log.i("GetModelTimingAdvance", "GetModelTimingAdvance(): u=" + url + " m=" + model);
        this.model = model;
    }

    @Override
    public void parseResponse(JSONObject response) throws JSONException {
        rows = response.getJSONArray("rows");
        if (rows.length() > 0) {
            // Reads rows[0].values.multiplier.value. A missing key throws JSONException, which the
            // base class logs.
            multiplier = rows.getJSONObject(0).getJSONObject("values").getJSONObject("multiplier").getInt("value");
            Log.i("GetModelTimingAdvance", "processJSON(): model=" + model + " multiplier=" + multiplier);
        } else
            Log.w("GetModelTimingAdvance", "processJSON(): model=" + model + " not found in database");
    }

    @Override
    public void onPostExecute(Void v) {
        super.onPostExecute(v);
        // menuItem may be null, in which case the selection still happens but the title is not
        // set.
        MenuItem menuItem = MapsActivity.instance.toolbar.getMenu().findItem(R.id.taModel);
        // Any value other than 1 or 2, including 0 from an empty result, falls through to the
        // toast.
        if (multiplier == 1) {
            MapsActivity.instance.onOptionsItemSelected(MapsActivity.instance.toolbar.getMenu().findItem(R.id.singleTaMenu));
            if (menuItem != null)
                menuItem.setTitle("Default to Single TA on " + model);
        } else if (multiplier == 2) {
            MapsActivity.instance.onOptionsItemSelected(MapsActivity.instance.toolbar.getMenu().findItem(R.id.doubleTaMenu));
            if (menuItem != null)
                menuItem.setTitle("Default to Double TA on " + model);
        } else {
            MapsActivity.showToast("We don't have enough data for your phone model yet to automatically determine the Timing Advance! Please select yourself in the menu.");
            if (menuItem != null)
                menuItem.setTitle("Unknown default TA on " + model);
        }
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

}
