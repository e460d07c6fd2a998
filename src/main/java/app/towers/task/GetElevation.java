/*
 * Fetches ground elevations for points around one Site and stores them in site.elevations keyed by
 * LatLng. buildPositionsString builds the pipe-separated point list, parseResponse copies each
 * result, and onPostExecute sets site.elevationLoaded. A static snackbar is shown by the first
 * task and dismissed when any task finishes or is cancelled.
 */
package app.towers.task;

import android.annotation.SuppressLint;
import android.util.Log;

import au.com.bitbot.phonetowers.MapsActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

import java.net.URL;
import java.util.Locale;

import app.model.Site;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public final class GetElevation extends BaseJsonTask
{
    public final Site site;
    /**
     * Ring distances passed to GeoUtils.destinationPoint, in increasing order; the loop reads
     * exactly 19 entries and uses the last as the reference for direction steps.
     */
    public static final double[] SPACINGS = {
            0.5, 0.75, 1.0, 1.25, 1.5, 1.75, 2.0, 2.25, 2.5, 3.0,
            3.5, 4.0, 4.5, 5.5, 7.0, 8.5, 10.0, 13.0, 16.0
    };

    public static Snackbar snackbar;

    public GetElevation(Site site, URL url)
    {
        super(url);
        this.site = site;
        if (this.url == null || site == null)
            throw new IllegalArgumentException("The constructor objects cannot be empty!");
        if (snackbar == null)
            snackbar = MapsActivity.showSnackbar("Downloading elevation data...", Snackbar.LENGTH_INDEFINITE, false);
    }

    public static String buildPositionsString(LatLng centre)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(Locale.US, "%.3f", centre.latitude)).append(",");
        sb.append(String.format(Locale.US, "%.3f", centre.longitude)).append("|");
        int measurements = 1;

        // counter and bearing are ints, so compound += with a double truncates: 0 + 0.5 stays 0,
        // and bearing += 2.5 advances by 2, giving 180 bearings per ring.
        int counter = 0;
        for (int ring = 0; ring < 19; ++ring) {
            counter += SPACINGS[ring];
            // Points are sparser on inner rings: ring 0 gives 3 + 16/0.5 = 35, capped to 17, while
            // the outer ring gives 3 + 16/16 = 4, about 45 points.
            int directionStep = (int) (3 + SPACINGS[18] / SPACINGS[ring]);
            if (directionStep > 17)
                directionStep = 17;
            for (int bearing = 0; bearing < 360; bearing += 2.5) {
                if (++counter % directionStep == 0) {
                    LatLng point = GeoUtils.destinationPoint(centre, bearing, SPACINGS[ring]);
                    sb.append(String.format(Locale.US, "%.3f", point.latitude)).append(",");
                    sb.append(String.format(Locale.US, "%.3f", point.longitude)).append("|");
                    ++measurements;
                }
            }
        }
        // Drops the trailing "|"; the centre point guarantees the string is non-empty.
        sb.deleteCharAt(sb.length() - 1);
        Log.i("GetElevation", "getPositionsString: measurements=" + measurements);
        return sb.toString();
    }

    @Override public final void parseResponse(JSONObject response) throws JSONException
    {
        rows = response.getJSONArray("results");
        for (int i = 0; i < rows.length(); ++i) {
            JSONObject elevationResult = rows.getJSONObject(i);
            double elevation = elevationResult.getDouble("elevation");
            double latitude = elevationResult.getJSONObject("location").getDouble("lat");
            double longitude = elevationResult.getJSONObject("location").getDouble("lng");

            // Cancellation stops partway through the list and keeps the elevations already stored.
            if (isCancelled()) {
                Log.i("GetElevation", "Task isCancelled: " + this);
                url = null;
                return;
            }
            LatLng point = new LatLng(latitude, longitude);
            site.elevations.put(point, elevation);
        }
    }

    @Override public final void onCancelled()
    {
        super.onCancelled();
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    @Override public final void onPostExecute(Void v)
    {
        super.onPostExecute(v);
        // Set whenever the task completes, even if no result rows were stored.
        site.elevationLoaded = true;

        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }
}
