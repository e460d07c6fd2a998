package app.towers.task;

import static java.lang.Math.log10;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import app.billing.PolygonHelper;
import app.model.Cell;
import app.model.Site;
import app.towers.tech.AreaType;
import app.towers.tech.SortedDoublePair;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask that downloads licence data as JSON
 * and then works out the radiuses of the coverage
 * footprints and the positions of their points.
 */
public final class GeoUtils extends BaseJsonTask {

	public static final ThreadPoolExecutor executor;
	public final int type;
	public final Site site;
	public final Cell device;
	public final ArrayList<List<LatLng>> results;
	public boolean hasResults = false;

	static {
		// With 4 cores the pool keeps 33 core threads and allows up to 49. Extra threads start
		// only once the queue of 512 is full. After that, DiscardOldestPolicy silently drops the
		// oldest waiting task, and its onPostExecute never runs.
		final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
		final ThreadFactory threadFactory = new ThreadFactory() {
			private final java.util.concurrent.atomic.AtomicInteger mCount = new java.util.concurrent.atomic.AtomicInteger(1);

			public Thread newThread(Runnable r) {
				return new Thread(r, "GetLicenceHRP AsyncTask #" + mCount.getAndIncrement());
			}
		};

		// Create an ArrayBlockingQueue with capacity set to 512
		// this queue will be used to store all the waiting tasks	
		final ArrayBlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(256*2);

		// Create a ThreadPoolExecutor with 
		// corePoolSize=cores*8+1, maximumPoolSize=cores*12+1, keepAliveTime=3000 seconds
		executor = new ThreadPoolExecutor(
				NUMBER_OF_CORES * 8 + 1,
				NUMBER_OF_CORES * 12 + 1,
				3000,
				TimeUnit.SECONDS,
				workQueue,
				threadFactory,
				new ThreadPoolExecutor.DiscardOldestPolicy()
				);
	}

	public GeoUtils(int type, final Site site, final Cell device, final ArrayList<List<LatLng>> results, final URL url) {
		super(url);
		this.type = type;
		this.site = site;
		this.device = device;
		this.results = results;
		// Throws IllegalArgumentException if site, device or url is null.
		if (site == null || device == null || url == null)
			throw new IllegalArgumentException("The Site, DeviceDetails and URL objects cannot be empty!");
	}

	/** Determine the best fit for distance */
	public static double refineDistance(Site site, TreeSet<SortedDoublePair> distanceSet, double listedDistance, final double angle, final double frequency, final int deviceAntennaHeight) {
		// Distances are in kilometres and heights in metres. The method recurses with a shorter
		// distance while an obstructing point remains. It returns listedDistance once no checked
		// point forces a reduction.
		final LatLng towerLocation = site.getLocation();
		final double cellReferenceHeight = site.elevationAt(towerLocation);
		final double TOWER_ANTENNA_HEIGHT = cellReferenceHeight + deviceAntennaHeight;
		final double towerSignalHeight = site.elevationAt(GeoUtils.destinationPoint(towerLocation, angle, listedDistance)) + 1.0;
		// Height drop per metre, since listedDistance is converted from km to m.
		final double slope = (TOWER_ANTENNA_HEIGHT - towerSignalHeight) / (listedDistance * 1000.0);
		final int count = distanceSet.size();
		// Only the highest-keyed entries are checked. With 10 entries, 10 / 4 + 1 = 3 are checked.
		final int firstQuartile = count / 4 + 1;
		int current = 0;
		for (final SortedDoublePair element : distanceSet.descendingSet()) {
			current++;
			if (current > firstQuartile) {
				break; // only the first quarter of the set is checked
			}
			final double pointElevation = element.key;
			final double pointDistance = element.value;
			final double dm = listedDistance - pointDistance; // distance left
			// Points beyond the current distance cannot block it.
			if (dm < 0.0) {
				continue;
			}
			final double dm95 = dm * pointDistance;
			final double towerSignalSlopeValue = dm * 1000.0 * slope;
			final double fresnelRadius = 548.0 * Math.sqrt(dm95 / (listedDistance * frequency));
			final double towerHeightByDistanceValue = towerSignalHeight + towerSignalSlopeValue - dm95 / 10.200000000000001;
			final double minimumResult = towerHeightByDistanceValue - fresnelRadius;
			// A point below the Fresnel zone is passed. One whose elevation rises above the signal
			// line at its distance leads to a shorter distance; one within the zone, by its clearance.
			if (minimumResult >= pointElevation) {
				continue;
			} else if (towerHeightByDistanceValue < pointElevation) { // here we reduce the distance by about a table spacing
			} else {
				final double dl = (towerSignalHeight - pointElevation + towerSignalSlopeValue);
				final double px = dl / fresnelRadius;
				final double py = px * -1.0 * sqrt(2);
				if (px > 0.6) {
					// behind the midpoint, the distance is reduced straight away
				} else {
					double yValue;
					if (px > -1.4) {// && px < 0.6
						final double atanValue = sqrt((py * py) + 1.0 + py);
						yValue = 20.0 * log10(atanValue) + 6.4;
					} else {
						yValue = 20.0 * log10(py) + 13.0;
					}
					if (yValue > 6) {//classic fresnel y value
						// reduce distance by previous search depth
					} else {
						continue; // the tower signal strength can be too low in the middle
					}
				}
			}
			// try again with reduced distance; at or below the smallest spacing it cannot shrink
			double shorterDistance = GetElevation.SPACINGS[findTableIndex(listedDistance)];
			if (shorterDistance >= listedDistance)
				return listedDistance;
			return refineDistance(site, distanceSet, shorterDistance, angle, frequency, deviceAntennaHeight);
		}
		return listedDistance;
	}

	/** Find an element in the table array */
	public static int findTableIndex(final double distance) {
		// Returns k where SPACINGS[k] < distance and either the next entry is >= distance or k is
		// 18. Returns 0 when no entry is below distance.
		for (int k = 0; k < 19; k++) {
			// find the index in which the given distance fits in the table
			final double spacing = GetElevation.SPACINGS[k];
			if (spacing < distance) { // we need to make sure we're not going out of bounds
				int k1 = k + 1;
				if (k1 == 19 || GetElevation.SPACINGS[k1] >= distance)
					return k;
			}
		}
		return 0;
	}

	@Override
	public void parseResponse(JSONObject response) throws JSONException {
		rows = response.getJSONArray("rows");
		// Set before the elevation wait, so even a task stopped mid-page counts as having results.
		hasResults = true;
		// Divides by one million; for example, 900000000 gives 900, the unit pathLoss takes.
		final double frequency = device.frequency * 1.0 / 1000.0 / 1000.0;
		final int deviceHeight = device.getTowerHeight();
		if (PolygonHelper.elevationEnabled) {
			// wait until the site's elevation data is ready, unless cancelled
			do {
				if (site.elevationLoaded) {
					break;
				} else if (isCancelled()) {
					Log.i("GetLicenceHRP", "Task isCancelled: " + this);
					url = null;
					return;
				} else try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Log.w("GetLicenceHRP", "elevation: calculateTerrainLosses: ", e);
				}
			} while (true);
		}
		// proceed to get distances and positions
		final int[] signalStrengthThresholds = device.technology.getThresholds();
		double listedDistance;
		// generate positions from distances for each angle
		double angle, dbm;
		// Only every second row is read. Each angle is shifted by 1.25 degrees.
		for (int j = 0; j < rows.length(); j += 2) {
			JSONObject values = rows.getJSONObject(j).getJSONObject("values");
			angle = values.getJSONObject("start_angle").getDouble("value");
			dbm = values.getJSONObject("power").getDouble("value");
			angle += 1.25;
			TreeSet<SortedDoublePair> distanceSet = new TreeSet<>();
			// distanceSet stays empty when elevation is off; refineDistance is then never called.
			// A negative median offset is clamped to 0.
			int elevationOffset = PolygonHelper.elevationEnabled ? site.getMedianOffset(distanceSet = site.buildDistanceSet(GetElevation.SPACINGS[18], angle)) : 0;
			if (elevationOffset < 0)
				elevationOffset = 0;
			// one distance per signal strength threshold
			for (int index = 0; index <= PolygonHelper.lastIndex; ++index) {
				// One point is produced per threshold, indices 0 to lastIndex. A missing results
				// list is logged, and the other polygons still get their points.
				listedDistance = pathLoss(device.site.areaType, (dbm - signalStrengthThresholds[index]), frequency, deviceHeight + elevationOffset);
				if (PolygonHelper.elevationEnabled)
					listedDistance = refineDistance(site, distanceSet, listedDistance, angle, frequency, deviceHeight);
				if (listedDistance > 100.0) {
					listedDistance = 100.0; // hard distance limit
				}
				// generate the co-ordinates of a single point
				final LatLng destination = GeoUtils.destinationPoint(site.getLocation(), angle, listedDistance);
				// add them to an ArrayList for the footprint polygon
				try {
					results.get(index).add(destination);
				} catch (IndexOutOfBoundsException e) {
					Log.w("GetLicenceHRP", "IndexOutOfBoundsException", e);
				}
				// Checked after every point, so a cancelled task stops mid-page.
				if (isCancelled()) {
					Log.i("GetLicenceHRP", "Task isCancelled: " + this);
					url = null;
					return;
				}
			}
		}//end for-loop
	}

	/**
	 * Okumura-Hata / COST-231 Hata path loss model,
	 * solved for the distance in kilometres.
	 **/
	public static double pathLoss(AreaType areaType, double margin, double frequency, double deviceAntennaHeight) {
		// Returns a distance in km as 10^(margin / correction). margin is the power minus the
		// threshold. Any other area type returns 0, which puts the point at the tower.
		double loss = 69.55 + 26.16 * log10(frequency) - 13.82 * log10(deviceAntennaHeight);
		double correction = 44.9 - 6.55 * log10(deviceAntennaHeight);
		if (areaType == AreaType.METRO) {
			return pow(10.0, (margin + ((1.1 * log10(frequency) - 0.7) * 1.0 - (1.56 * log10(frequency) - 0.8))
					- (46.3 + 33.9 * log10(frequency) - 13.82 * log10(deviceAntennaHeight)) - 3.0) / correction);
		}
		else if(areaType == AreaType.URBAN && frequency >= 300.0) {
			return pow(10.0, (3.2 * pow(log10(11.7554), 2.0) - 4.97 + margin - loss) / correction);
		}
		else if(areaType == AreaType.URBAN) {
			return pow(10.0, (8.29 * pow(log10(1.54), 2.0) - 1.1 + margin - loss) / correction);
		}
		else if(areaType == AreaType.MEDIUM) {
			return pow(10.0, ((1.1 * log10(frequency) - 0.7) * 1.0 - (1.56 * log10(frequency) - 0.8) + margin - loss) / correction);
		}
		else if(areaType == AreaType.SUBURBAN) {
			return pow(10.0, (2.0 * pow(log10(frequency / 28.0), 2.0) + 5.4 - 4.42 + margin - loss) / correction);
		}
		else if(areaType == AreaType.OPEN) {
			return pow(10.0, (4.78 * pow(log10(frequency), 2.0) - 18.33 * log10(frequency) + 40.94 - 8.84 + margin - loss) / correction);
		}
		else return 0.0;
	}

	@Override
	public void onPostExecute(Void v) {
		super.onPostExecute(v);
		// A next page chains a new task sharing the same results list, so points accumulate across
		// pages. Only the last page draws the polygons.
		if (url != null) {
			trackTask(new GeoUtils(type, site, device, results, url).executeOnExecutor(executor));
		} else if (!isCancelled()) {
			// draw polygon
			if (hasResults) {
				PolygonHelper.addPolygons(type, device, site, results);
			} else
				PolygonHelper.drawEstimate(type, device, site, results);
		}
	}

	@Override
	public final void onCancelled() {
		super.onCancelled();
	}

	@Override
	public String toString() {
		return "GetLicenceHRP[" + type + ", " + site.name + ", " + device.registrationId + ", " + device.technology + ", " + device.bandwidth + "]";
	}

	/**
	 * Destination point on a sphere from a start point, bearing and distance
	 * @param origin The tower coordinate to generate the position from
	 * @param bearing Bearing on the Sphere's surface (degrees)
	 * @param distance Distance from the origin (kilometres)
	 * @return A position 'ahead' of the origin
	 */
	public static LatLng destinationPoint(final LatLng origin, final double bearing, final double distance) {
		double bearingPoint = Math.toRadians(bearing);
		double latPoint = Math.toRadians(origin.latitude); // convert from degrees to radians
		double lonPoint = Math.toRadians(origin.longitude);
		// distance / R is the angular distance in radians. For example, 111.2 km moves about 1
		// degree of arc.
		double R = 6371.009; // KM radius of the earth
		double Ø2 = Math.asin( Math.sin(latPoint)*Math.cos(distance/R) +
				Math.cos(latPoint)*Math.sin(distance/R)*Math.cos(bearingPoint) );
		double λ2 = lonPoint + Math.atan2(Math.sin(bearingPoint)*(Math.cos(latPoint)*Math.sin(distance/R)),
				Math.cos(distance/R) - Math.sin(latPoint) * Math.sin(Ø2));
		return new LatLng(Math.toDegrees(Ø2), Math.toDegrees(λ2)); // convert to degrees
	}

}
