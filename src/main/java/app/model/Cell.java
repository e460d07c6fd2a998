package app.model;

import android.util.Log;

import app.billing.MapStateManager;
import app.billing.PolygonHelper;

import app.towers.tech.CellGeneration;
import app.towers.tech.Range;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Cell implements Comparable {

	/**
	 * These sets of antenna ids are not disjoint: 90025 is in both UMTS_LTE_NR_IDS and LTE_IDS.
	 */
	public static final Set<Integer> UMTS_LTE_IDS =
		Collections.unmodifiableSet(new HashSet<>(Arrays.asList(84074, 81303, 92389)));

	public static final Set<Integer> UMTS_LTE_NR_IDS =
		Collections.unmodifiableSet(new HashSet<>(Arrays.asList(80562, 92391, 93659, 93661, 90023, 90025)));

	public static final Set<Integer> UMTS_NR_IDS =
		Collections.unmodifiableSet(new HashSet<>(Collections.singletonList(81170)));

	public static final Set<Integer> LTE_IDS =
		Collections.unmodifiableSet(new HashSet<>(Arrays.asList(80854, 90025, 13198)));

	public static final Set<Integer> LTE_NR_IDS =
		Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
				93658, 93789, 90022, 93664, 92388, 93907, 93908, 93910, 93911,
				93364, 93365, 93366, 93368, 93369, 92174)));

	public Site site;

	public Integer bearing;

	public String active;

	public double eirp;

	public final CellGeneration technology;

	public int antennaId;

	public AntennaSpec sector;

	public String registrationId;

	public String callSign;

	public long frequency;

	public String emission;

	public long bandwidth;

	public String polarisation;

	public int towerHeight;

	public int cellNumber;

	public double confidence = 0.0;

	public boolean inDatabase = false;

	/**
	 * Sets eirp to 2000, registrationId to "?" and active to "true". The other constructor leaves
	 * registrationId null, which toString prints as "null".
	 */
	public Cell(Site site, String emission, long frequency, CellGeneration generation) {
		this.registrationId = "?";
		this.site = site;
		this.emission = emission;
		this.frequency = frequency;
		this.technology = generation;
		this.eirp = 2000.0;
		this.active = "true";
	}

	public Cell(CellGeneration generation) {
		this.technology = generation;
	}

	/**
	 * Uses 1024-based steps with rounding down and the default locale. For example 1,610,612,736
	 * gives "1.5 Gbps", 1,500,000 gives "1 Mbps", and values under 1024 keep two spaces before
	 * "bps".
	 */
	public static String formatBitrate(final long bitrate) {
		final NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setGroupingUsed(false);
		formatter.setRoundingMode(RoundingMode.DOWN);
		if (bitrate >= 1L << 30) {
			formatter.setMinimumFractionDigits(1);
			formatter.setMaximumFractionDigits(1);
			return formatter.format(1.0d * bitrate / (1L << 10) / (1L << 10) / (1L << 10)) + " Gbps";
		} else if (bitrate >= 1L << 20) {
			formatter.setMinimumFractionDigits(0);
			formatter.setMaximumFractionDigits(0);
			return formatter.format(1.0d * bitrate / (1L << 10) / (1L << 10)) + " Mbps";
		} else if (bitrate >= 1L << 10) {
			formatter.setMinimumFractionDigits(0);
			formatter.setMaximumFractionDigits(0);
			return formatter.format(1.0d * bitrate / (1L << 10)) + " kbps";
		}
		return bitrate + "  bps";
	}

	/**
	 * Result is 10·log10(eirp) + 33 − 41.7. Gain − 2.15 is added when the sector beamwidth lies in
	 * (0, 360), and attenuation·(1 − cos Δ)^1.15 is subtracted, where Δ is the offset in degrees
	 * from the bearing. With eirp 2000, default gain 16 and Δ = 0 this gives about 38.2; at Δ =
	 * 180 it gives about −17.3. Without a bearing it is about 24.3.
	 */
	public final double estimateSignal(final double angle) {
		double gain = 16.0;
		double attenuation = 25.0;
		double beamwidth = 60.0;
		if (sector != null) {
			gain = sector.baseGain;
			attenuation = sector.frontToBack;
			beamwidth = sector.horizontalBeamwidth;
		}

		// An eirp of 0 gives negative infinity; a negative eirp gives NaN.
		final double mainSignal = (Math.log10(eirp) * 10.0 + 30.0 + 3.0);

		double mainAngle = 0;
		if (bearing != null) {
			mainAngle = bearing;
		}

		double ret;
		if (bearing == null) {
			ret = mainSignal - 41.7;
		} else {
			if (beamwidth > 0 && beamwidth < 360) {
				ret = (mainSignal + (gain - 2.15)) - 41.7;
			} else {
				ret = mainSignal - 41.7;
			}
			double offAxisLoss = Math.abs(Math.pow(1.0 - Math.cos(Math.toRadians(Math.abs(angle - mainAngle))), 1.15)) * attenuation;
			// A NaN offset term falls back to the full attenuation.
			if (Double.isNaN(offAxisLoss)) {
				offAxisLoss = attenuation;
			}
			ret -= offAxisLoss;
		}
		return ret;
	}

	/**
	 * Scales bandwidth per technology, and any other technology gives 0. NR: 100,000,000 gives
	 * 2,450,522,112. LTE: 20,000,000 gives about 103.7 million, then times 0.7428... for coverage
	 * class 3. The compound multiply truncates back to long.
	 */
	public final long estimateThroughput() {
		final int clazz = getCoverageClass();
		long result = 0;
		if (technology == CellGeneration.NR) {
			double val = bandwidth * 1.0;
			result = (long)(val / 100000000.0 * 2450522112.0);
		} else if (technology == CellGeneration.LTE || technology == CellGeneration.NB_IOT) {
			double val = bandwidth * 8;
			result = (long)(val * 0.8571 * 0.90 * 0.9334 * 0.9);
			if (clazz == 3) {
				result *= 0.7428571428571429;
			}
		} else if (technology == CellGeneration.UMTS) {
			double val = bandwidth * 1.0;
			result = (long)(val / 5000000.0 * 22124953.6);
		} else if (technology == CellGeneration.GSM) {
			result = (long)(bandwidth * 1.3545);
		}
		return result;
	}

	/**
	 * Returns false as soon as any hide rule matches: hidden area type, hidden technology, a class
	 * whose flag is off, or a hidden band. True means no rule hides the cell.
	 */
	public final boolean isFiltered() {
		if (MapStateManager.hiddenAreaTypes.contains(site.areaType)) {
			return false;
		} else if (MapStateManager.hiddenTechnologies.contains(technology)) {
			return false;
		}
		final int clazz = getCoverageClass();
		if (clazz == 1 && !PolygonHelper.showClass1) {
			return false;
		} else if (clazz == 3 && !PolygonHelper.showTdd) {
			return false;
		} else if (clazz == 2 && !PolygonHelper.showFdd) {
			return false;
		}
		// Integer division by a million, e.g. frequency 1,800,000,000 gives 1800, which is then
		// tested against the hidden ranges.
		final int freqMHz = (int)(frequency / 1000L / 1000L);
		final Integer freq = freqMHz;
		for (final Range range : MapStateManager.hiddenBands) {
			// a null bound leaves that side of the range open
			final Comparable lower = range.lower;
			final Comparable upper = range.upper;
			if ((lower == null || ((Comparable) freq).compareTo(lower) >= 0)
					&& (upper == null || ((Comparable) freq).compareTo(upper) <= 0)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Ordering, hashCode and equals all use the "registrationId-technology" string. Cells with the
	 * same registrationId and technology therefore count as equal even across sites.
	 */
	@Override
	public final int compareTo(Object o) {
		final Cell that = (Cell)o;
		final String thisStr = this.toString();
		final String thatStr = that.toString();
		return thisStr == thatStr ? 0 : thisStr == null ? -1 : thatStr == null ? 1 : thisStr.compareTo(thatStr);
	}

	@Override
	public final String toString() {
		return registrationId + "-" + technology.label;
	}

	@Override
	public final int hashCode() {
		return this.toString().hashCode();
	}

	@Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			return this.toString().equals(o.toString());
		}
	}

	/**
	 * Only LTE cells can leave class 1. The ninth character of emission decides the class when
	 * present; otherwise the frequency range does. A null emission throws for LTE.
	 */
	public final int getCoverageClass() {
		int result = 1;

		if (technology == CellGeneration.LTE) {
			if (emission.length() > 8) {
				final char carrier = emission.charAt(8);
				if (carrier == 'C') {
					result = 1;
				} else if (carrier == 'F') {
					result = 2;
				} else if (carrier == 'T' || carrier == 'W') {
					result = 3;
				} else {
					result = 1;
				}
			} else if ((frequency >= 2300000000L && frequency < 2400000000L) ||
				(frequency >= 3400000000L && frequency < 3600000000L) ||
				(frequency >= 24250000000L && frequency < 29500000000L)) {
				result = 3;
			} else {
				result = 2;
			}
		}
		return result;
	}

	public final int getTowerHeight() {
		int result = 0;
		try {
			result = towerHeight;
		} catch (NullPointerException e) {
			Log.e("DeviceDetails", "NullPointerException: towerHeight", e);
		}
		// Heights below 10, including an unset 0, are returned as 10.
		if (result < 10) {
			result = 10;
		}
		return result;
	}
}
