/*
 * Downloads the transmitter sites of one geohash cell for one tower category and pairs each
 * returned row with a marker option. It then adds the markers to the map. Tasks run on a shared,
 * bounded thread pool. Once this task's markers are added, onPostExecute queues follow-up work on
 * that pool: a repeat task while url is still set, a GetDevices task for the antennas of the sites
 * just loaded, and, through fetchNeighbourSites, a ring of neighbouring cells while few sites have
 * been found. The static download snackbar is dismissed when a task ends with no pool thread
 * active.
 */
package app.towers.task;

import android.util.Log;

import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import app.billing.MapHelper;
import app.billing.MapStateManager;
import app.model.Site;
import app.towers.tech.AreaType;
import app.towers.tech.TowerCategory;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;

import geo.GeoRounder;

import geohash.Direction;

import reporting.ErrorReporter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

//
// Task to asynchronously fetch the transmitter sites of a geohash area for one tower category.
//
public final class SiteFetchTask extends BaseJsonTask {

    private static final String TAG = "GetSites";

    public static final ThreadPoolExecutor executor;
    /**
     * Static, so only a task that finds it unset shows a new one. Any task that finishes or is
     * cancelled while no pool thread is active dismisses and clears it.
     */
    public static Snackbar downloadSnackbar; // shared across tasks

    static {
        // With 4 processors this gives 5 core threads, up to 9 threads, and idle extra threads end
        // after 3000 seconds. A ThreadPoolExecutor grows past its core size only once the 128-slot
        // queue is full. When it cannot grow either, DiscardOldestPolicy drops the oldest queued
        // task without notice.
        final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        final int CORE_POOL_SIZE = CPU_COUNT + 1;
        final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
        final int KEEP_ALIVE = 3000;

        ThreadFactory threadFactory = new ThreadFactory() {
            public final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "GetSites AsyncTask #" + mCount.getAndIncrement());
            }
        };

        BlockingQueue<Runnable> poolWorkQueue = new ArrayBlockingQueue<>(128);

        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
                TimeUnit.SECONDS, poolWorkQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    }



    public final String geohash;
    public final HashMap<MarkerOptions, Site> sites;
    public final boolean recursive;
    public final int recursionDepth;
    public final TowerCategory telco;
    /**
     * Running total of sites along a chain of tasks. It is passed in, raised by this task's sites
     * in onPostExecute, and handed on to follow-ups; fetchNeighbourSites only widens the search
     * while it is below 20.
     */
    public int siteCount;


    public SiteFetchTask(TowerCategory telco, URL url, String geohash,
                         boolean recursive, final int sitesLoaded, final int recursionDepth) {
        super(url);

        this.telco = telco;
        this.geohash = geohash;
        this.recursive = recursive;
        this.siteCount = sitesLoaded;
        this.recursionDepth = recursionDepth;

        if (this.url == null) {
            throw new IllegalArgumentException("The URL object cannot be empty!");
        }

        sites = new HashMap<>();

    }


    @Override
    public final void parseResponse(JSONObject json) throws JSONException {
        Log.i(TAG, "GetSites(): url=" + url);
        if (downloadSnackbar == null) {
            downloadSnackbar = MapsActivity.showSnackbar("Downloading " + telco + " towers...", Snackbar.LENGTH_LONG, false);
        }

        rows = json.getJSONArray("rows");

        // Picks a density class from the row count: 50 or more is METRO, 30 to 49 is URBAN, 5 to
        // 29 is SUBURBAN, and fewer is OPEN. For example, 12 rows give SUBURBAN.
        AreaType area =
                rows.length() >= 50 ? AreaType.METRO
                        : rows.length() >= 30 ? AreaType.URBAN
                        : rows.length() >= 5 ? AreaType.SUBURBAN
                        : AreaType.OPEN;

        // A task with a follow-up URL always uses the metro area
        if (url != null)
            area = AreaType.METRO;

        for (int i = 0; i < rows.length(); ++i) {
            JSONObject obj = rows.getJSONObject(i);
            JSONObject values = obj.getJSONObject("values");

            Site site = new Site(telco, area);
            JSONObject lat, lon, name, state, postcode, elevation;

            name = values.getJSONObject("site_id");
            site.name = name.optString("value");
            name = values.getJSONObject("name");
            site.locality = name.optString("value");
            if (values.has("licensing_area_id")) {
                values.getJSONObject("licensing_area_id");
            }
            lat = values.getJSONObject("latitude");
            site.latitude = lat.optDouble("value");
            lon = values.getJSONObject("longitude");
            site.longitude = lon.optDouble("value");
            state = values.getJSONObject("state");
            site.state = state.optString("value");
            postcode = values.getJSONObject("postcode");
            site.postcode = postcode.optString("value");
            elevation = values.getJSONObject("elevation");
            site.elevation = (elevation.optString("value")); // could be empty or null

            // Hue and rotation both follow the site's own carrier. Carriers not listed in the
            // switch keep 0 degrees, the same as optus.
            float colour = site.getCarrierHue();
            TowerCategory telco = site.carrier;

            // Icon rotation per carrier
            float angle = 0f;
            switch (telco) {
                case optus:
                    break;
                case telstra:
                    angle = -60f;
                    break;
                case vodafone:
                    angle = 60f;
                    break;
                case nbn:
                    angle = 120f;
                    break;
                case other:
                    angle = -120f;
                    break;
                case radio:
                    angle = 160f;
                    break;
                case tv:
                    angle = -160f;
                    break;
                case cbrs:
                    angle = -120f;
                    break;
                case civil:
                    angle = 120f;
                    break;
                case aviation:
                    angle = -25f;
                    break;
                case pager:
                    angle = 25f;
                    break;
            }

            // Checked once per row. Clearing url means no follow-up task is built from it, and
            // rows already parsed stay in sites.
            if (isCancelled()) {
                Log.i(TAG, "Task isCancelled: " + this);
                url = null;
                return;
            }

            // A marker whose site has no tower passing the filters is created hidden; loadCached
            // later reapplies the same visibility test.
            MarkerOptions mark = new MarkerOptions()
                    .position(new LatLng(site.latitude, site.longitude))
                    .title(site.locality)
                    .icon(BitmapDescriptorFactory.defaultMarker(colour))
                    .rotation(angle)
                    .alpha(0.7f)
                    .visible(site.hasUnfilteredTower());
            sites.put(mark, site);
        }
    }


    public final void fetchNeighbourSites() throws MalformedURLException {
        // Within the same category only
        if (recursive && siteCount < 20 && recursionDepth < 3) {
            final int depth = recursionDepth + 1;
            String currentHash = geohash;
            StringBuilder filter = new StringBuilder();

            // Moves from the original cell to the top-left corner of the ring, passing the new
            // depth to both calls.
            currentHash = GeoRounder.neighbour(currentHash, Direction.LEFT, depth);
            currentHash = GeoRounder.neighbour(currentHash, Direction.TOP, depth);

            // Walk the ring of neighbours around the original geohash
            Direction[] dirs = new Direction[] {Direction.RIGHT, Direction.BOTTOM, Direction.LEFT, Direction.TOP};
            // Walks four sides of depth*2 steps each, which is 8*depth cells in all: 8 at depth 1,
            // 16 at depth 2 and 24 at depth 3.
            for (int j = 0; j < dirs.length; ++j) {
                Direction dir = dirs[j];
                for (int i = 0; i < depth * 2; ++i) {
                    // Only cells for which claimQuery returns false enter the filter. %3D%3D is
                    // the URL-encoded ==, and || joins the terms.
                    if (!MapStateManager.claimQuery(currentHash, telco))
                        filter.append("geohash" + "%3D%3D").append(currentHash).append("||");
                    currentHash = GeoRounder.step(currentHash, dir);
                }
            }

            // Drops the trailing ||. When no cell was added, nothing is fetched and the widening
            // ends here.
            if (filter.length() > 2) {
                filter.delete(filter.length() - 2, filter.length());
                Log.i(TAG, "fetchNeighbourSites: recursionDepth=" + recursionDepth + " telco=" + telco + " filter=" + filter);
                URL url = new URL(MapsActivity.getStringResource(R.string.server)
                        + MapsActivity.getStringResource(R.string.sites, telco.name(), filter));

                // The follow-up keeps the original geohash, so its own ring is centred on the same
                // cell, one step wider.
                SiteFetchTask task = new SiteFetchTask(telco, url, geohash,
                        recursive, siteCount, recursionDepth + 1);
                trackTask(task.executeOnExecutor(executor));
            }
        }
    }


    /**
     * The markers of an already claimed geohash and carrier are the cache: their visibility is
     * applied again from the current filters, and nothing is fetched.
     */
    public final void loadCached() {
        for (Marker marker : MapStateManager.markerSites.keySet()) {
            Site site = MapStateManager.markerSites.get(marker);
            if (site != null && site.carrier == telco
                    && geohash.equals(GeoRounder.encode(site.latitude, site.longitude, geohash.length()))) {
                marker.setVisible(site.hasUnfilteredTower());
            }
        }
    }


    @Override
    public final void onCancelled() {
        super.onCancelled();
        // Releases the MapStateManager query for this cell and category when the task is
        // cancelled.
        MapStateManager.releaseQuery(geohash, telco);
        if (downloadSnackbar != null && executor.getActiveCount() == 0) {
            downloadSnackbar.dismiss();
            downloadSnackbar = null;
        }
    }


    @Override
    public final void onPostExecute(Void arg) {
        super.onPostExecute(arg);
        // Adds this task's rows to the running count before the count is passed to any follow-up.
        siteCount += sites.size();

        // Now add all the markers to the map in the main UI thread
        for (MarkerOptions mark : sites.keySet()) {
            Site site = sites.get(mark);
            Marker marker;
            // Adding the marker and registering it in markerSites happen under one lock on
            // MapStateManager.class. Code that takes the same lock never sees a marker without its
            // Site.
            synchronized (MapStateManager.class) {
                marker = MapHelper.map.addMarker(mark);
                MapStateManager.markerSites.put(marker, site);
            }
        }

        // Queued tasks are not part of getActiveCount, so the snackbar can go while work is still
        // waiting in the queue.
        if (downloadSnackbar != null && executor.getActiveCount() == 0) {
            downloadSnackbar.dismiss();
            downloadSnackbar = null;
        }

        // A url that is still set starts another task with the same url, cell, count and depth.
        // Otherwise, while towers are shown, the geohash outlines are cleared and drawn again.
        if (url != null) {
            SiteFetchTask task = new SiteFetchTask(telco, url,
                    this.geohash, recursive, siteCount, recursionDepth);
            trackTask(task.executeOnExecutor(executor));
        } else if (MapHelper.showTowers) {
            MapHelper.clearShapes();
            MapHelper.drawGeohashShapes();
        }

        // Builds one OR-term per site. For example, sites A1 and B2 give
        // site_id%3D%3DA1||site_id%3D%3DB2 once trimmed.
        String coordFilter = "";
        for (MarkerOptions options : sites.keySet()) {
            Site site = sites.get(options);
            coordFilter = coordFilter + "site_id" + "%3D%3D" + site.name + "||";
        }

        // Show not only transmitter sites but also the antennas (creates more markers)...
        if (coordFilter.length() > 2) {
            coordFilter = coordFilter.substring(0, coordFilter.length() - 2); // remove trailing || operator
            try {
                // Mobile carriers ask for the extra active field (%2C is an encoded comma) through
                // the device_details_mobile resource. Both branches hand GetDevices this task's
                // sites map.
                if (telco.isMobileCarrier()) {
                    String fields = "sdd_id%2Cdevice_registration_identifier%2Csite_id%2Cfrequency%2Cemission%2Cbandwidth%2Cpolarisation%2Cheight%2Ceirp%2Cantenna_id%2Ccall_sign%2Cazimuth"
                            + "%2Cactive";
                    URL urlAntennas = new URL(MapsActivity.getStringResource(R.string.server)
                            + MapsActivity.getStringResource(R.string.device_details_mobile, telco.name(), fields, coordFilter));
                    GetDevices task = new GetDevices(urlAntennas, telco, sites);
                    task.executeOnExecutor(executor);
                } else {
                    String fields = "sdd_id%2Cdevice_registration_identifier%2Csite_id%2Cfrequency%2Cemission%2Cbandwidth%2Cpolarisation%2Cheight%2Ceirp%2Cantenna_id%2Ccall_sign%2Cazimuth";
                    URL urlAntennas = new URL(MapsActivity.getStringResource(R.string.server)
                            + MapsActivity.getStringResource(R.string.device_details, telco.name(), fields, coordFilter));
                    GetDevices task = new GetDevices(urlAntennas, telco, sites);
                    task.executeOnExecutor(executor);
                }
            } catch (MalformedURLException e) {
                Log.e(TAG, "onPostExecute: ", e);
                ErrorReporter.getInstance().recordException(e);
                MapsActivity.showToast("Error parsing the server URL!");
            } catch (RejectedExecutionException e) {
                ErrorReporter.getInstance().recordException(e);
                MapsActivity.showToast("Your phone is working too hard!");
            }
        }

        try {
            // Runs after every completed task, including one that just started a repeat. A URL
            // that cannot be built releases this cell's query.
            fetchNeighbourSites();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
            MapsActivity.showToast("Error parsing the server URL!");
            MapStateManager.releaseQuery(geohash, telco);
        }

    }

}
