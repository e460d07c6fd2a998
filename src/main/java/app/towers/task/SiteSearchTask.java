/*
 * Runs a site search whose reply lists matching geohashes and starts a tower fetch for each one on
 * the UI thread. It then keeps its own background work waiting until the SiteFetchTask pool has
 * drained. onPostExecute clears the search flag and either reports no results or moves the camera
 * over all registered markers. The snackbar passed in is held in a static field and dismissed on
 * finish or cancel.
 */
package app.towers.task;

import android.os.SystemClock;
import android.util.Log;

import au.com.bitbot.phonetowers.MapsActivity;

import app.billing.MapHelper;
import app.billing.MapStateManager;
import app.billing.SearchState;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.snackbar.Snackbar;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

//
// Task to asynchronously search for tower sites, fetching the towers of every matching geohash.
//
public final class SiteSearchTask extends BaseJsonTask {

    private static final String TAG = "GetSearch";

    public static Snackbar snackbar;
    /**
     * A set, so a geohash listed in several rows is fetched only once.
     */
    public final HashSet<String> geohashes = new HashSet<>();


    public SiteSearchTask(URL url, Snackbar bar) {
        super(url);

        if (this.url == null) {
            throw new IllegalArgumentException("The URL object cannot be empty!");
        }

        snackbar = bar;
    }


    @Override
    public final void parseResponse(JSONObject json) throws JSONException {

        rows = json.getJSONArray("rows");
        for (int i = 0; i < rows.length(); ++i) {
            JSONObject row = rows.getJSONObject(i);
            JSONObject values = row.getJSONObject("values");

            JSONObject geohash = values.getJSONObject("geohash");
            geohashes.add(geohash.getString("value"));
        }

        MapsActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (String hash : geohashes) {
                    MapHelper.fetchTowers(hash, false);
                }
            }
        });

        // Wait for the site fetching tasks to finish before continuing.
        if (geohashes.size() > 0) {
            int countThreadsRunning = 0;

            do {
                SystemClock.sleep(500);
                if (isCancelled()) {
                    Log.i(TAG, "Task isCancelled: " + this);
                    url = null;
                    return;
                }

                countThreadsRunning = SiteFetchTask.executor.getQueue().size()
                        + SiteFetchTask.executor.getActiveCount();

                Log.d(TAG, "countThreadsRunning = " + countThreadsRunning);
            } while (countThreadsRunning > 0);
        }

    }


    @Override
    public final void onCancelled() {
        super.onCancelled();

        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }


    @Override
    public final void onPostExecute(Void arg) {
        super.onPostExecute(arg);

        SearchState.searchActive = false;

        // markerSites holds every registered marker, so the bounds cover all of them, not only the
        // results of this search.
        if (MapStateManager.markerSites.isEmpty()) {
            MapsActivity.showErrorSnackbar("No search results found!");
        } else {
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            Set<Marker> markerSet = MapStateManager.markerSites.keySet();
            for (Marker mark : markerSet)
                boundsBuilder.include(mark.getPosition());

            LatLngBounds bounds = boundsBuilder.build();
            // The builder still holds every marker position. It adds two points moved outward from
            // the north-east and south-west corners, at bearings 45 and 225 with distance argument
            // 2. The camera then fits the result with 100 pixels of padding.
            LatLngBounds newBounds = boundsBuilder
                    .include(GeoUtils.destinationPoint(bounds.northeast, 45, 2))
                    .include(GeoUtils.destinationPoint(bounds.southwest, 225, 2))
                    .build();

            MapHelper.map.animateCamera(CameraUpdateFactory.newLatLngBounds(newBounds, 100));

            MapsActivity.showSnackbar("Searching is finished!", Snackbar.LENGTH_LONG, false);
        }

        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

}
