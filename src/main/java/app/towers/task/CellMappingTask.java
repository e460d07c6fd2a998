/*
 * Looks up which mapped site and cells a measured serving cell belongs to, by querying a
 * cell-mapping service and matching the returned rows against the sites held in
 * MapStateManager.markerSites. The constructor copies the measurement's fields, parseResponse
 * fills connectedDevicesBySite, frequency and score from the rows, and onPostExecute then stamps
 * the matched cells or, for a primary task with no match, starts a TowerDisplayTask estimate
 * instead. In mode 1 a primary task also starts one non-primary task per neighbour measurement.
 * Display waits on two flags, closestTowerReady and frequencyReady, which can be set in either
 * order, and tryDisplay acts only once both are true.
 */
package app.towers.task;

import android.os.AsyncTask;
import android.util.Log;

import app.billing.MapHelper;
import app.billing.MapStateManager;
import app.celltower.LocationHelper;
import app.model.Cell;
import app.model.Site;
import app.towers.TowerDisplayTask;
import app.towers.TowerUpdatable;
import app.towers.tech.CellGeneration;
import app.towers.tech.CellUtils;

import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import geo.GeoRounder;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import reporting.ErrorReporter;

public final class CellMappingTask extends BaseJsonTask implements TowerUpdatable {
    /**
     * Confidence copied onto every matched cell; each parsed row overwrites it, and a row without
     * a score value gives 0.0.
     */
    public double score;
    public boolean closestTowerReady = false;
    public boolean frequencyReady = false;
    /**
     * Maps each matched Site to the set of its Cells judged to serve this measurement; insertion
     * order matters because onPostExecute takes the first key as the fallback site.
     */
    public final LinkedHashMap connectedDevicesBySite = new LinkedHashMap();
    /**
     * Set only when onPostExecute starts an estimate for a primary task with no match; while it is
     * non-null, onFrequencyReady and tryDisplay forward to it.
     */
    public TowerDisplayTask lookupTowerTask = null;
    public final int mode;
    public final boolean isPrimary;
    public final JSONObject measurement;
    public final JSONObject nrMeasurement;
    public final LinkedHashSet<JSONObject> neighbourMeasurements;
    public final CellGeneration technology;
    public final LatLng location;
    public final String measuredAt;
    public final int mcc;
    public final int mnc;
    public final int lac;
    public final long cellId;
    public String band;
    /**
     * Written to every matched cell as its cellNumber in onPostExecute.
     */
    public final int psc;
    /**
     * Starts from the measured arfcn; parseResponse replaces it from the server only while it is
     * null or 0.
     */
    public Long frequency;
    public final int signal;
    public final int asu;
    public Integer timingAdvance;
    public Long bandwidth;
    public Long nrFrequency;

    /**
     * Throws IllegalArgumentException for a null url before any field is set; measurement and
     * location are dereferenced directly, so neither may be null.
     */
    public CellMappingTask(URL url, int mode, boolean isPrimary, JSONObject measurement, JSONObject nrMeasurement, LinkedHashSet<JSONObject> neighbourMeasurements, CellGeneration technology, LatLng location) throws JSONException {
        super(url);
        if (this.url == null) {
            throw new IllegalArgumentException("The constructor objects cannot be empty!");
        }
        this.mode = mode;
        this.isPrimary = isPrimary;
        this.measurement = measurement;
        this.nrMeasurement = nrMeasurement;
        this.neighbourMeasurements = neighbourMeasurements;
        this.technology = technology;
        this.location = location;
        GeoRounder.encode(location.latitude, location.longitude, 4);
        this.measuredAt = measurement.optString("measured_at");
        this.mcc = measurement.optInt("mcc");
        this.mnc = measurement.optInt("mnc");
        this.lac = measurement.optInt("lac");
        this.cellId = measurement.optLong("cellid");
        this.band = "Unknown";
        if (measurement.has("band")) {
            this.band = measurement.getString("band");
        }
        // psc wins when present, otherwise pci, and 0 when neither key exists.
        this.psc = measurement.optInt("psc", measurement.optInt("pci"));
        this.frequency = CellUtils.arfcnToFrequency(technology, measurement.optInt("arfcn"));
        this.signal = measurement.optInt("signal");
        this.asu = measurement.optInt("asu");
        // isNull is true both for a missing key and for JSON null, so either case leaves
        // timingAdvance null rather than the 0 that optInt returns.
        this.timingAdvance = measurement.optInt("ta");
        if (measurement.isNull("ta")) {
            this.timingAdvance = null;
        }
        // Same rule as ta: a missing or JSON-null bandwidth ends up null, not 0.
        this.bandwidth = measurement.optLong("bandwidth");
        if (measurement.isNull("bandwidth")) {
            this.bandwidth = null;
        }
        // Without an NR measurement nrFrequency stays null.
        if (nrMeasurement != null) {
            int nrArfcn = nrMeasurement.optInt("arfcn");
            this.nrFrequency = CellUtils.arfcnToFrequency(CellGeneration.NR, nrArfcn);
        }
    }

    /**
     * Builds a query matching one exact cell by mcc, mnc, lac and cellid, joined with && and
     * URL-encoded as one value; missing keys become 0. For mcc 505, mnc 1, lac 12, cellid 345 the
     * unencoded query is mcc==505&&mnc==1&&lac==12&&cellid==345. Query and field list are
     * formatted into the cell_mapping resource after the secure_server prefix.
     */
    public static URL buildCellUrl(JSONObject cell) throws MalformedURLException {
        String query = URLEncoder.encode("mcc==" + cell.optInt("mcc") + "&&mnc==" + cell.optInt("mnc") + "&&lac=="
                + cell.optInt("lac") + "&&cellid==" + cell.optLong("cellid"));
        String fields = URLEncoder.encode("site_id,sdd_id,device_registration_identifier,frequency,score,model");
        return new URL(MapsActivity.getStringResource(R.string.secure_server) + MapsActivity.getStringResource(R.string.cell_mapping, query, fields));
    }

    /**
     * Builds a looser query for a neighbour: mnc, the lac passed in (the serving cell's), psc or
     * else pci, and the generation's label, with no mcc or cellid, formatted into the
     * cell_mapping_psc resource.
     */
    public static URL buildPscUrl(JSONObject neighbour, CellGeneration generation, int lac) throws MalformedURLException {
        String query = URLEncoder.encode("mnc==" + neighbour.optInt("mnc") + "&&lac==" + lac + "&&psc=="
                + neighbour.optInt("psc", neighbour.optInt("pci")) + "&&type==" + generation.label);
        String fields = URLEncoder.encode("site_id,sdd_id,device_registration_identifier,frequency,score,model");
        return new URL(MapsActivity.getStringResource(R.string.secure_server) + MapsActivity.getStringResource(R.string.cell_mapping_psc, query, fields));
    }

    /**
     * Only sets flags; nothing is displayed until closestTowerReady is also true and tryDisplay
     * runs.
     */
    @Override // app.towers.TowerUpdatable
    public final void onFrequencyReady() {
        this.frequencyReady = true;
        if (this.lookupTowerTask != null) {
            this.lookupTowerTask.ready = true;
        }
    }

    /**
     * Each row is matched to the first marker site whose name equals its site_id and whose carrier
     * maps to this task's mnc, then to the first cell of that site with the same registration id
     * and technology.
     */
    @Override
    public final void parseResponse(JSONObject response) throws JSONException {
        this.rows = response.getJSONArray("rows");
        // Score is overwritten on every row, so the last row wins. frequency is taken only while
        // still unknown, so the first usable frequency wins.
        for (int i = 0; i < this.rows.length(); i++) {
            JSONObject values = this.rows.getJSONObject(i).getJSONObject("values");
            String siteId = values.getJSONObject("site_id").getString("value");
            // Only sites currently attached to a map marker are searched, so a row naming any
            // other site leaves site null and adds nothing.
            Iterator<Marker> it = MapStateManager.markerSites.keySet().iterator();
            Site site;
            while (true) {
                if (!it.hasNext()) {
                    site = null;
                    break;
                }
                Marker marker = it.next();
                site = MapStateManager.markerSites.get(marker);
                if (site.name.equals(siteId)) {
                    // The carrier's position stands for its MNC (1, 2, 3).
                    int carrierMnc = 3;
                    // Ordinal 0 gives 1, 1 gives 2, 2 keeps 3, and any later ordinal gives 0,
                    // which matches only a measurement whose mnc is 0.
                    int ordinal = site.carrier.ordinal();
                    if (ordinal == 0) {
                        carrierMnc = 1;
                    } else if (ordinal == 1) {
                        carrierMnc = 2;
                    } else if (ordinal != 2) {
                        carrierMnc = 0;
                    }
                    // A name match with the wrong carrier keeps scanning, so sites sharing a name
                    // are told apart by mnc.
                    if (carrierMnc == this.mnc) {
                        break;
                    }
                }
            }
            String registrationId = values.getJSONObject("device_registration_identifier").getString("value");
            if (site != null) {
                CopyOnWriteArrayList towers = site.towers;
                if (towers != null) {
                    Iterator cells = towers.iterator();
                    while (cells.hasNext()) {
                        Cell cell = (Cell) cells.next();
                        // Only the first matching cell per row is added; later rows for the same
                        // site add to the same set.
                        if (cell.registrationId.equals(registrationId) && this.technology == cell.technology) {
                            Set set = (Set) this.connectedDevicesBySite.get(site);
                            if (set == null) {
                                set = new LinkedHashSet();
                            }
                            set.add(cell);
                            this.connectedDevicesBySite.put(site, set);
                            break;
                        }
                    }
                    Log.d("GetCellMapping", "NR connectedSite=" + site);
                    // NR cells are considered only for a site that has already matched. Whatever
                    // calculateMostLikelyDevice puts under that site is merged into its set.
                    if (this.connectedDevicesBySite.containsKey(site)) {
                        HashSet nrCells = site.findTowers(CellGeneration.NR, this.nrFrequency);
                        Log.d("GetCellMapping", "NR nrDeviceDetails=" + nrCells);
                        LinkedHashMap nrConnectedDevices = new LinkedHashMap();
                        // The NR candidates are weighed against the measured location with an
                        // Integer.MAX_VALUE limit, and the result is read back under the same site
                        // key.
                        TowerDisplayTask.calculateMostLikelyDevice(site, nrCells, new LatLng(this.location.latitude, this.location.longitude), null, Integer.MAX_VALUE, nrConnectedDevices);
                        Log.d("GetCellMapping", "NR nrConnectedDevices=" + nrConnectedDevices);
                        if (!nrConnectedDevices.isEmpty()) {
                            Set devices = (Set) this.connectedDevicesBySite.get(site);
                            Log.d("GetCellMapping", "NR devices=" + devices);
                            devices.addAll((Collection) nrConnectedDevices.get(site));
                            this.connectedDevicesBySite.put(site, devices);
                        }
                    }
                }
            }
            if (this.frequency == null || this.frequency.longValue() == 0L) {
                this.frequency = values.getJSONObject("frequency").optLong("value");
                // A missing or null frequency clears frequency rather than leaving it at 0.
                if (values.getJSONObject("frequency").isNull("value")) {
                    this.frequency = null;
                }
            }
            this.score = values.getJSONObject("score").optDouble("value", 0.0d);
            values.getJSONObject("model").optString("value", "OPEN");
        }
    }

    /**
     * With at least one matched site and estimateOnly off, stamps psc, score and inDatabase on
     * every matched cell, sets closestTowerReady, tries to display and draws the connected tower.
     * Otherwise only a primary task starts a TowerDisplayTask estimate; a non-primary task without
     * a match does nothing here. Neighbour lookups follow in either case.
     */
    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (!this.connectedDevicesBySite.isEmpty() && !MapHelper.estimateOnly) {
            // The first key is the site that parseResponse matched first.
            Site site = (Site) this.connectedDevicesBySite.keySet().iterator().next();
            // One site matched but no cell matched: fall back to every cell of the site on the
            // measured frequency, plus NR cells on nrFrequency.
            if (this.connectedDevicesBySite.size() == 1 && ((Set) this.connectedDevicesBySite.get(site)).isEmpty()) {
                Set set = site.findTowers(this.technology, this.frequency);
                set.addAll(site.findTowers(CellGeneration.NR, this.nrFrequency));
                this.connectedDevicesBySite.put(site, set);
                Log.w("GetCellMapping", "displayClosestTower(): Lookup falling back to all active devices for ARFCN!");
            }
            for (Site connectedSite : (Set<Site>) this.connectedDevicesBySite.keySet()) {
                Log.i("GetCellMapping", "displayClosestTower(): Final connectedSite=" + connectedSite.name);
                for (Cell cell : (Set<Cell>) this.connectedDevicesBySite.get(connectedSite)) {
                    // Every cell in every matched set gets the same psc and score, NR cells merged
                    // in included.
                    cell.cellNumber = this.psc;
                    cell.confidence = this.score;
                    cell.inDatabase = true;
                    Log.i("GetCellMapping",
                            "displayClosestTower(): Final connectedSite=" + connectedSite.name + " connectedDevices=" + cell);
                }
            }
            // Set before tryDisplay so the call goes ahead when frequencyReady is already true; if
            // it is still false, tryDisplay does nothing now.
            this.closestTowerReady = true;
            tryDisplay();
            TowerDisplayTask.drawCurrentConnectedTower(LocationHelper.currentMarker, this.connectedDevicesBySite, LocationHelper.highAccuracy, this.mode, this.isPrimary);
        } else if (this.isPrimary) {
            try {
                (this.lookupTowerTask = new TowerDisplayTask(this.mode, this.measurement, this.nrMeasurement, this.technology, this.location))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // The upload may already be done, and a later one must reach the estimate.
                this.lookupTowerTask.ready = this.frequencyReady;
                // Set even though nothing matched, so tryDisplay can forward to lookupTowerTask
                // once the frequency is ready.
                this.closestTowerReady = true;
            } catch (JSONException e) {
                Log.e("GetCellMapping", "Exception calling CalculateConnectedTower: ", e);
                ErrorReporter.getInstance().recordException(e);
            }
        }
        // Neighbour lookups start only from a primary task in mode 1, so the non-primary tasks
        // created here never start more; NR serving cells skip them.
        if (this.isPrimary && this.mode == 1) {
            LinkedHashSet<JSONObject> neighbours = this.neighbourMeasurements;
            if (neighbours != null && this.technology != CellGeneration.NR) {
                for (JSONObject object : neighbours) {
                    try {
                        // Each neighbour gets its own task with no NR measurement and no
                        // neighbours, using the serving cell's lac and technology; one neighbour's
                        // failure is logged and reported and the loop goes on.
                        new CellMappingTask(buildPscUrl(object, this.technology, this.lac), this.mode, false, object, null, null, this.technology, this.location)
                                .execute();
                    } catch (MalformedURLException | NullPointerException | RejectedExecutionException | JSONException e) {
                        Log.e("CalculateConnectedTower", "Exception calling GetCellMapping: ", e);
                        ErrorReporter.getInstance().recordException(e);
                    }
                }
            }
        }
    }

    /**
     * Without an estimate task, shows the measurement marker from this task's own fields and
     * matched cells; with one, the estimate task decides, using its own ready flag.
     */
    @Override // app.towers.TowerUpdatable
    public final void tryDisplay() {
        if (this.closestTowerReady && this.frequencyReady) {
            if (this.lookupTowerTask == null) {
                TowerDisplayTask.showMeasurementMarker(this.technology, this.frequency, this.bandwidth, this.measuredAt, this.mcc, this.mnc, this.lac, this.cellId, this.psc, this.band, this.signal, this.asu, this.timingAdvance, this.connectedDevicesBySite);
            } else {
                this.lookupTowerTask.tryDisplay();
            }
        }
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }
}
