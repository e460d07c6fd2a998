package app.billing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.google.android.gms.internal.ads.ValueNames;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.snackbar.Snackbar;

import geo.GeoMath;
import app.base.ActivityHolder;
import app.model.Cell;
import app.model.Site;
import reporting.ErrorReporter;
import app.celltower.LocationHelper;
import app.towers.task.BaseJsonTask;
import app.towers.task.GeoUtils;
import app.towers.task.GetElevation;
import app.towers.tech.AreaType;
import app.towers.tech.CellGeneration;
import app.towers.tech.PolygonContainer;
import app.towers.tech.Range;
import app.towers.tech.SortedDoublePair;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.RejectedExecutionException;

/*******************************************************************************
 * Manages the generation and caching of polygons.
 ******************************************************************************/
public abstract class PolygonHelper {
    public static int lastIndex = CellGeneration.LTE.getThresholds().length - 1;
    public static boolean boostEnabled = true;
    public static boolean drawingDisabled = false;
    public static boolean showClass1 = false;
    public static boolean showFdd = false;
    public static boolean showTdd = false;
    public static boolean elevationEnabled = false;
    public static boolean keepEntries = false;
    public static final ConcurrentHashMap<Site, ConcurrentHashMap<Cell, ConcurrentSkipListSet<PolygonContainer>>> primaryOverlays = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Site, ConcurrentHashMap<Cell, ConcurrentSkipListSet<PolygonContainer>>> secondaryOverlays = new ConcurrentHashMap<>();
    public static Map<Site, Set<Cell>> primaryFilters = new ConcurrentHashMap<>();
    public static Map<Site, Set<Cell>> secondaryFilters = new ConcurrentHashMap<>();
    public static boolean showLabels = true;
    public static boolean refreshDone = true;

    /**
     * Cancel all background tasks.
     *
     * @param type 1=Primary, 2=Secondary
     * @param all  true=Cancel all types
     */
    public static synchronized void cancelTasks(int type, boolean all) {
        for (AsyncTask task : BaseJsonTask.activeTasks) {
            if (all || (task instanceof GeoUtils && ((GeoUtils) task).type == type)) {
                task.cancel(true);
            }
        }

        // Only one short wait is made here, so some tasks may still be finishing on return.
        if (GeoUtils.executor.getActiveCount() > 0) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException ie) {
                Log.e("GetLicenceHRP", "clearSitePatterns: Failed cancelling active GetLicenceHRP threads!", ie);
            }
        }
    }

    /**
     * Remove others that is not this specific site.
     *
     * @param type 1=Primary, 2=Secondary
     * @param all  true=Clear all types
     * @param site The current focused site
     */
    public static synchronized void clearOthers(int type, boolean all, Site site) {
        cancelTasks(type, all);

        // Clearing keepEntries makes the removals below drop the map entries too, not just the
        // shapes.
        keepEntries = false;

        if (type == 1) {
            for (Site s : primaryOverlays.keySet()) {
                if (!s.equals(site)) {
                    updatePolygons(type, s, null, false, false);
                }
            }
        }
        else if (type == 2) {
            for (Site s : secondaryOverlays.keySet()) {
                if (!s.equals(site)) {
                    updatePolygons(type, s, null, false, false);
                }
            }
        }
    }

    /**
     * Draw one polygon for one cell based on estimated predicted coverage.
     *
     * @param type 1=Primary, 2=Secondary
     * @param c    The current ranked cell whose distance radius is to be calculated
     * @param s    The site representing a cell tower
     * @param list Coordinates for the rings of the polygon, filled by this method
     */
    public static void drawEstimate(int type, Cell c, Site s, ArrayList<List<LatLng>> list) {
        if (s != null && c != null) {
            // Converts the frequency from Hz to whole MHz, e.g. 700000000 becomes 700. The same
            // value is used as the channel in the radius model and in the label.
            int channelRaw = (int) (c.frequency / 1000 / 1000);
            int[] powers = c.technology.getThresholds();
            int towerHeight;
            try {
                // If the height is missing, reading it fails. The height then falls back to 0,
                // which the next line raises to 10.
                towerHeight = c.towerHeight;
            } catch (NullPointerException npe) {
                Log.e("PolygonHelper", "NullPointerException: towerHeight", npe);
                towerHeight = 0;
            }
            // Heights below 10 are treated as 10 so the radius model always gets a usable antenna
            // height.
            towerHeight = towerHeight < 10 ? 10 : towerHeight;

            // Sample 144 bearings, each in the middle of a 2.5° sector (1.25, 3.75, … 358.75).
            // Every ring therefore gets one point per bearing, in clockwise order.
            for (double at = 1.25; at < 360; at += 2.5) {

                int elevationOffset = 0;
                TreeSet<SortedDoublePair> elevationValues = new TreeSet<>();
                if (elevationEnabled) {
                    // With elevation on, the terrain profile along this bearing also raises the
                    // effective height and adjusts the radius below. Negative offsets count as 0.
                    elevationValues = s.buildDistanceSet(GetElevation.SPACINGS[18], at);
                    elevationOffset = s.getMedianOffset(elevationValues);
                    elevationOffset = elevationOffset < 0 ? 0 : elevationOffset;
                }

                double signal = c.estimateSignal(at);

                // Build one ring per signal threshold from index 0 up to lastIndex. The caller
                // must supply at least lastIndex + 1 lists. Any ring index without a list is
                // logged and skipped.
                for (int i = 0; i <= lastIndex; i++) {
                    double powerThreshold = powers[i];
                    // Signal margin above this threshold, i.e. the received level on this bearing
                    // minus the threshold in dBm.
                    double adjustedPower = (signal - powerThreshold);

                    double radius = GeoUtils.pathLoss(c.site.areaType, adjustedPower, channelRaw, towerHeight + elevationOffset);
                    if (elevationEnabled) {
                        radius = GeoUtils.refineDistance(s, elevationValues, radius, at, channelRaw, towerHeight);
                    }

                    // Radii are capped at 100 so a single bearing cannot push the ring arbitrarily
                    // far out.
                    radius = radius > 100 ? 100 : radius;

                    LatLng latLng = GeoUtils.destinationPoint(s.getLocation(), at, radius);

                    try {
                        list.get(i).add(latLng);
                    } catch (IndexOutOfBoundsException ioobe) {
                        Log.w("PolygonHelper", "IndexOutOfBoundsException", ioobe);
                    }
                }
            }

            addPolygons(type, c, s, list);
        }
    }

    /**
     * Add cached polygons for all rings of one cell for one site.
     *
     * @param type 1=Primary, 2=Secondary
     * @param c    The current cell
     * @param s    The site representing a cell tower
     * @param list Coordinates for rings of the polygon
     */
    public synchronized static void addPolygons(int type, Cell c, Site s, ArrayList list) {
        ConcurrentSkipListSet<PolygonContainer> newPolygons = new ConcurrentSkipListSet<>();
        for (int i = 0; i < list.size(); i++) {
            if (((List) list.get(i)).size() == 0) {
                continue;
            }

            long capacity = c.estimateThroughput();
            // Opacity grows slowly with capacity. For example, with high accuracy and a capacity
            // of 1E06: 30 + (int)(2 * log1p(1)) = 30 + 1 = 31. Without accuracy the base is 10.
            // Telcos without capacity shading always get 50.
            int alpha = s.carrier.isMobileCarrier() ? (LocationHelper.highAccuracy ? 30 : 10) + ((int) (2 * java.lang.Math.log1p(1.0 * capacity / 1E06))) : 50;
            int mapType = MapHelper.map.getMapType();
            // Satellite and hybrid imagery is busier, so fills get 25 more alpha there.
            if (mapType == GoogleMap.MAP_TYPE_SATELLITE || mapType == GoogleMap.MAP_TYPE_HYBRID) {
                alpha += 25;
            }

            // With boost off, the stroke and label colours get alpha 0, so only the fill shows.
            int adjustedAlpha = boostEnabled ? alpha + 30 : 0;
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll((List) list.get(i))
                    .strokeColor(i == list.size() - 1 ? s.carrier.colorWithAlpha(adjustedAlpha) : Color.TRANSPARENT)
                    .strokeWidth(6)
                    .fillColor(s.carrier.colorWithAlpha(alpha));

            GroundOverlayOptions frequencyGroundOverlayOptions = new GroundOverlayOptions();

            CellGeneration generation = c.technology;
            int channelRaw = (int) (c.frequency / 1000 / 1000);
            String channelDescription = channelRaw + " MHz  " + generation;
            Bitmap frequencyBitmap = createLabelBitmap(channelDescription, s.carrier.colorWithAlpha(adjustedAlpha));
            try {
                frequencyGroundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(frequencyBitmap));
            } catch (RuntimeException re) {
                Log.e("PolygonHelper", "RuntimeException: createPolygon(): fromBitmap() threw frequency exception: ", re);
                ErrorReporter.getInstance().recordException(re);
                MapsActivity.instance.showOnUiThread("Error drawing frequency overlay!", Snackbar.LENGTH_INDEFINITE);
            }
            frequencyGroundOverlayOptions.visible(true);
            frequencyGroundOverlayOptions.transparency(0);

            GroundOverlayOptions signalStrengthGroundOverlayOptions = new GroundOverlayOptions();

            String signalStrengthLabel = c.site.areaType.label + " @ " + generation.getThresholds()[i] + " dBm " + (generation == CellGeneration.LTE || generation == CellGeneration.NR ? "RSRP" : "RSSI");
            Bitmap signalStrengthLabelBitmap = createLabelBitmap(signalStrengthLabel, s.carrier.colorWithAlpha((int) (adjustedAlpha * 0.7)));
            try {
                signalStrengthGroundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(signalStrengthLabelBitmap));
            } catch (RuntimeException re) {
                Log.e("PolygonHelper", "RuntimeException: createPolygon(): fromBitmap() threw signal strength exception: ", re);
                ErrorReporter.getInstance().recordException(re);
                MapsActivity.instance.showOnUiThread("Error drawing signal strength overlay!", Snackbar.LENGTH_INDEFINITE);
            }
            signalStrengthGroundOverlayOptions.visible(true);
            signalStrengthGroundOverlayOptions.transparency(0);

            // Map objects are created only while the site is still registered for this type. A
            // site cleared meanwhile gets nothing drawn or cached.
            if ((type == 1 && primaryOverlays.containsKey(s)) || (type == 2 && secondaryOverlays.containsKey(s))) {
                ArrayList<GroundOverlay> groundOverlays = new ArrayList<>();
                if (i == list.size() - 1) {
                    // Frequency labels go on the outermost ring only. They are placed at every
                    // 15th point from a random start between 0 and 14, so labels of neighbouring
                    // cells tend not to line up. The bound size - 1 keeps arrayPosition + 1 in
                    // range.
                    for (int arrayPosition = (int) (java.lang.Math.random() * 15); arrayPosition < ((List) list.get(i)).size() - 1; arrayPosition = arrayPosition + 15) {
                        try {
                            LatLng fromPosition = ((LatLng) ((List) list.get(i)).get(arrayPosition));
                            LatLng toPosition = ((LatLng) ((List) list.get(i)).get(arrayPosition + 1));

                            // The distance from the site gives the label size, and the heading
                            // back to the site gives the direction it is shifted.
                            int width = (int) GeoMath.distance(fromPosition, s.getLocation());
                            int bearing = (int) GeoMath.heading(fromPosition, s.getLocation());

                            GroundOverlay frequencyOverlay = createOverlay(frequencyGroundOverlayOptions, bearing, width, fromPosition, toPosition, 17500, 4f);
                            groundOverlays.add(frequencyOverlay);
                        } catch (IndexOutOfBoundsException ioobe) {
                            ioobe.printStackTrace();
                            ErrorReporter.getInstance().recordException(ioobe);
                        }
                    }
                }
                if (LocationHelper.highAccuracy) {
                    LatLng fromPosition, toPosition;
                    int arrayPosition = 0;
                    try {
                        // The start point comes from the cell azimuth halved. A missing azimuth
                        // leaves it at 0.
                        arrayPosition = c.bearing / 2;
                    } catch (NullPointerException npe) {
                        // Without an azimuth, start at the first point
                    }
                    try {
                        // If the points two apart around the start are out of range, fall back to
                        // the first point, and then the second or the first again for the end.
                        // This lets a ring with one point still get a label.
                        fromPosition = ((LatLng) ((List) list.get(i)).get(arrayPosition + 1));
                        toPosition = ((LatLng) ((List) list.get(i)).get(arrayPosition + 3));
                    } catch (IndexOutOfBoundsException ioobe) {
                        fromPosition = ((LatLng) ((List) list.get(i)).get(0));
                        try {
                            toPosition = ((LatLng) ((List) list.get(i)).get(1));
                        } catch (IndexOutOfBoundsException ioobe1) {
                            toPosition = ((LatLng) ((List) list.get(i)).get(0));
                        }
                    }

                    int width = (int) GeoMath.distance(fromPosition, s.getLocation());
                    int bearing = (int) GeoMath.heading(fromPosition, s.getLocation());

                    GroundOverlay signalStrengthOverlay = createOverlay(signalStrengthGroundOverlayOptions, bearing, width, fromPosition, toPosition, 4000, 1.5f);
                    groundOverlays.add(signalStrengthOverlay);
                }

                // The polygon is added after its labels, and the two are kept together in one
                // container.
                Polygon polygon = MapHelper.map.addPolygon(polygonOptions);
                polygon.setClickable(false);

                newPolygons.add(new PolygonContainer(i, polygon, groundOverlays));
            }
        }

        // Caching replaces the cell's previous entry. If the site is no longer registered,
        // anything created is removed from the map.
        if (type == 1 && primaryOverlays.containsKey(s)) {
            primaryOverlays.get(s).put(c, newPolygons);
        } else if (type == 2 && secondaryOverlays.containsKey(s)) {
            secondaryOverlays.get(s).put(c, newPolygons);
        } else {
            for (PolygonContainer newPolygon : newPolygons) {
                for (GroundOverlay groundOverlay : newPolygon.overlays) {
                    groundOverlay.remove();
                }
                newPolygon.polygon.remove();
            }
        }

        // An analytics view is logged whenever rings were supplied, even if every ring was empty
        // and nothing was drawn.
        if (list.size() > 0) {
            Bundle params = new Bundle();
            params.putString("site_id", s.name);
            params.putString("site_telco", s.carrier.label);
            params.putString("device_lteType", ValueNames.nameOf(c.getCoverageClass()));
            params.putString("device_networkType", c.technology.name());
            params.putString("device_antennaCapacity", c.estimateThroughput() + "");
            MapsActivity.instance.analytics.logEvent(params, "view_item");
        }
    }

    /**
     * Main drawing method.
     * <p>
     * Draw polygons for one site and it's associated cell on the Google Map.
     *
     * @param type              1=Primary, 2=Secondary
     * @param s                 The site representing a cell tower
     * @param licenceNumberSet  The filter set corresponding to the cell licence number
     * @param redraw            false=Only remove existing polygons, true=Draw them again after removal
     * @param reuse             true=Reuse existing cached coordinates of the polygon
     */
    public static void updatePolygons(int type, Site s, Set<Cell> licenceNumberSet, boolean redraw, boolean reuse) {
        if (drawingDisabled) {
            return;
        }
        // Locking on the site serialises removal and redraw of the same site across threads. Other
        // sites are not blocked.
        synchronized (s) {
            HashMap<Cell, ConcurrentSkipListSet<PolygonContainer>> cachedPolygons = new HashMap<>();

            // A registered site always has its matching cells removed first. The removed shapes
            // are kept in cachedPolygons for reuse. With redraw false the call stops
            // after removal.
            if (type == 1 && primaryOverlays.containsKey(s)) {
                removeOverlays(primaryOverlays, s, licenceNumberSet, cachedPolygons);
                if (!redraw) {
                    return;
                }
            } else if (type == 2 && secondaryOverlays.containsKey(s)) {
                removeOverlays(secondaryOverlays, s, licenceNumberSet, cachedPolygons);
                if (!redraw) {
                    return;
                }
            }

            if (elevationEnabled) {
                try {
                    // Elevation is requested only once per site. The flag is cleared on failure so
                    // a later update can retry. Drawing is abandoned on failure.
                    if (!s.elevationRequested) {
                        s.elevationRequested = true;
                        String paramsString = GetElevation.buildPositionsString(s.getLocation());
                        URL url = new URL(MapsActivity.getStringResource(R.string.google_elevation, paramsString, "YOUR_GOOGLE_API_KEY"));
                        GetElevation getElevation = new GetElevation(s, url);
                        getElevation.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } catch (MalformedURLException e) {
                    s.elevationRequested = false;
                    e.printStackTrace();
                    ErrorReporter.getInstance().recordException(e);
                    MapsActivity.showToast("Error parsing the server URL!");
                    return;
                } catch (RejectedExecutionException ree) {
                    s.elevationRequested = false;
                    ErrorReporter.getInstance().recordException(ree);
                    MapsActivity.showToast("Your phone is working too hard!");
                    return;
                }
            }

            // The site must be registered before any drawing starts. addPolygons and the
            // background tasks only cache results for registered sites.
            if (type == 1 && !primaryOverlays.containsKey(s)) {
                primaryOverlays.put(s, new ConcurrentHashMap<>());
            } else if (type == 2 && !secondaryOverlays.containsKey(s)) {
                secondaryOverlays.put(s, new ConcurrentHashMap<>());
            }

            // Iterate through cell towers and draw polygons
            for (Cell c : s.towers) {
                // A non-empty filter set selects exactly its cells. A null or empty set falls back
                // to each cell's own visibility.
                if (licenceNumberSet != null && !licenceNumberSet.isEmpty() ? !licenceNumberSet.contains(c) : !c.isFiltered()) {
                    continue;
                }
                // Reuse redraws from the points of the shapes just removed, without recomputing or
                // refetching them.
                if (reuse && cachedPolygons.containsKey(c)) {
                    ArrayList list = new ArrayList<>();
                    for (PolygonContainer oldPolygon : cachedPolygons.get(c)) {
                        list.add(oldPolygon.polygon.getPoints());
                    }
                    addPolygons(type, c, s, list);
                    continue;
                }

                // A fresh calculation resets keepEntries, so later removals drop map entries
                // again.
                keepEntries = false;
                ArrayList<List<LatLng>> list = new ArrayList<>();
                // One empty ring list per threshold up to lastIndex, matching what drawEstimate
                // and the task fill.
                for (int i = 0; i <= lastIndex; i++) {
                    list.add(i, new ArrayList<LatLng>());
                }

                // Without a registration identifier draw an estimate, otherwise request the coverage from the server
                // Cells without a registration identifier, or any cell when estimateOnly is set,
                // get a locally computed estimate instead of server coverage.
                if (c.registrationId == null || c.registrationId.isEmpty() || MapHelper.estimateOnly) {
                    drawEstimate(type, c, s, list);
                    MapsActivity.showSnackbar("Drawing estimated polygon for " + (int) (c.frequency / 1000 / 1000) + " MHz...", Snackbar.LENGTH_LONG, false);
                    continue;
                }

                String parameters = "device_registration_identifier%3D%3D" + c.registrationId;
                try {
                    URL url = new URL(MapsActivity.getStringResource(R.string.server) + MapsActivity.getStringResource(R.string.licence_hrp, parameters, "start_angle%2Cpower"));
                    GeoUtils task = new GeoUtils(type, s, c, list, url);
                    // Tracked so cancelTasks and refreshPolygons can cancel it later.
                    BaseJsonTask.trackTask(task.executeOnExecutor(GeoUtils.executor));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    ErrorReporter.getInstance().recordException(e);
                    MapsActivity.showToast("Error parsing the server URL!");
                } catch (RejectedExecutionException ree) {
                    ErrorReporter.getInstance().recordException(ree);
                    MapsActivity.showToast("Your phone is working too hard!");
                }
            }
        }
    }

    /**
     * Redraw polygons from their cached coordinates.
     *
     * @param type     1=Primary, 2=Secondary
     * @param overlays The polygons to redraw, by site and cell
     */
    public static void redrawPolygons(int type, ConcurrentHashMap<Site, ConcurrentHashMap<Cell, ConcurrentSkipListSet<PolygonContainer>>> overlays) {
        // Iterate a copy because addPolygons writes back into the same maps during the loop.
        ConcurrentHashMap<Site, ConcurrentHashMap<Cell, ConcurrentSkipListSet<PolygonContainer>>> snapshot = new ConcurrentHashMap<>(overlays);
        for (Site s : snapshot.keySet()) {
            for (Cell c : snapshot.get(s).keySet()) {
                ConcurrentSkipListSet<PolygonContainer> oldPolygons = snapshot.get(s).get(c);
                ArrayList list = new ArrayList<>();
                for (PolygonContainer oldPolygon : oldPolygons) {
                    Log.i("PolygonHelper", "redrawPolygons: oldContainer=" + oldPolygon);
                    list.add(oldPolygon.polygon.getPoints());
                }
                addPolygons(type, c, s, list);
            }
        }
    }

    /**
     * Refresh polygons for all sites and cell towers with the given filter
     *
     * @param reuse Whether to reuse cached polygon coordinates or re-get them. true = Reuse, false = Re-get
     */
    public static synchronized void refreshPolygons(boolean reuse) {
        // Nothing happens while refreshDone is true.
        if (refreshDone) {
            return;
        }

        // Keep cancelling coverage tasks and polling every 25 ms until no worker is active. This
        // stops stale results from landing after the redraw starts.
        do {
            for (AsyncTask task : BaseJsonTask.activeTasks) {
                if (task instanceof GeoUtils) {
                    task.cancel(true);
                }
            }

            if (GeoUtils.executor.getActiveCount() > 0) {
                try {
                    Thread.sleep(25);
                } catch (InterruptedException ie) {
                    Log.e("GetLicenceHRP", "refreshPolygons: Failed cancelling active GetLicenceHRP threads!", ie);
                }
            }
        } while (GeoUtils.executor.getActiveCount() > 0);

        for (Site s : primaryOverlays.keySet()) {
            updatePolygons(1, s, primaryFilters.get(s), true, reuse);
        }

        for (Site s : secondaryOverlays.keySet()) {
            updatePolygons(2, s, secondaryFilters.get(s), true, reuse);
        }
    }

    /**
     * Remove a set of cells' polygons for one site.
     *
     * @param sitePolygons       The polygons of all sites
     * @param site               The site to remove
     * @param licenceNumberSet   The set of cells to remove under the site
     * @param cachedPolygonCells Reference to cached polygons for that cell
     */
    public static void removeOverlays(ConcurrentHashMap sitePolygons, Site site, Set licenceNumberSet, HashMap cachedPolygonCells) {
        // Every matching cell's shapes are removed from the map; a null or empty set matches every
        // cell, as in updatePolygons. Its old containers are recorded, possibly null, so the caller
        // can reuse their points.
        for (Cell c : ((ConcurrentHashMap<Cell, ConcurrentSkipListSet<PolygonContainer>>) sitePolygons.get(site)).keySet()) {
            if (licenceNumberSet == null || licenceNumberSet.isEmpty() || licenceNumberSet.contains(c)) {
                ConcurrentSkipListSet<PolygonContainer> oldPolygons = ((ConcurrentHashMap<Cell, ConcurrentSkipListSet<PolygonContainer>>) sitePolygons.get(site)).get(c);
                if (oldPolygons != null) {
                    for (PolygonContainer oldPolygon : oldPolygons) {
                        for (GroundOverlay overlay : oldPolygon.overlays) {
                            if (overlay != null) {
                                overlay.remove();
                            }
                        }
                        oldPolygon.polygon.remove();
                    }
                }
                cachedPolygonCells.put(c, oldPolygons);
            }
        }

        // With keepEntries set, the map entries stay in place and only the drawn shapes are gone.
        if (!keepEntries) {
            if (licenceNumberSet == null || licenceNumberSet.isEmpty()) {
                sitePolygons.remove(site);
            } else {
                for (Cell c : (Set<Cell>) licenceNumberSet) {
                    try {
                        ((ConcurrentHashMap<Cell, ConcurrentSkipListSet<PolygonContainer>>) sitePolygons.get(site)).remove(c);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                        ErrorReporter.getInstance().recordException(npe);
                    }
                }
                // Once no cells are left, the site entry is dropped as well.
                if (((ConcurrentHashMap<Cell, ConcurrentSkipListSet<PolygonContainer>>) sitePolygons.get(site)).isEmpty()) {
                    try {
                        sitePolygons.remove(site);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                        ErrorReporter.getInstance().recordException(npe);
                    }
                }
            }
        }
    }

    /**
     * Select a signal threshold from a radio group and refresh the polygons.
     *
     * @param thresholdIndex Index of the weakest signal threshold to draw.
     * @param menuItem       The selected menu item.
     */
    public static void selectRadioOption(int thresholdIndex, MenuItem menuItem) {
        if (!menuItem.isChecked()) {
            menuItem.setCheckable(true);
            menuItem.setChecked(true);
            menuItem.setIcon(R.drawable.ic_radio_selected);

            if (MapsActivity.instance.thresholdItem != null) {
                MapsActivity.instance.thresholdItem.setChecked(false);
                MapsActivity.instance.thresholdItem.setIcon(R.drawable.ic_radio_unselected);
            }

            MapsActivity.instance.thresholdItem = menuItem;
            // Changing the weakest threshold changes the ring count, so coverage is recomputed
            // rather than reused.
            lastIndex = thresholdIndex;
            refreshPolygons(false);
        }
    }

    public static GroundOverlay createOverlay(GroundOverlayOptions groundOverlayOptions, float bearing, float width, LatLng position1, LatLng position2, int scalingFactor, float radiusScale) {
        boolean rotateMore = false;
        LatLng toPosition = position2;
        LatLng fromPosition = position1;
        // When the camera faces roughly south (bearing between 90 and 270), the endpoints are
        // swapped and the label is turned a further 180°. This keeps text from appearing upside
        // down.
        if (MapHelper.map.getCameraPosition().bearing > 90 && MapHelper.map.getCameraPosition().bearing < 270) {
            rotateMore = true;
            toPosition = fromPosition;
            fromPosition = position2;
        }
        float orientation = (float) GeoMath.heading(fromPosition, toPosition);
        // Shifts the segment heading by 90° toward zero, which sets the rotation passed to the
        // label overlay. A heading of exactly 0 is left as is.
        if (orientation < 0) {
            orientation = orientation + 90;
        } else if (orientation > 0) {
            orientation = orientation - 90;
        }

        if (rotateMore) {
            orientation = orientation + 180;
        }

        // Float division. For example, a width of 35000 with a scaling factor of 17500 offsets the
        // label by 2. With a radius scale of 4, the label is 8750 wide.
        float actualScale = width / scalingFactor;
        float actualWidth = width / radiusScale;

        LatLng overlayPosition = GeoUtils.destinationPoint(position1, bearing, actualScale);
        try {
            groundOverlayOptions.position(overlayPosition, actualWidth);
            groundOverlayOptions.bearing(orientation);
            return MapHelper.map.addGroundOverlay(groundOverlayOptions);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }

        return null;
    }

    /**
     * Creates a text label to be shown on the polygon.
     *
     * @param text  The label to be shown on the polygon.
     * @param color The color to draw the text.
     * @return A bitmap representing the text shown.
     */
    public static Bitmap createLabelBitmap(String text, int color) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(100);

        textPaint.setColor(color);

        textPaint.setStrokeWidth(0);
        textPaint.setShadowLayer(1, 0, 0, Color.BLACK);

        textPaint.setTextAlign(Paint.Align.LEFT);

        // Adding 0.5 before truncating rounds the measured text size to the nearest pixel.
        int textWidth = (int) (textPaint.measureText(text) + 0.5f);
        float baseline = (int) (-textPaint.ascent() + 0.5f);
        int textHeight = (int) (textPaint.descent() + baseline + 0.5f);

        Bitmap textBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
        new Canvas(textBitmap).drawText(text, 0, baseline, textPaint);

        ArrayList<Drawable> layers = new ArrayList<>();
        layers.add(new BitmapDrawable(ActivityHolder.getActivity().getResources(), textBitmap));
        LayerDrawable layerDrawable = new LayerDrawable(layers.toArray(new Drawable[layers.size()]));
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);

        // Extra margin around the text
        int padding = 5;

        // The padding adds 5 px only on the right and bottom, since the text is drawn from the
        // origin.
        Bitmap output = Bitmap.createBitmap(textWidth + padding, textHeight + padding, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        layerDrawable.setBounds(0, 0, textWidth, textHeight);

        layerDrawable.draw(canvas);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(ActivityHolder.getActivity().getResources(), output);

        bitmapDrawable.setBounds(0, 0, textWidth + padding, textHeight + padding);
        // The result is a mutable ARGB_8888 copy.
        return bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Draw or hide the signal of an area type.
     *
     * @param menuItem The menu item from the tower signal overflow menu.
     * @param areaType The area type corresponding to the menu item.
     */
    public static void toggleAreaType(MenuItem menuItem, AreaType areaType) {
        if (!menuItem.isChecked()) {
            // Draw polygons
            MapStateManager.hiddenAreaTypes.remove(areaType);

            menuItem.setChecked(true);
            menuItem.setIcon(R.drawable.ic_checked);
        } else {
            MapStateManager.hiddenAreaTypes.add(areaType);

            menuItem.setChecked(false);
            menuItem.setIcon(R.drawable.ic_unchecked);
        }

        MapStateManager.refreshMarkerVisibility();

        // Hiding or showing an area type redraws from cached points.
        refreshPolygons(true);
    }

    /**
     * Draw or hide the signal if the corresponding band is on.
     *
     * @param menuItem The band item.
     * @param band     The band's frequency range in MHz.
     */
    public static void toggleBand(MenuItem menuItem, Range<Integer> band) {
        if (!menuItem.isChecked()) {
            // Draw polygons
            MapStateManager.hiddenBands.remove(band);

            menuItem.setChecked(true);
            menuItem.setIcon(R.drawable.ic_checked);
        } else {
            MapStateManager.hiddenBands.add(band);

            menuItem.setChecked(false);
            menuItem.setIcon(R.drawable.ic_unchecked);
        }

        MapStateManager.refreshMarkerVisibility();

        // Hiding a band reuses cached points. Showing one refetches, because cells that were
        // hidden have no cached points.
        refreshPolygons(!menuItem.isChecked());
    }

    /**
     * Draw or hide the signal if the corresponding technology is on (2G, 3G, 4G, 5G).
     *
     * @param menuItem   The technology item.
     * @param generation The cell generation technology.
     */
    public static void toggleTechnology(MenuItem menuItem, CellGeneration generation) {
        if (!menuItem.isChecked()) {
            MapStateManager.hiddenTechnologies.remove(generation);

            menuItem.setChecked(true);
            menuItem.setIcon(R.drawable.ic_checked);
        } else {
            MapStateManager.hiddenTechnologies.add(generation);

            menuItem.setChecked(false);
            menuItem.setIcon(R.drawable.ic_unchecked);
        }

        MapStateManager.refreshMarkerVisibility();

        // Same rule as the band toggle: reuse when hiding, recompute when showing.
        refreshPolygons(!menuItem.isChecked());
    }
}
