/*
 * Downloads device rows for one carrier's sites and turns each row into Cell objects attached to
 * the Site found among the given markers. parseResponse picks a row's cell generations from its
 * antenna ID or, failing that, from its emission string, carrier and frequency, and collects the
 * sites and cells it touched. onPostExecute then refreshes each touched site's map marker. It
 * either starts another task while url is still set or, once url is null, queues antenna downloads
 * for the collected cells. All tasks share one static executor and one progress snackbar.
 */
package app.towers.task;

import android.annotation.SuppressLint;
import android.telephony.TelephonyManager;
import android.util.Log;

import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import app.celltower.CellTowerListener;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;

import app.base.ActivityHolder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.billing.MapStateManager;

import app.model.AntennaSpec;
import app.model.Cell;
import app.model.Site;

import org.json.JSONException;
import org.json.JSONObject;

import reporting.ErrorReporter;

import app.towers.tech.CellGeneration;
import app.towers.tech.CellUtils;
import app.towers.tech.TowerCategory;

import static app.towers.tech.TowerCategory.nbn;
import static app.towers.tech.TowerCategory.optus;
import static app.towers.tech.TowerCategory.telstra;
import static app.towers.tech.TowerCategory.vodafone;

@SuppressLint("StaticFieldLeak")
public final class GetDevices extends BaseJsonTask
{
    /**
     * Shared by every GetDevices and AntennaTask started here, so getActiveCount covers all of
     * them when deciding whether to dismiss the snackbar.
     */
    public static final ThreadPoolExecutor executor;
    /**
     * Static and shared across tasks: the first constructor call shows it, and it is dismissed
     * only when the executor reports no active threads, so it stays up while other tasks are still
     * running.
     */
    public static Snackbar progressSnackbar;
    /**
     * A HashSet, so a site that appears in many rows is handled once in onPostExecute.
     */
    public final HashSet<Site> sites = new HashSet<>();
    /**
     * Each cell collected here is either given a cached antenna or gets its own AntennaTask in
     * onPostExecute.
     */
    public final HashSet<Cell> emitters = new HashSet<>();
    public final TowerCategory carrier;
    /**
     * Scanned by site name for every row; must not be null.
     */
    public final HashMap<MarkerOptions, Site> markers;

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // Sizes scale with the CPU count, e.g. 4 processors give 9 core threads and at most 17.
        int coreSize = cpuCount * 2 + 1;
        int maxSize = cpuCount * 4 + 1;
        ThreadFactory factory = new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);
            public Thread newThread(Runnable r) {
                return new Thread(r, "GetDevices AsyncTask #" + counter.getAndIncrement());
            }
        };
        // Threads beyond the core size are only created once these 256 slots are full; at the
        // maximum size, DiscardOldestPolicy then drops the oldest queued task to admit the new
        // one, and a dropped task never runs.
        BlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(256);
        RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardOldestPolicy();
        // Idle threads above the core size are kept for 3000 seconds before ending.
        executor = new ThreadPoolExecutor(coreSize, maxSize, 3000, TimeUnit.SECONDS, queue, factory, handler);
    }

    @Override public final void onCancelled()
    {
        super.onCancelled();
        // Markers of sites already updated by this task still get their visibility refreshed, but
        // no follow-up or antenna tasks are started here.
        for (Site site : sites) {
            Marker marker = markerFor(site);
            if (marker != null)
                marker.setVisible(site.hasUnfilteredTower());
        }
        // Only a task that finishes when no executor thread is active dismisses the shared
        // snackbar; otherwise it stays shown.
        if (progressSnackbar != null && executor.getActiveCount() == 0) {
            progressSnackbar.dismiss();
            progressSnackbar = null;
        }
    }

    /**
     * url is checked through this.url after super(url), and markers must be non-null, while
     * carrier may be null. The progress snackbar is shown only if none is shown already.
     */
    public GetDevices(URL url, TowerCategory carrier, HashMap<MarkerOptions, Site> markers)
    {
        super(url);
        this.carrier = carrier;
        this.markers = markers;
        if (this.url == null || markers == null)
            throw new IllegalArgumentException("The constructor objects cannot be empty!");
        Log.i("GetSites", "GetDevices(): url=" + url);
        if (progressSnackbar == null)
            progressSnackbar = MapsActivity.showSnackbar("Downloading tower frequencies...",
                    Snackbar.LENGTH_INDEFINITE, false);
    }

    @Override public final void parseResponse(JSONObject response) throws JSONException
    {
        // Stored in the inherited rows field; a response without rows throws JSONException.
        rows = response.getJSONArray("rows");

        for (int i = 0; i < rows.length(); ++i) {
            JSONObject values = rows.getJSONObject(i).getJSONObject("values");
            // Each get call here throws JSONException when its key or value is missing, which
            // stops parsing at this row; rows before it have already been added.
            CharSequence siteId = values.getJSONObject("site_id").getString("value");
            Long frequency = values.getJSONObject("frequency").getLong("value");
            // The value is discarded, but getLong still throws when bandwidth is missing or not
            // numeric.
            values.getJSONObject("bandwidth").getLong("value");
            String emission = values.getJSONObject("emission").getString("value");
            int antennaId = values.getJSONObject("antenna_id").getInt("value");

            // Checked once per row so a cancelled task stops mid-page; clearing url keeps
            // onPostExecute from chaining another GetDevices task.
            if (isCancelled()) {
                Log.i("GetDevices", "Task isCancelled: " + this);
                url = null;
                return;
            }

            // Look up the site object for this ID.
            Site site = null;
            // This is a linear scan over all markers for every row. site stays null when no marker
            // has this siteId, and the row is then skipped.
            Iterator<MarkerOptions> markerIterator = markers.keySet().iterator();
            while (markerIterator.hasNext()) {
                MarkerOptions m = markerIterator.next();
                site = markers.get(m);
                if (siteId.equals(site.name))
                    break;
                site = null;
            }
            if (site == null)
                continue;

            // Update the frequency information for this site.
            List<CellGeneration> generations;
            // The antenna ID sets are checked first and take precedence over the emission string;
            // their order matters only when an ID is in more than one set.
            if (Cell.UMTS_LTE_IDS.contains(antennaId))
                generations = List.of(CellGeneration.UMTS, CellGeneration.LTE);
            else if (Cell.UMTS_LTE_NR_IDS.contains(antennaId))
                generations = List.of(CellGeneration.UMTS, CellGeneration.LTE, CellGeneration.NR);
            else if (Cell.UMTS_NR_IDS.contains(antennaId))
                generations = List.of(CellGeneration.UMTS, CellGeneration.NR);
            else if (Cell.LTE_IDS.contains(antennaId))
                generations = List.of(CellGeneration.LTE);
            else if (Cell.LTE_NR_IDS.contains(antennaId))
                generations = List.of(CellGeneration.LTE, CellGeneration.NR);
            else {
                // Otherwise the seventh character of emission (index 6) picks the branch, so a
                // null emission or one of six characters or fewer gives UNKNOWN.
                if (emission != null && emission.length() > 6) {
                    switch (emission.charAt(6)) {
                        case 'W':
                            // Apart from this first test, every branch of this case yields UMTS
                            // alone, so the frequency checks only choose between NB_IOT plus UMTS
                            // and UMTS.
                            if (emission.startsWith("8M20W7W") && carrier == vodafone)
                                generations = List.of(CellGeneration.NB_IOT, CellGeneration.UMTS);
                            else if (carrier == optus && frequency >= 940e6 && frequency < 999e6)
                                generations = List.of(CellGeneration.UMTS);
                            else if (carrier == optus && frequency >= 2100e6 && frequency < 2199e6)
                                generations = List.of(CellGeneration.UMTS);
                            else if (carrier == vodafone && frequency >= 900e6 && frequency < 999e6)
                                generations = List.of(CellGeneration.UMTS);
                            else if (carrier == vodafone && frequency >= 2100e6 && frequency < 2199e6)
                                generations = List.of(CellGeneration.UMTS);
                            else if (carrier == telstra && frequency >= 850e6 && frequency < 899e6)
                                generations = List.of(CellGeneration.UMTS);
                            else if (carrier == telstra && frequency >= 2100e6 && frequency < 2199e6)
                                generations = List.of(CellGeneration.UMTS);
                            else
                                generations = List.of(CellGeneration.UMTS);
                            break;
                        case 'D':
                            // Emissions longer than eight characters go straight to LTE. NR is
                            // chosen from 3300e6 up to 3800e6 for every carrier but one, or from
                            // 24250e6 up to 29500e6 for any carrier; e.g. 3500e6 on a mobile
                            // carrier gives NR. The rest give LTE, apart from one 750e6 to 799e6
                            // case with an exact emission that gives LTE and NR.
                            if (emission.length() > 8 || frequency == null)
                                generations = List.of(CellGeneration.LTE);
                            else if (carrier != nbn && frequency >= 3300e6 && frequency < 3800e6)
                                generations = List.of(CellGeneration.NR);
                            else if (frequency >= 24250e6 && frequency < 29500e6)
                                generations = List.of(CellGeneration.NR);
                            else if (carrier == optus && frequency >= 750e6 && frequency < 799e6)
                                generations = List.of(CellGeneration.LTE);
                            else if (carrier == optus && frequency >= 850e6 && frequency < 899e6)
                                generations = List.of(CellGeneration.LTE);
                            else if (carrier == optus && frequency >= 900e6 && frequency < 999e6)
                                generations = List.of(CellGeneration.LTE);
                            else if (carrier == optus && frequency >= 2100e6 && frequency < 2199e6)
                                generations = List.of(CellGeneration.LTE);
                            else if (carrier == optus && frequency >= 2300e6 && frequency < 2399e6)
                                generations = List.of(CellGeneration.LTE);
                            else if (carrier == vodafone && frequency >= 750e6 && frequency < 799e6)
                                generations = List.of(CellGeneration.LTE);
                            else if (carrier == vodafone && frequency >= 850e6 && frequency < 899e6)
                                generations = List.of(CellGeneration.LTE);
                            else if (carrier == vodafone && frequency >= 1800e6 && frequency < 1899e6)
                                generations = List.of(CellGeneration.LTE);
                            else if (carrier == vodafone && frequency >= 2100e6 && frequency < 2199e6)
                                generations = List.of(CellGeneration.LTE);
                            else if (carrier == telstra && frequency >= 750e6 && frequency < 799e6
                                    && emission.equals("14M9G7W"))
                                generations = List.of(CellGeneration.LTE, CellGeneration.NR);
                            else if (carrier == telstra && frequency >= 850e6 && frequency < 899e6)
                                generations = List.of(CellGeneration.LTE);
                            else if (carrier == telstra && frequency >= 2600e6 && frequency < 2699e6)
                                generations = List.of(CellGeneration.LTE);
                            else
                                generations = List.of(CellGeneration.LTE);
                            break;
                        case 'E':
                            // Only one carrier's 900e6 to 999e6 range maps to UMTS here;
                            // everything else with this character is GSM.
                            if (carrier == vodafone && frequency >= 900e6 && frequency < 999e6)
                                generations = List.of(CellGeneration.UMTS);
                            else
                                generations = List.of(CellGeneration.GSM);
                            break;
                        // Any other seventh character is recorded as UNKNOWN rather than skipped,
                        // so the row still yields one cell.
                        default:
                            generations = List.of(CellGeneration.UNKNOWN);
                            break;
                    }
                }
                else
                    generations = List.of(CellGeneration.UNKNOWN);
            }

            // One Cell is made per generation with identical fields, so an antenna ID in
            // UMTS_LTE_NR_IDS adds three cells to the site.
            for (var generation : generations) {
                Cell emitter = new Cell(generation);
                // The value is discarded; getJSONObject still throws if sdd_id is missing, while
                // optString gives an empty string for a missing value.
                values.getJSONObject("sdd_id").optString("value");
                emitter.registrationId = values.getJSONObject("device_registration_identifier").optString("value");
                values.getJSONObject("site_id").optString("value");
                emitter.emission = values.getJSONObject("emission").optString("value");
                emitter.polarisation = values.getJSONObject("polarisation").optString("value");
                // call_sign and active are optional columns and are left unset here when absent.
                if (values.has("call_sign"))
                    emitter.callSign = values.getJSONObject("call_sign").optString("value");
                if (values.has("active"))
                    emitter.active = values.getJSONObject("active").optString("value");
                // optLong and optInt return 0 when the value is missing or not a number.
                emitter.frequency = values.getJSONObject("frequency").optLong("value");
                emitter.bandwidth = values.getJSONObject("bandwidth").optLong("value");
                emitter.towerHeight = values.getJSONObject("height").optInt("value");
                // An empty azimuth gives a null bearing, which keeps "no azimuth" apart from a
                // bearing of 0. A non-empty, non-numeric azimuth becomes 0 through optInt.
                String azimuth = values.getJSONObject("azimuth").optString("value");
                if (!azimuth.isEmpty())
                    emitter.bearing = values.getJSONObject("azimuth").optInt("value");
                else
                    emitter.bearing = null;
                emitter.eirp = values.getJSONObject("eirp").optDouble("value");
                emitter.antennaId = values.getJSONObject("antenna_id").optInt("value");
                // Both lookups discard their result and any exception, so missing licence or
                // client references never fail the row.
                try {
                    values.getJSONObject("licence_no").getJSONObject("outReference").getJSONObject("values");
                } catch (Exception e) {
                }
                try {
                    values.getJSONObject("client_no").getJSONObject("outReference").getJSONObject("values");
                } catch (Exception e) {
                }

                emitter.site = site;
                site.towers.add(emitter);
                // A cell counts as active when its active value is non-empty or its site's carrier
                // is not a mobile carrier. site.active is only ever set to true here, so one
                // active cell marks the whole site active.
                boolean siteActive = !((emitter.active == null || emitter.active.length() == 0) && emitter.site.carrier.isMobileCarrier());
                if (siteActive)
                    site.active = true;

                // Adding the same site for later rows leaves the set unchanged.
                sites.add(site);
                emitters.add(emitter);
            }
        }
    }

    @Override public final void onPostExecute(Void v)
    {
        super.onPostExecute(v);

        // Markers are found by Site equality in MapStateManager.markerSites, and a site without a
        // marker there is skipped.
        for (Site site : sites) {
            Marker marker = markerFor(site);
            if (marker != null) {
                // Visibility follows site.hasUnfilteredTower(), evaluated now that this task's
                // cells are attached.
                marker.setVisible(site.hasUnfilteredTower());
                // Inactive sites are drawn at half the 0.7 alpha their markers are made with. A
                // site on several result pages stays at 0.35.
                if (!site.active)
                    marker.setAlpha(0.7F / 2F);
            }
        }

        if (progressSnackbar != null && executor.getActiveCount() == 0) {
            progressSnackbar.dismiss();
            progressSnackbar = null;
        }

        // A non-null url starts another GetDevices task with the same carrier and markers. Only
        // when url is null are antennas fetched and the activity holder cleared, so that work runs
        // once, at the end of the chain.
        if (url != null) {
            GetDevices task = new GetDevices(url, carrier, markers);
            task.executeOnExecutor(executor);
        }
        else {
            for (Cell cell : emitters) {
                // Reuse an antenna that has already been downloaded.
                // Cached antennas are reused. Otherwise one GetAntenna request is queued per cell,
                // and cells that share an uncached ID each trigger their own request.
                if (AntennaTask.antennaCache.containsKey(cell.antennaId))
                    cell.sector = (AntennaSpec) AntennaTask.antennaCache.get(cell.antennaId);
                else {
                    // %3D%3D and %2C are URL-encoded "==" and ","; the filter selects the row
                    // whose antenna_id equals the cell's ID and requests gain, front_to_back and
                    // h_beamwidth.
                    String filter = "antenna_id%3D%3D" + cell.antennaId;
                    try {
                        URL antennaUrl = new URL(MapsActivity.getStringResource(R.string.server) +
                                MapsActivity.getStringResource(R.string.antenna, filter, "gain%2Cfront_to_back%2Ch_beamwidth"));
                        AntennaTask task = new AntennaTask(antennaUrl, cell);
                        task.executeOnExecutor(executor);
                    } catch (MalformedURLException e) {
                        Log.e("GetAntenna", "MalformedURLException: ", e);
                        ErrorReporter.getInstance().recordException(e);
                    }
                }
            }
            ActivityHolder.clear();
            // When CellTowerListener.tm is null, the network operator is left unchanged.
            TelephonyManager telephonyManager = CellTowerListener.tm;
            if (telephonyManager != null)
                CellUtils.setNetworkOperator(telephonyManager.getNetworkOperator());
        }
    }

    /**
     * Linear scan over MapStateManager.markerSites that compares each value to site with equals.
     * It returns the first matching Marker, or null when none matches. It is called once per site,
     * so the cost grows with sites times markers.
     */
    public static Marker markerFor(Site site)
    {
        Marker marker = null;
        for (Marker m : MapStateManager.markerSites.keySet()) {
            if (MapStateManager.markerSites.get(m).equals(site)) {
                marker = m;
                break;
            }
        }
        return marker;
    }
}
