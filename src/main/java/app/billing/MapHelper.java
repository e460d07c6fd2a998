/*
 * Holds the shared GoogleMap and starts the network work that fills it. fetchTowersInView turns
 * the camera centre into a five-character geohash, and fetchTowers then starts one fetch per
 * visible carrier. Each (geohash, carrier) pair is claimed through MapStateManager, so repeated
 * camera moves load cached data instead of re-downloading. handleSearchIntent clears the map and
 * starts a site search by postcode or name. drawGeohashShapes and clearShapes draw and remove
 * labelled outlines of the requested geohash cells.
 */
package app.billing;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import app.towers.task.BaseJsonTask;
import app.towers.task.SiteFetchTask;
import app.towers.task.SiteSearchTask;
import app.towers.tech.TowerCategory;
import geo.GeoRounder;
import geo.LatLon;
import geohash.Geohash;
import geohash.GeohashBounds;
import reporting.ErrorReporter;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.snackbar.Snackbar;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.RejectedExecutionException;

public abstract class MapHelper {

    /**
     * Set elsewhere. Methods here either skip when it is null (fetchTowersInView) or assume it is
     * set.
     */
    public static GoogleMap map;
    public static boolean estimateOnly = false;

    /**
     * South-west corner at 44°S 113°E and north-east corner at 10°S 154°E. Search zooms out to
     * this box.
     */
    public static final LatLngBounds australiaBounds = new LatLngBounds(new LatLng(-44.0d, 113.0d), new LatLng(-10.0d, 154.0d));
    public static boolean showTowers;
    public static final ArrayList<Polygon> polygons = new ArrayList<>();
    public static final ArrayList<GroundOverlay> groundOverlays = new ArrayList<>();

    /**
     * Starting centre, overwritten with the camera target on every fetchTowersInView call.
     */
    public static double centerLatitude = -33.43299865722656;
    public static double centerLongitude = 149.56500244140625;
    public static final int DEFAULT_ZOOM = 13;

    public static void drawGeohashShapes() {

        // Request keys look like "geohash_carrier". Splitting on "_" collapses the carriers of one
        // cell into a single outline.
        HashSet<String> groupKeys = new HashSet<>();
        for (String key : MapStateManager.requestedQueries) {
            groupKeys.add(key.split("_")[0]);
        }

        for (String groupKey : groupKeys) {

            // The cell is rebuilt from its decoded centre, with bits taken from the key length.
            // Example: a 5-character key gives 25 bits and the same cell back.
            LatLon centre = GeoRounder.decode(groupKey);
            double latitude5 = centre.latitude;
            double longitude5 = centre.longitude;
            int length = groupKey.length();
            // Any key over 12 characters aborts the whole drawing loop. Outlines already added
            // stay in polygons.
            if (length > 12) {
                throw new IllegalArgumentException("A geohash can only be 12 character long.");
            }
            // five bits per geohash character, capped at 60
            int bits = Math.min(length * 5, 60);
            GeohashBounds bounds5 = new Geohash(latitude5, longitude5, bits).bounds;

            LatLng center5 = new LatLng(latitude5, longitude5);
            LatLng southWest = new LatLng(bounds5.south, bounds5.west);
            LatLng southEast = new LatLng(bounds5.south, bounds5.east);
            LatLng northEast = new LatLng(bounds5.north, bounds5.east);
            LatLng northWest = new LatLng(bounds5.north, bounds5.west);

            // The four corners are in ring order; the outline is closed from the last point back
            // to the first.
            Polygon shape = map.addPolygon(new PolygonOptions()
                    .strokeColor(Color.LTGRAY)
                    .strokeWidth(6f)
                    .add(southWest)
                    .add(southEast)
                    .add(northEast)
                    .add(northWest));

            polygons.add(shape);

            GroundOverlayOptions options = new GroundOverlayOptions();
            Bitmap bitmap = PolygonHelper.createLabelBitmap(groupKey, Color.LTGRAY);
            // If the label bitmap fails, that cell keeps its outline but gets no label, and the
            // loop goes on to the next cell.
            try {
                options.image(BitmapDescriptorFactory.fromBitmap(bitmap));
            } catch (RuntimeException e) {
                Log.e("MapHelper", "RuntimeException: drawDeveloperShapes(): fromBitmap() threw developer mode exception: ", e);
                ErrorReporter.getInstance().recordException(e);
                MapsActivity.instance.showOnUiThread("Error drawing developer overlay!", Snackbar.LENGTH_INDEFINITE);
                continue;
            }
            options.visible(true);
            // The label is centred on the cell and is 1000 metres wide.
            options.position(center5, 1000);
            groundOverlays.add(map.addGroundOverlay(options));
        }
    }



    /**
     * Only ACTION_SEARCH does any work; ACTION_MAIN and other actions are ignored.
     */
    public static void handleSearchIntent(Intent intent) {

        Log.i("MapHelper", "handleIntent: intent=" + intent);
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

            try {
                // A failed camera move is only recorded, so the search still runs.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(MapHelper.australiaBounds, 0));
            } catch (IllegalStateException e) {
                e.printStackTrace();
                ErrorReporter.getInstance().recordException(e);
            }

            // clearMap also empties the request set and refetches the current view before the
            // search starts.
            MapStateManager.clearMap();

            String search = intent.getStringExtra(SearchManager.QUERY);

            PolygonHelper.clearOthers(1, true, null);
            PolygonHelper.clearOthers(2, true, null);

            MapsActivity.instance.reselectFollowGps();
            // Setting this flag stops CameraMoveListener from showing its zoom-in hint over the
            // search results.
            SearchState.searchActive = true;

            String jsonQuery;
            Snackbar snackbar;
            // Exactly four digits is treated as a postcode. Any other text is searched by site
            // name.
            if (search.matches("\\d{4}")) {
                jsonQuery = "postcode~~" + search;
                snackbar = MapsActivity.showSnackbar("Searching for postcode: " + search, Snackbar.LENGTH_INDEFINITE, false);

            } else {
                // The literal %25 pairs are URL-encoded percent signs placed around the encoded
                // search text.
                jsonQuery = "name~~%25" + URLEncoder.encode(search) + "%25";
                snackbar = MapsActivity.showSnackbar("Searching sites for: " + search, Snackbar.LENGTH_INDEFINITE, false);
            }

            MapsActivity.instance.getTitleBar().setTitle("Searching: " + search);

            try {
                URL infoUrl = new URL(MapsActivity.getStringResource(R.string.server) + MapsActivity.getStringResource(R.string.search, jsonQuery, "geohash"));

                // The snackbar is handed to the task so the task can replace the indefinite
                // "Searching" message.
                BaseJsonTask.trackTask(new SiteSearchTask(infoUrl, snackbar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));

                // On success the method returns here, so the handlers below only run when the task
                // could not be started.
                return;
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
                ErrorReporter.getInstance().recordException(e1);
                MapsActivity.showToast("Error parsing the server URL!");
            } catch (RejectedExecutionException executionException) {
                ErrorReporter.getInstance().recordException(executionException);
                MapsActivity.showToast("Your phone is working too hard!");
            }

        } else if (Intent.ACTION_MAIN.equals(intent.getAction())) {
        }
    }

    /**
     * Claims each (geohash, carrier) pair, except for hidden carriers. A pair already claimed is
     * loaded from cache, and a new pair is downloaded. Since every carrier starts hidden, nothing
     * is fetched until one is enabled.
     */
    public static void fetchTowers(String geohash, boolean refreshFromServer) {

        if (PolygonHelper.drawingDisabled) return;

        for (TowerCategory telco : TowerCategory.values()) {

            if (MapStateManager.hiddenCarriers.contains(telco)) continue;

            try {
                URL helperUrl = new URL(MapsActivity.getStringResource(R.string.server) + MapsActivity.getStringResource(R.string.sites, telco.name(), "geohash%3D%3D" + geohash));
                SiteFetchTask fetchTask = new SiteFetchTask(telco, helperUrl, geohash, refreshFromServer, 0, 0);

                // The claim happens after the task is built but before it runs, so only the first
                // caller for a pair starts a download.
                if (MapStateManager.claimQuery(geohash, telco)) {

                    fetchTask.loadCached();
                    continue;
                }

                BaseJsonTask.trackTask(fetchTask.executeOnExecutor(SiteFetchTask.executor));

            } catch (MalformedURLException e) {
                e.printStackTrace();
                ErrorReporter.getInstance().recordException(e);
                MapsActivity.showToast("Error parsing the server URL!");
                // Releasing the claim on failure lets a later camera move try the same pair again,
                // instead of falling back to the cache forever.
                MapStateManager.releaseQuery(geohash, telco);

            } catch (RejectedExecutionException executionException) {
                ErrorReporter.getInstance().recordException(executionException);
                MapsActivity.showToast("Your phone is working too hard!");
                MapStateManager.releaseQuery(geohash, telco);
            }

        }
    }

    public static void fetchTowersInView() {
        if (map == null) return;

        centerLatitude = map.getCameraPosition().target.latitude;
        centerLongitude = map.getCameraPosition().target.longitude;

        Log.d("MapsActivity", "onMapScroll: lat=" + centerLatitude + " lon=" + centerLongitude);
        // Precision 5 means the whole view is fetched as the one geohash cell containing the
        // camera centre.
        String geohash5 = GeoRounder.encode(centerLatitude, centerLongitude, 5);
        fetchTowers(geohash5, true);

    }

    /**
     * Removes the outlines and labels from the map and drops the references, so the next draw
     * starts empty.
     */
    public static void clearShapes() {

        for (Polygon shape : polygons) {
            shape.remove();
        }
        polygons.clear();

        for (GroundOverlay overlay : groundOverlays) {
            overlay.remove();
        }
        groundOverlays.clear();
    }
}
