/*
 * Estimates which mapped tower site and cells a phone measurement most likely came from, then
 * draws the result on the map. The constructor reads one measurement, and optionally an NR
 * measurement, from JSON. doInBackground walks the site markers, filters them by activity, carrier
 * and radio technology, and lets calculateMostLikelyDevice keep a running best match in
 * connectedTowers. onPostExecute then draws direction lines, labels and coverage through
 * drawCurrentConnectedTower, or hides the overlays when nothing matched. All map objects live in
 * static queues shared by every task, split into primary (mode 1) and secondary (mode 2), so each
 * new draw can remove or hide what an earlier one left.
 */
package app.towers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import au.com.bitbot.phonetowers.MapsActivity;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import app.billing.CellInfoPanel;
import app.billing.MapHelper;
import app.billing.MapStateManager;
import app.billing.PolygonHelper;

import app.celltower.LocationHelper;

import app.towers.task.GeoUtils;

import app.towers.tech.CellGeneration;
import app.towers.tech.CellUtils;
import app.towers.tech.FieldFormat;
import app.towers.tech.FrequencyFormat;
import app.towers.tech.SortedDoublePair;
import app.towers.tech.TowerCategory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.base.ActivityHolder;

import app.model.Cell;
import app.model.Site;

import geo.GeoMath;
import geo.GeoRounder;
import strings.AppConstants;
import reporting.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public final class TowerDisplayTask extends AsyncTask implements TowerUpdatable {

    /**
     * Shared "#%" formatter for confidence values, so 0.75 prints as "75%"; used in the marker
     * title and in the map labels.
     */
    public static final DecimalFormat percentFormat;

    /**
     * Distance-and-bearing labels for mode 2; drawCellDirectionLines empties it on each current
     * draw before adding a new one.
     */
    public static final ConcurrentLinkedQueue<GroundOverlay> secondaryLabels;

    /**
     * Timing-advance ring polygons for mode 2, replaced as a group by drawTimingAdvanceRings.
     */
    public static final ConcurrentLinkedQueue<Polygon> secondaryPolygons;

    // multiplier applied to the reported timing advance value
    public static int timingAdvanceScale = 2;

    /**
     * Sites that already have a direction line in mode 1, checked so that a site is not drawn
     * twice within one pass.
     */
    public static final Set<Site> primaryDrawnSites;

    /**
     * Mode 2 counterpart of primaryDrawnSites.
     */
    public static final Set<Site> secondaryDrawnSites;

    /**
     * Direction polylines from the marker to a site in mode 1; they are removed on a current draw
     * and only hidden by hidePrimaryOverlays.
     */
    public static final ConcurrentLinkedQueue<Polyline> primaryLines;

    /**
     * Mode 2 direction polylines.
     */
    public static final ConcurrentLinkedQueue<Polyline> secondaryLines;

    /**
     * Mode 1 cell-number and confidence labels laid along the direction line.
     */
    public static final ConcurrentLinkedQueue<GroundOverlay> primaryOverlays;

    /**
     * Mode 2 cell-number and confidence labels.
     */
    public static final ConcurrentLinkedQueue<GroundOverlay> secondaryOverlays;

    /**
     * Mode 1 distance-and-bearing labels, shown only for current draws.
     */
    public static final ConcurrentLinkedQueue<GroundOverlay> primaryLabels;

    /**
     * Mode 1 timing-advance rings.
     */
    public static final ConcurrentLinkedQueue<Polygon> primaryPolygons;
    /**
     * Measured frequency in Hz, or null when the JSON has no value; doInBackground uses it to
     * choose cells and to decide on fallback cells.
     */
    public Long frequency;
    public final int signal;
    /**
     * Cell identity from the measurement; defaults to 0 when the key is absent.
     */
    public final long cellId;
    public final int mobileCountryCode;
    public final String measuredAt;
    public final CellGeneration radioTech;
    /**
     * Taken from "psc", or from "pci" when "psc" is missing; onPostExecute copies it to the
     * matched cells' cellNumber.
     */
    public final int scramblingCode;
    public final int asu;
    public final int mobileNetworkCode;
    public final int locationAreaCode;
    public boolean displayed = false;
    public Long bandwidth;
    public String band;
    /**
     * Raw timing advance before scaling; null when the JSON has no value.
     */
    public Integer timingAdvance;
    /**
     * Result of the search: each best-matching site mapped to its candidate cells. It starts empty
     * and is filled only by calculateMostLikelyDevice and the NR merge in doInBackground.
     */
    public final LinkedHashMap<Site, Set<Cell>> connectedTowers = new LinkedHashMap<>();
    /**
     * NR frequency, left null when there is no NR measurement or its frequency is null.
     */
    public Long nrFrequency;
    public final LatLng position;
    /**
     * Smallest distance mismatch seen so far across all sites. It is fed back into each
     * calculateMostLikelyDevice call, so a later site replaces the match only if it fits at least
     * as well.
     */
    public int bestDistance = Integer.MAX_VALUE;

    /**
     * 1 selects the primary overlay queues and filters and 2 the secondary ones; other values draw
     * into neither queue set.
     */
    public final int mode;

    static {
        // Every shared collection is created once for the class, so all task instances read and
        // write the same map objects.
        percentFormat = new DecimalFormat("#%");
        primaryDrawnSites = Collections.synchronizedSet(new HashSet());
        secondaryDrawnSites = Collections.synchronizedSet(new HashSet());
        primaryLines = new ConcurrentLinkedQueue<Polyline>();
        secondaryLines = new ConcurrentLinkedQueue<Polyline>();
        primaryOverlays = new ConcurrentLinkedQueue<GroundOverlay>();
        secondaryOverlays = new ConcurrentLinkedQueue<GroundOverlay>();
        primaryLabels = new ConcurrentLinkedQueue<GroundOverlay>();
        secondaryLabels = new ConcurrentLinkedQueue<GroundOverlay>();
        primaryPolygons = new ConcurrentLinkedQueue<Polygon>();
        secondaryPolygons = new ConcurrentLinkedQueue<Polygon>();
    }

    /**
     * Set by onFrequencyReady. Together with displayed, it gates tryDisplay.
     */
    public boolean ready = false;

    /**
     * Adds a semi-transparent marker at the current location whose title holds a fixed-width text
     * report of the measurement and of each matched site and cell. Nothing is drawn when there is
     * no current marker.
     */
    public static void showMeasurementMarker(final CellGeneration cellGeneration, final Long frequency, final Long bandwidth, final String measuredAt, final int mcc, final int mnc, final int lac, final long cellId, final int cellNumber, final String band, final int signal, final int asu, final Integer timingAdvance, final LinkedHashMap<Site, Set<Cell>> connectedTowers) {
        if (LocationHelper.currentMarker != null) {
            final Integer ta;
            if (timingAdvance != null) {
                // The raw value is scaled here, so with a scale of 2 a raw value of 3 is reported
                // as 6 and converted to distance as 6.
                ta = TowerDisplayTask.timingAdvanceScale * timingAdvance;
            }
            else {
                ta = null;
            }
            final String frequencyText = FrequencyFormat.format(frequency, false);
            final String bandwidthText = FrequencyFormat.format(bandwidth, false);
            final String distanceText = CellUtils.formatDistance(CellUtils.timingAdvanceToDistance(cellGeneration, ta));
            final StringBuilder sb = new StringBuilder();
            sb.append(AppConstants.padTitle("Measurement Uploaded to Server", 36));
            sb.append("\n\nTime   : ");
            sb.append(measuredAt);
            sb.append(" UTC\nTower  : ");
            // Builds the tower identity as zero-padded parts, mcc to 3 digits, mnc to 2, lac and
            // cell ID to 5 and cell number to 3, each passed to FieldFormat.append with "-" as the
            // separator argument.
            FieldFormat.append("%03d", new Object[]{mcc}, sb, "-");
            FieldFormat.append("%02d", new Object[]{mnc}, sb, "-");
            FieldFormat.append("%05d", new Object[]{lac}, sb, "-");
            FieldFormat.append("%05d", new Object[]{cellId}, sb, "-");
            sb.append(String.format("%03d", cellNumber));
            sb.append("\nTech   : ");
            sb.append(cellGeneration.name());
            sb.append((band != null) ? (" Band " + band + ", " + frequencyText) : "");
            sb.append("\nSignal : ");
            // LTE and NR report RSRP; every other technology is labelled RSSI.
            sb.append(((cellGeneration == CellGeneration.LTE) || (cellGeneration == CellGeneration.NR)) ? "RSRP" : "RSSI");
            sb.append(" ");
            sb.append(signal);
            sb.append("dBm, ");
            sb.append(asu);
            sb.append(" ASU\n         Timing Advance ");
            sb.append((ta != null) ? (ta + " (" + distanceText + ")") : "unknown");
            sb.append("\n         Bandwidth ");
            sb.append(bandwidthText);
            String str = sb.toString();
            // Adds one site block per matched site, then one line per cell giving its registration
            // ID and confidence as a percentage.
            for (final Site site : connectedTowers.keySet()) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(str);
                sb2.append("\nACMA   : Site ID    ");
                sb2.append(AppConstants.pad(site.name, 8));
                str = sb2.toString();
                final Iterator<Cell> iterator2 = connectedTowers.get(site).iterator();
                while (iterator2.hasNext()) {
                    final Cell cell = iterator2.next();
                    final StringBuilder sb3 = new StringBuilder();
                    sb3.append(str);
                    sb3.append("\n         Device Reg " + AppConstants.pad(cell.registrationId, 8) + "  " + AppConstants.pad(TowerDisplayTask.percentFormat.format(cell.confidence), 4));
                    str = sb3.toString();
                }
            }
            // Hue 45 and alpha 0.4 set the marker apart, and its visibility follows the global
            // showMarkers switch.
            final Marker marker = MapHelper.map.addMarker(new MarkerOptions().position(LocationHelper.currentMarker.getPosition()).title(str).icon(BitmapDescriptorFactory.defaultMarker(45.0f)).rotation(0.0f).alpha(0.4f).visible(CellInfoPanel.showMarkers));
            if (!connectedTowers.isEmpty()) {
                // The marker is linked to its match set only when one exists, so a marker for an
                // unmatched measurement has no cache entry.
                CellInfoPanel.cellCache.put(marker, connectedTowers);
            }
        }
    }

    /**
     * Scores each cell of one site against the point and updates map with the best candidates. It
     * returns the lowest mismatch found, or bestCellDistance unchanged if no cell did at least as
     * well. A cell becomes a candidate only when its mismatch is no worse than best; among those
     * candidates the smallest azimuth error wins. map holds only the site that won last, and an
     * earlier site's entry is cleared when a new winner appears.
     */
    public static int calculateMostLikelyDevice(final Site site, final Collection<Cell> cells, final LatLng point, final Integer ta, final int bestCellDistance, final Map<Site, Set<Cell>> map) {
        // Site-to-point distance plus one, so the confidence division below never divides by zero
        // when the point sits on the site.
        final int distance = (int) GeoMath.distance(site.getLocation(), point) + 1;
        final int bearing = (int) GeoMath.heading(site.getLocation(), point);
        // Terrain profile along the bearing, passed only to getMedianOffset when elevation is
        // enabled.
        final TreeSet<SortedDoublePair> profile = site.buildDistanceSet(distance, bearing);
        final Iterator<Cell> iterator = cells.iterator();
        int bestAngle = Integer.MAX_VALUE;
        int best = bestCellDistance;
        while (iterator.hasNext()) {
            final Cell cell = iterator.next();
            // Hz to whole MHz, so 1800000000 becomes 1800 for the path-loss model.
            final long frequencyMhz = cell.frequency / 1000000L;
            final int towerHeight = cell.getTowerHeight();
            final double signal = cell.estimateSignal(bearing);
            final CellGeneration tech = cell.technology;
            final int[] thresholds = tech.getThresholds();
            // Signal headroom above the technology's first threshold, which feeds the path-loss
            // estimate of how far this cell's signal reaches.
            final double margin = signal - thresholds[0];
            int elevationOffset = 0;
            if (PolygonHelper.elevationEnabled) {
                // Positive terrain offset adds to the tower height, and a negative one is clamped
                // to zero so terrain never lowers the antenna.
                elevationOffset = site.getMedianOffset(profile);
                if (elevationOffset < 0) {
                    elevationOffset = 0;
                }
            }
            // Mismatch between the path-loss reach, scaled by 1000, and the real distance, both in
            // the units distance uses.
            int difference = Math.abs((int) (1000.0 * GeoUtils.pathLoss(site.areaType, margin, frequencyMhz, towerHeight + elevationOffset)) - distance);
            if (difference >= Integer.MAX_VALUE) {
                difference = Integer.MAX_VALUE;
            }
            if (ta != null) {
                // With a timing advance the mismatch comes from timing instead of path loss, using
                // the step above the scaled value; for example, with a raw value of 5 and a scale
                // of 2 it uses (5+1)*2 = 12 steps.
                difference = Math.abs(CellUtils.timingAdvanceToDistance(tech, Math.round((ta + 1) * TowerDisplayTask.timingAdvanceScale)) - distance);
            }
            // Confidence falls with the relative mismatch and is clamped to 0..1. For example, a
            // mismatch of 500 at distance 2000 gives 0.75, and a mismatch of 3000 gives -0.5,
            // which is clamped to 0.
            cell.confidence = 1.0 - Math.abs(difference * 1.0 / distance);
            if (cell.confidence < 0.0) {
                cell.confidence = 0.0;
            }
            if (cell.confidence > 1.0) {
                cell.confidence = 1.0;
            }
            // Every scored cell is marked as not in the database, so drawCellDirectionLines always
            // gives these cells a confidence label.
            cell.inDatabase = false;
            if (difference <= best) {
                try {
                    final int cellBearing = (int) GeoMath.heading(cell.site.getLocation(), point);
                    final Integer azimuth = cell.bearing;
                    int azimuthValue;
                    if (azimuth == null) {
                        azimuthValue = 0;
                    }
                    else {
                        azimuthValue = azimuth;
                    }
                    // Smallest angle between the cell's azimuth and the heading to the point.
                    // Azimuth 350 with heading 10 gives 340, which folds to 20, and a missing
                    // azimuth counts as 0.
                    final int rawAngle = Math.abs(azimuthValue - cellBearing) % 360;
                    int angle = rawAngle;
                    if (rawAngle > 180) {
                        angle = 360 - rawAngle;
                    }
                    // bestAngle is local to this call, so the first candidate of each call always
                    // resets map to this site alone.
                    if (angle < bestAngle) {
                        // the new best angle counts even if storing the cell fails
                        bestAngle = angle;
                        map.clear();
                        final LinkedHashSet<Cell> set = new LinkedHashSet<Cell>();
                        set.add(cell);
                        map.put(site, set);
                    }
                    else if (angle == bestAngle) {
                        final Set<Cell> set2 = map.get(site);
                        set2.add(cell);
                        map.put(site, set2);
                    }
                }
                catch (NullPointerException cause) {
                    // missing data: keep the cell as a candidate anyway
                    Set<Cell> candidates;
                    // When this site has no entry yet, results from earlier sites are dropped so
                    // that map keeps describing a single site.
                    if ((candidates = map.get(site)) == null) {
                        map.clear();
                        candidates = new LinkedHashSet<Cell>();
                    }
                    candidates.add(cell);
                    map.put(site, candidates);
                    Log.e("CalculateConnectedTower", "calculateMostLikelyDevice(): nullpointer: connectedSite=" + site.name + " connectedDevice=" + cell, cause);
                    ErrorReporter.getInstance().recordException(cause);
                }
                // best drops to this mismatch even when the angle test kept map unchanged, so
                // later cells and sites must beat it.
                best = difference;
            }
        }
        return best;
    }

    /**
     * Publishes map as the drawing filter for the mode, draws direction lines, and redraws
     * coverage polygons only for a current, coverage-enabled draw. An empty map leaves the filters
     * and existing overlays untouched.
     */
    public static void drawCurrentConnectedTower(final Marker marker, final Map<Site, Set<Cell>> map, final boolean showCoverage, final int mode, final boolean isCurrent) {
        if (map.isEmpty()) {
            Log.w("CalculateConnectedTower", "drawCurrentConnectedTower: connectedDevices is empty!");
            return;
        }
        if (mode == 1) {
            PolygonHelper.primaryFilters = map;
        }
        else {
            PolygonHelper.secondaryFilters = map;
        }
        drawCellDirectionLines(mode, isCurrent, marker, map);
        if (showCoverage && isCurrent) {
            for (final Site site : map.keySet()) {
                // Runs before each site's polygon update, and for a map with several sites it runs
                // again for each one.
                PolygonHelper.clearOthers(mode, false, null);
                PolygonHelper.updatePolygons(mode, site, map.get(site), true, false);
            }
        }
    }

    /**
     * Runs on the UI thread after the search. It either draws the match or hides this mode's
     * overlays when no site matched.
     */
    @Override
    public final void onPostExecute(final Object o) {
        super.onPostExecute(o);
        if (!this.connectedTowers.isEmpty()) {
            for (final Site site : this.connectedTowers.keySet()) {
                Log.i("CalculateConnectedTower", "displayClosestTower(): Final connectedSite=" + site.name);
                for (final Cell cell : this.connectedTowers.get(site)) {
                    // The scrambling code becomes the cell number, which drawCellDirectionLines
                    // shows as "Cell NNN" when it is positive.
                    cell.cellNumber = this.scramblingCode;
                    Log.i("CalculateConnectedTower", "displayClosestTower(): Final connectedSite=" + site.name + " connectedDevices=" + cell);
                }
            }
            // The displayed flag must be set before tryDisplay, because tryDisplay only builds the
            // marker once both displayed and ready are true.
            this.displayed = true;
            this.tryDisplay();
            // Coverage drawing follows the high-accuracy location flag, and isCurrent is true so
            // old lines and labels of this mode are replaced.
            drawCurrentConnectedTower(LocationHelper.currentMarker, this.connectedTowers, LocationHelper.highAccuracy, this.mode, true);
            return;
        }
        Log.i("CalculateConnectedTower", "displayClosestTower(): Final connectedSite is null");
        // Only modes 1 and 2 have overlays to hide, but clearOthers is called for any mode.
        if (mode == 1) {
            hidePrimaryOverlays();
        }
        else if (mode == 2) {
            hideSecondaryOverlays();
        }
        PolygonHelper.clearOthers(mode, false, null);
    }

    /**
     * Background search over all site markers. Per site it narrows to cells of the measured
     * technology and frequency, scores them, and tries NR cells for a site that is currently the
     * best match.
     */
    @Override
    public final Object doInBackground(final Object[] params) {
        if (PolygonHelper.drawingDisabled) {
            // Cancelling here means AsyncTask calls onCancelled instead of onPostExecute, so
            // nothing is drawn or hidden.
            this.cancel(true);
            return null;
        }
        Log.i("CalculateConnectedTower", "Starting to calculate the nearest tower...");
        if (position != null) {
            for (final Marker marker : MapStateManager.markerSites.keySet()) {
                final Site site = MapStateManager.markerSites.get(marker);
                if (site != null) {
                    if (!site.active) {
                        continue;
                    }
                    final MapsActivity activity = ActivityHolder.getActivity();
                    if (activity != null) {
                        // Carrier key is MCC padded to 3 digits plus MNC padded to 2, so MCC 505
                        // and MNC 1 give "50501". When no category matches, or no activity is
                        // available, sites are not filtered by carrier.
                        final TowerCategory category = CellUtils.findCategory(String.format("%03d", this.mobileCountryCode) + String.format("%02d", this.mobileNetworkCode));
                        if (category != null) {
                            if (!category.equals(site.carrier)) {
                                continue;
                            }
                        }
                    }
                    // Sites with no cell of the measured technology are skipped before findTowers
                    // is called.
                    boolean hasTech = false;
                    final Iterator<Cell> iterator2 = site.towers.iterator();
                    while (iterator2.hasNext()) {
                        if (this.radioTech == iterator2.next().technology) {
                            hasTech = true;
                            break;
                        }
                    }
                    if (hasTech) {
                        final HashSet cells = site.findTowers(this.radioTech, frequency);
                        if (cells.size() == 0) {
                            // no known cell on this frequency: assume a default emission for the band;
                            // without a frequency the site is skipped
                            if (frequency != null && frequency >= 900000000L && frequency <= 999000000L) {
                                cells.add(new Cell(site, "8M40W7W", frequency, this.radioTech));
                            }
                            else {
                                if (frequency == null || frequency < 1800000000L || frequency > 1899000000L) {
                                    continue;
                                }
                                cells.add(new Cell(site, "20M0W7D", frequency, this.radioTech));
                            }
                        }
                        Integer usedTa = null;
                        // Timing advance is used only for GSM and LTE, and only when it is present
                        // and below Integer.MAX_VALUE; otherwise path loss alone decides.
                        if ((this.radioTech == CellGeneration.GSM || this.radioTech == CellGeneration.LTE) && this.timingAdvance != null && this.timingAdvance < Integer.MAX_VALUE) {
                            usedTa = this.timingAdvance;
                        }
                        final LatLng latLng = new LatLng(position.latitude, position.longitude);
                        this.bestDistance = calculateMostLikelyDevice(site, cells, latLng, usedTa, this.bestDistance, this.connectedTowers);
                        final HashSet nrCells = site.findTowers(CellGeneration.NR, nrFrequency);
                        // NR is tried only for a site that is currently the best match in
                        // connectedTowers.
                        if (!nrCells.isEmpty() && this.connectedTowers.containsKey(site)) {
                            Log.d("CalculateConnectedTower", "displayClosestTower(): Start calculateMostLikelyDevice() for NR");
                            final LinkedHashMap<Site, Set<Cell>> nrConnectedTowers = new LinkedHashMap<Site, Set<Cell>>();
                            // NR scoring uses its own map, a fresh limit and no timing advance, so
                            // it cannot change bestDistance or displace the main match.
                            calculateMostLikelyDevice(site, nrCells, new LatLng(position.latitude, position.longitude), null, Integer.MAX_VALUE, nrConnectedTowers);
                            if (!nrConnectedTowers.isEmpty() && nrConnectedTowers.containsKey(site)) {
                                final Set<Cell> set = this.connectedTowers.get(site);
                                // NR winners are added to the site's existing set rather than
                                // replacing it.
                                set.addAll(nrConnectedTowers.get(site));
                                this.connectedTowers.put(site, set);
                            }
                            Log.d("CalculateConnectedTower", "displayClosestTower(): End   calculateMostLikelyDevice() for NR");
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread after doInBackground cancels the task, and adds nothing to AsyncTask's
     * own handling.
     */
    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    /**
     * Reads the measurement fields. For numbers, a missing key gives 0 through optInt or optLong,
     * while frequency, bandwidth and ta become null when the key is absent or JSON null, because
     * isNull covers both cases.
     */
    public TowerDisplayTask(final int mode, final JSONObject measurement, final JSONObject nrMeasurement, final CellGeneration radioTech, final LatLng position) throws JSONException {
        this.mode = mode;
        this.radioTech = radioTech;
        this.position = position;
        GeoRounder.encode(position.latitude, position.longitude, 4);
        this.measuredAt = measurement.optString("measured_at");
        this.mobileCountryCode = measurement.optInt("mcc");
        this.mobileNetworkCode = measurement.optInt("mnc");
        this.locationAreaCode = measurement.optInt("lac");
        this.cellId = measurement.optLong("cellid");
        // Uses "psc" when it is present, then "pci", then 0.
        this.scramblingCode = measurement.optInt("psc", measurement.optInt("pci"));
        // "Unknown" remains when there is no "band" key, so showMeasurementMarker always appends a
        // band part.
        this.band = "Unknown";
        if (measurement.has("band")) {
            this.band = measurement.getString("band");
        }
        this.frequency = measurement.optLong("frequency");
        if (measurement.isNull("frequency")) {
            this.frequency = null;
        }
        this.bandwidth = measurement.optLong("bandwidth");
        if (measurement.isNull("bandwidth")) {
            this.bandwidth = null;
        }
        this.signal = measurement.optInt("signal");
        this.asu = measurement.optInt("asu");
        this.timingAdvance = measurement.optInt("ta");
        if (measurement.isNull("ta")) {
            this.timingAdvance = null;
        }
        if (nrMeasurement != null) {
            this.nrFrequency = nrMeasurement.optLong("frequency");
            if (nrMeasurement.isNull("frequency")) {
                this.nrFrequency = null;
            }
            // the NR bandwidth is read but not kept
            nrMeasurement.optLong("bandwidth");
            nrMeasurement.isNull("bandwidth");
        }
    }

    /**
     * Returns 45 points, one every 8 degrees, on a circle of radius metres around latLng, using a
     * spherical Earth of 6371.009 km. For example, radius 1000 gives about 0.009 degrees of
     * latitude, and at latitude 60 the longitude offset doubles because cos(60°) is 0.5.
     */
    public static ArrayList circlePoints(final LatLng latLng, final int radius) {
        final double latitudeOffset = Math.toDegrees(radius / 1000.0 / 6371.009);
        final double cos = Math.cos(Math.toRadians(latLng.latitude));
        final double steps = 45;
        final double stepAngle = 6.283185307179586 / steps;
        final ArrayList list = new ArrayList(45);
        for (int i = 0; i < 45; ++i) {
            // The longitude offset is divided by the cosine of the latitude so the circle stays
            // round as meridians converge.
            list.add(new LatLng(latLng.latitude + Math.sin(i * stepAngle) * latitudeOffset, latLng.longitude + Math.cos(i * stepAngle) * (latitudeOffset / cos)));
        }
        return list;
    }

    /**
     * Builds one translucent annulus around the current marker for ring number ring. Each larger
     * ring widens the band by one step on each side. For example, with a scale of 2 and a timing
     * advance of 5, ring 0 spans steps 10 to 11 and ring 3 spans 7 to 14. The overlapping fills
     * make the centre band look darker. currentMarker must not be null.
     */
    public static Polygon createRingPolygon(final CellGeneration cellGeneration, final int timingAdvance, final int ring) {
        final int outerSteps = Math.round(TowerDisplayTask.timingAdvanceScale * timingAdvance + ring + 1);
        final int innerSteps = Math.round(TowerDisplayTask.timingAdvanceScale * timingAdvance - ring);
        final int outerRadius = CellUtils.timingAdvanceToDistance(cellGeneration, outerSteps);
        final int innerRadius = CellUtils.timingAdvanceToDistance(cellGeneration, innerSteps);
        final ArrayList outerPoints = circlePoints(LocationHelper.currentMarker.getPosition(), outerRadius);
        final ArrayList innerPoints = circlePoints(LocationHelper.currentMarker.getPosition(), innerRadius);
        return MapHelper.map.addPolygon(new PolygonOptions().addAll(outerPoints).addHole(innerPoints).strokeWidth(0.0f).fillColor(Color.argb(60, 218, 165, 32)).visible(CellInfoPanel.showMarkers));
    }

    /**
     * Draws, for each site and cell in map, a dashed line from the marker to the site plus labels.
     * Current draws are thicker and more opaque, and they replace this mode's earlier lines and
     * labels. Other draws add to them and stop after the first cell of each site.
     */
    public static void drawCellDirectionLines(final int mode, final boolean isCurrent, final Marker marker, final Map<Site, Set<Cell>> map) {
        int lineWidth;
        if (isCurrent) {
            lineWidth = 10;
        }
        else {
            lineWidth = 6;
        }
        for (final Site site : map.keySet()) {
            for (final Cell cell : map.get(site)) {
                int alpha;
                if (isCurrent) {
                    alpha = 160;
                }
                else {
                    alpha = 80;
                }
                if (marker != null && site != null) {
                    final ArrayList<LatLng> list = new ArrayList<LatLng>();
                    list.add(marker.getPosition());
                    list.add(site.getLocation());
                    if (isCurrent) {
                        // For a current draw, this mode's lines and drawn-site record are reset
                        // before each line is added; ConcurrentLinkedQueue allows removal while it
                        // is being iterated.
                        if (mode == 1) {
                            primaryDrawnSites.clear();
                            for (final Polyline line : primaryLines) {
                                line.remove();
                                primaryLines.remove(line);
                            }
                        }
                        else if (mode == 2) {
                            secondaryDrawnSites.clear();
                            for (final Polyline line : secondaryLines) {
                                line.remove();
                                secondaryLines.remove(line);
                            }
                        }
                    }
                    // each site gets only one line per mode
                    if (mode == 1 ? primaryDrawnSites.contains(site) : mode == 2 && secondaryDrawnSites.contains(site)) {
                        break;
                    }
                    // Dash and gap always sum to 112, and higher confidence gives longer dashes.
                    // Confidence 0 gives 64/48, confidence 0.5 gives 88/24, and confidence 1 gives
                    // a solid 112/0.
                    final int dashExtra = (int) (48.0 * cell.confidence);
                    final Dash dash = new Dash(64 + dashExtra);
                    final Gap gap = new Gap(48 - dashExtra);
                    final List<PatternItem> pattern = Arrays.asList(new PatternItem[]{gap, dash});
                    final TowerCategory category = site.carrier;
                    if (mode == 1) {
                        primaryDrawnSites.add(site);
                        primaryLines.add(MapHelper.map.addPolyline(new PolylineOptions().addAll(list).width(lineWidth).color(category.colorWithAlpha(alpha)).pattern(pattern).visible(CellInfoPanel.showMarkers)));
                    }
                    else if (mode == 2) {
                        secondaryDrawnSites.add(site);
                        secondaryLines.add(MapHelper.map.addPolyline(new PolylineOptions().addAll(list).width(lineWidth).color(category.colorWithAlpha(alpha)).pattern(pattern).visible(CellInfoPanel.showMarkers)));
                    }
                    final int distance = (int) GeoMath.distance(marker.getPosition(), site.getLocation());
                    int bearing = (int) GeoMath.heading(marker.getPosition(), site.getLocation());
                    // Bearing is normalised to 0–359 for the log and the labels.
                    if (bearing < 0) {
                        bearing += 360;
                    }
                    final StringBuilder sb = new StringBuilder();
                    sb.append("drawCellDirectionLine: towerDistance=");
                    sb.append(distance);
                    sb.append(" towerBearing=");
                    sb.append(bearing);
                    Log.d("CalculateConnectedTower", sb.toString());
                    Bitmap labelBitmap;
                    if (cell.cellNumber > 0) {
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append("Cell ");
                        sb2.append(String.format("%03d", cell.cellNumber));
                        labelBitmap = PolygonHelper.createLabelBitmap(sb2.toString(), category.colorWithAlpha(alpha));
                    }
                    else {
                        labelBitmap = PolygonHelper.createLabelBitmap("Tower Distance", category.colorWithAlpha(alpha));
                    }
                    final GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
                    groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(labelBitmap));
                    groundOverlayOptions.visible(true);
                    groundOverlayOptions.transparency(0.0f);
                    // Cell and confidence labels of this mode are cleared once per current cell
                    // before the new label is added.
                    if (isCurrent) {
                        if (mode == 1) {
                            for (final GroundOverlay oldOverlay : primaryOverlays) {
                                oldOverlay.remove();
                                primaryOverlays.remove(oldOverlay);
                            }
                        }
                        else if (mode == 2) {
                            for (final GroundOverlay oldOverlay : secondaryOverlays) {
                                oldOverlay.remove();
                                secondaryOverlays.remove(oldOverlay);
                            }
                        }
                    }
                    // Each label type uses its own angle offset from the bearing and its own
                    // scale, so labels for the same line are drawn at different positions along
                    // it.
                    final GroundOverlay overlay = PolygonHelper.createOverlay(groundOverlayOptions, (isCurrent ? 8 : 5) + bearing, distance, marker.getPosition(), site.getLocation(), 2200, isCurrent ? 3.0f : 5.0f);
                    if (mode == 1) {
                        primaryOverlays.add(overlay);
                    }
                    else if (mode == 2) {
                        secondaryOverlays.add(overlay);
                    }
                    overlay.setVisible(CellInfoPanel.showMarkers);
                    // Confidence label appears when towers are shown, when the cell is not in the
                    // database, or on a current draw with confidence under 0.75.
                    if (MapHelper.showTowers || !cell.inDatabase || (isCurrent && cell.confidence < 0.75)) {
                        final StringBuilder sb3 = new StringBuilder();
                        sb3.append(TowerDisplayTask.percentFormat.format(cell.confidence));
                        sb3.append(" ");
                        String label;
                        if (cell.inDatabase) {
                            label = "in database";
                        }
                        else {
                            label = "confidence";
                        }
                        sb3.append(label);
                        final Bitmap labelBitmap2 = PolygonHelper.createLabelBitmap(sb3.toString(), category.colorWithAlpha(alpha));
                        final GroundOverlayOptions groundOverlayOptions2 = new GroundOverlayOptions();
                        groundOverlayOptions2.image(BitmapDescriptorFactory.fromBitmap(labelBitmap2));
                        groundOverlayOptions2.visible(true);
                        groundOverlayOptions2.transparency(0.0f);
                        final GroundOverlay overlay2 = PolygonHelper.createOverlay(groundOverlayOptions2, (isCurrent ? 20 : 10) + bearing, distance, marker.getPosition(), site.getLocation(), 2200, isCurrent ? 2.0f : 4.0f);
                        if (mode == 1) {
                            primaryOverlays.add(overlay2);
                        }
                        else if (mode == 2) {
                            secondaryOverlays.add(overlay2);
                        }
                        overlay2.setVisible(CellInfoPanel.showMarkers);
                    }
                    // For non-current draws, only one cell per site is drawn and the distance
                    // label is skipped.
                    if (!isCurrent) {
                        break;
                    }
                    // Distance-and-bearing label, made of the formatted distance, then "@", then
                    // the bearing in degrees.
                    final StringBuilder sb4 = new StringBuilder();
                    sb4.append(CellUtils.formatDistance(distance));
                    sb4.append(" @ ");
                    sb4.append(bearing);
                    sb4.append("°");
                    final Bitmap labelBitmap3 = PolygonHelper.createLabelBitmap(sb4.toString(), category.colorWithAlpha(alpha));
                    final GroundOverlayOptions groundOverlayOptions3 = new GroundOverlayOptions();
                    groundOverlayOptions3.image(BitmapDescriptorFactory.fromBitmap(labelBitmap3));
                    groundOverlayOptions3.visible(true);
                    groundOverlayOptions3.transparency(0.0f);
                    if (isCurrent) {
                        if (mode == 1) {
                            for (final GroundOverlay oldLabel : primaryLabels) {
                                oldLabel.remove();
                                primaryLabels.remove(oldLabel);
                            }
                        }
                        else if (mode == 2) {
                            for (final GroundOverlay oldLabel : secondaryLabels) {
                                oldLabel.remove();
                                secondaryLabels.remove(oldLabel);
                            }
                        }
                    }
                    final GroundOverlay overlay3 = PolygonHelper.createOverlay(groundOverlayOptions3, bearing - 8, distance, marker.getPosition(), site.getLocation(), 2200, 2.0f);
                    if (mode == 1) {
                        primaryLabels.add(overlay3);
                    }
                    else if (mode == 2) {
                        secondaryLabels.add(overlay3);
                    }
                    overlay3.setVisible(CellInfoPanel.showMarkers);
                }
            }
        }
    }

    /**
     * Replaces this mode's ring set. It always removes the old rings, then adds four new ones
     * (rings 0 to 3) only when a timing advance is given, is not negative and a current marker
     * exists. The raw timing advance is passed on and scaled inside createRingPolygon.
     */
    public static void drawTimingAdvanceRings(final int mode, final CellGeneration cellGeneration, final Integer timingAdvance) {
        if (mode == 1) {
            for (final Polygon ring : primaryPolygons) {
                primaryPolygons.remove(ring);
                ring.remove();
            }
        }
        else if (mode == 2) {
            for (final Polygon ring : secondaryPolygons) {
                secondaryPolygons.remove(ring);
                ring.remove();
            }
        }
        if (timingAdvance != null) {
            if (timingAdvance < 0) {
                return;
            }
            if (LocationHelper.currentMarker == null) {
                return;
            }
            for (int i = 0; i <= 3; ++i) {
                if (mode == 1) {
                    primaryPolygons.add(createRingPolygon(cellGeneration, timingAdvance, i));
                }
                else if (mode == 2) {
                    secondaryPolygons.add(createRingPolygon(cellGeneration, timingAdvance, i));
                }
            }
        }
    }

    /**
     * Hides every mode 1 line, label and ring without removing it, so the objects stay in the
     * queues and a later current draw still removes them.
     */
    public static void hidePrimaryOverlays() {
        final Iterator<Polyline> iterator = TowerDisplayTask.primaryLines.iterator();
        while (iterator.hasNext()) {
            iterator.next().setVisible(false);
        }
        final Iterator<GroundOverlay> iterator2 = TowerDisplayTask.primaryOverlays.iterator();
        while (iterator2.hasNext()) {
            iterator2.next().setVisible(false);
        }
        final Iterator<GroundOverlay> iterator3 = TowerDisplayTask.primaryLabels.iterator();
        while (iterator3.hasNext()) {
            iterator3.next().setVisible(false);
        }
        final Iterator<Polygon> iterator4 = TowerDisplayTask.primaryPolygons.iterator();
        while (iterator4.hasNext()) {
            iterator4.next().setVisible(false);
        }
    }

    /**
     * Mode 2 counterpart of hidePrimaryOverlays, with the same hide-only behaviour.
     */
    public static void hideSecondaryOverlays() {
        final Iterator<Polyline> iterator = TowerDisplayTask.secondaryLines.iterator();
        while (iterator.hasNext()) {
            iterator.next().setVisible(false);
        }
        final Iterator<GroundOverlay> iterator2 = TowerDisplayTask.secondaryOverlays.iterator();
        while (iterator2.hasNext()) {
            iterator2.next().setVisible(false);
        }
        final Iterator<GroundOverlay> iterator3 = TowerDisplayTask.secondaryLabels.iterator();
        while (iterator3.hasNext()) {
            iterator3.next().setVisible(false);
        }
        final Iterator<Polygon> iterator4 = TowerDisplayTask.secondaryPolygons.iterator();
        while (iterator4.hasNext()) {
            iterator4.next().setVisible(false);
        }
    }

    /**
     * Redraws the measurement marker only after the search has displayed a result and
     * onFrequencyReady has been called. These can happen in either order.
     */
    @Override
    public final void tryDisplay() {
        // A call that comes before both flags are set does nothing, and no later retry happens
        // unless tryDisplay is called again.
        if (this.displayed && this.ready) {
            showMeasurementMarker(this.radioTech, this.frequency, this.bandwidth, this.measuredAt, this.mobileCountryCode, this.mobileNetworkCode, this.locationAreaCode, this.cellId, this.scramblingCode, this.band, this.signal, this.asu, this.timingAdvance, this.connectedTowers);
        }
    }

    /**
     * Only sets the flag, and the marker appears on the next tryDisplay call once displayed is
     * also true.
     */
    @Override
    public final void onFrequencyReady() {
        this.ready = true;
    }
}
