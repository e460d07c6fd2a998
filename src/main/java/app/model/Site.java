package app.model;

import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;

import app.billing.MapStateManager;

import app.towers.task.GeoUtils;
import app.towers.task.GetElevation;

import app.towers.tech.AreaType;
import app.towers.tech.CellGeneration;
import app.towers.tech.SortedDoublePair;
import app.towers.tech.TowerCategory;

import strings.AppConstants;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Site {

	public String state;

	public final TowerCategory carrier;

	public String name;

	public final AreaType areaType;

	public boolean visible = false;

	public boolean elevationLoaded = false;

	public boolean active = false;

	public boolean elevationRequested = false;

	public final CopyOnWriteArrayList<Cell> towers = new CopyOnWriteArrayList<>();

	public final ConcurrentHashMap<LatLng, Double> elevations = new ConcurrentHashMap<>();

	public double longitude;

	public boolean selected = false;

	public double latitude;

	public String locality;

	public String elevation;

	public String postcode;

	public Site(TowerCategory carrier, AreaType areaType) {
		this.carrier = carrier;
		this.areaType = areaType;
	}

	/**
	 * Counts towers with the same frequency and emission, doubles the count when polarisation
	 * starts with "S", then rounds down to a power of two: 3 gives 2, and 3 doubled to 6 gives 4. No match
	 * gives log(0), which casts to Integer.MIN_VALUE, so the result is 0.
	 */
	public final int countOverlapping(Cell cell) {
		final long foreignFrequency = cell.frequency;
		final String polarisation = cell.polarisation;
		final String foreignEmission = cell.emission;
		int foreignSets = 0;
		for (final Cell towerCell : towers) {
			if (towerCell.frequency == foreignFrequency && towerCell.emission.equals(foreignEmission)) {
				foreignSets++;
			}
		}
		if (polarisation.startsWith("S")) {
			foreignSets *= 2;
		}
		return (int)Math.pow(2, (int)(Math.log(foreignSets) / Math.log(2)));
	}

	/**
	 * Each carrier maps to its own hue between 0 and 330 degrees.
	 */
	public final float getCarrierHue() {
		switch (carrier) {
			case telstra:
				return (180.0f + 60.0f);
			case optus:
				return (180.0f);
			case vodafone:
				return (180.0f) - 180.0f;
			case dense_air:
				return (180.0f + 120.0f);
			case nbn:
				return (180.0f) + 90.0f;
			case other:
				return (180.0f) + 30.0f;
			default:
				return (180.0f + 150.0f);
		}
	}

	/**
	 * Takes the nearest sample by flat latitude/longitude distance. With no samples the result is
	 * 0.0.
	 */
	public final Double elevationAt(LatLng position) {
		double bestDistance = Double.MAX_VALUE;
		double result = 0.0;
		for (LatLng measurementCoord : elevations.keySet()) {
			final double relX = position.latitude - measurementCoord.latitude;
			final double relY = position.longitude - measurementCoord.longitude;
			final double dist = Math.sqrt(relX * relX + relY * relY);
			if (dist < bestDistance) {
				bestDistance = dist;
				result = elevations.get(measurementCoord);
			}
		}
		return result;
	}

	/**
	 * A null center gives an empty set. A center of 0 matches every cell of the technology.
	 * Otherwise the window is frequency ± bandwidth/2, inclusive: frequency 1800 with bandwidth 20
	 * matches 1790 to 1810. Because of Cell.equals, cells sharing registrationId and technology
	 * collapse to one entry.
	 */
	public final HashSet<Cell> findTowers(CellGeneration tech, Long center) {
		final HashSet<Cell> result = new HashSet<>();
		if (center == null) {
			return result;
		}
		for (final Cell cell : towers) {
			if (tech == cell.technology) {
				final long startFreq = cell.frequency;
				final long padding = cell.bandwidth / 2;
				if (center == 0 || !(center < (startFreq - padding) || center > (startFreq + padding))) {
					result.add(cell);
				}
			}
		}
		return result;
	}

	public final LatLng getLocation() {
		return new LatLng(latitude, longitude);
	}

	public final TreeSet<SortedDoublePair> buildDistanceSet(double distance, double bearing) {
		final TreeSet<SortedDoublePair> distances = new TreeSet<>();
		for (int i = 0; i < GetElevation.SPACINGS.length; i++) {
			final double spacing = GetElevation.SPACINGS[i];
			// Stops at the first spacing beyond distance, so only the leading run of SPACINGS up
			// to that point is sampled.
			if (!(spacing <= distance)) {
				break;
			}
			final LatLng samplePoint = GeoUtils.destinationPoint(getLocation(), bearing, spacing);
			final double height = elevationAt(samplePoint);
			distances.add(new SortedDoublePair(height, spacing));
		}
		return distances;
	}

	/**
	 * Picks the element at index size/2 in set order, which for 4 samples is index 2. The result
	 * is the elevation at the site minus that sample's key, truncated. An empty set gives 0.
	 */
	public final int getMedianOffset(TreeSet<SortedDoublePair> distanceSet) {
		int counter = 0;
		for (SortedDoublePair sample : distanceSet) {
			if (counter == distanceSet.size() / 2) {
				return (int)(elevationAt(getLocation()) - sample.key);
			}
			counter++;
		}
		return 0;
	}

	public final TreeMap<String, Pair<Cell, Boolean>> buildTowerMap() {
		final TreeMap<String, Pair<Cell, Boolean>> towerMap = new TreeMap<>();
		for (final Cell tower : towers) {
			final long frequency = tower.frequency;
			final String emission = tower.emission;
			// The key is label_frequency_emission, with frequency zero-padded to 12 digits so the TreeMap
			// orders it numerically: 1800 becomes "000000001800".
			final String mapKey = new StringBuilder()
				.append(tower.technology.label)
				.append("_")
				.append(AppConstants.leftPad("" + frequency, 12, '0'))
				.append("_")
				.append(emission)
				.toString();
			// A later tower with the same key replaces the earlier one. It inherits the earlier
			// flag (FALSE if it is the first) only when it has no active value and its carrier is
			// mobile; otherwise the flag becomes TRUE.
			Boolean combined = Boolean.FALSE;
			if (towerMap.containsKey(mapKey)) {
				combined = towerMap.get(mapKey).second;
			}
			final boolean unknown = tower.active == null || tower.active.length() == 0;
			// only towers without a source on a mobile carrier keep the earlier value
			if (!(unknown && tower.site.carrier.isMobileCarrier())) {
				combined = Boolean.TRUE;
			}
			towerMap.put(mapKey, new Pair<>(tower, combined));
		}
		return towerMap;
	}

	public final LinkedHashMap<Site, Set<Cell>> buildSingleTowerMap() {
		final LinkedHashMap<Site, Set<Cell>> result = new LinkedHashMap<>();
		// Empty towers throws NoSuchElementException. Only the first tower is included.
		final Cell firstTower = towers.iterator().next();
		final Set<Cell> cells = new LinkedHashSet<>();
		cells.add(firstTower);
		result.put(this, cells);
		return result;
	}

	@Override
	public final int hashCode() {
		return this.toString().hashCode();
	}

	@Override
	public final String toString() {
		return new StringBuilder()
			.append(name)
			.append("(")
			.append(carrier)
			.append(")")
			.toString();
	}

	@Override
	public final boolean equals(Object o) {
		// Equality uses name and carrier, matching the "name(carrier)" string that hashCode
		// hashes.
		return o != null && o instanceof Site && (this == o || ((Site)o).name.equals(this.name) && ((Site)o).carrier == this.carrier);
	}

	/**
	 * False for a hidden carrier or an empty tower list; otherwise true when at least one tower
	 * passes isFiltered.
	 */
	public final boolean hasUnfilteredTower() {
		if (MapStateManager.hiddenCarriers.contains(carrier)) {
			return false;
		}
		if (towers.isEmpty()) {
			return false;
		}
		boolean anyTowerIsShown = false;
		for (final Cell tower : towers) {
			anyTowerIsShown |= tower.isFiltered();
		}
		return anyTowerIsShown;
	}
}
