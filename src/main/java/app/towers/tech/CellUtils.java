package app.towers.tech;

import android.os.Build;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Radio arithmetic (channel numbers to frequencies, timing advance to distance) and the reading
 * of the phone's cell list into the JSON the tasks use.
 */
public final class CellUtils {

    /**
     * LTE downlink bands: first EARFCN, last EARFCN and the frequency of the first one in units of
     * 100 kHz (3GPP TS 36.101, table 5.7.3-1).
     */
    private static final int[][] EARFCN_BANDS = {
            {0, 599, 21100}, {600, 1199, 19300}, {1200, 1949, 18050}, {1950, 2399, 21100},
            {2400, 2649, 8690}, {2750, 3449, 26200}, {3450, 3799, 9250}, {5010, 5179, 7290},
            {5180, 5279, 7460}, {5730, 5849, 7340}, {6000, 6149, 8750}, {6150, 6449, 7910},
            {8040, 8689, 19300}, {9210, 9659, 7580}, {37750, 38249, 25700}, {38650, 39649, 23000},
            {39650, 41589, 24960}, {41590, 43589, 34000}, {43590, 45589, 36000},
            {66436, 67335, 21100}, {68586, 68935, 6170}};

    /**
     * UMTS downlink bands with an offset: first UARFCN, last UARFCN and the offset in units of
     * 100 kHz (3GPP TS 25.101, table 5.2). Any other UARFCN is five times the frequency in MHz.
     */
    private static final int[][] UARFCN_OFFSETS = {
            {1162, 1513, 15750}, {1537, 1738, 18050}, {2937, 3088, 3400}, {712, 763, 7350}};

    /** The network operator (MCC and MNC) last reported by the phone. */
    public static String networkOperator;

    private CellUtils() {
    }

    /** Downlink centre frequency in Hz of a channel number, or null when it is not known. */
    public static Long arfcnToFrequency(CellGeneration generation, int arfcn) {
        // CellInfo.UNAVAILABLE is Integer.MAX_VALUE. Every branch below rejects it, so it also
        // gives null.
        if (generation == null || arfcn < 0) {
            return null;
        }
        switch (generation) {
            case GSM:
                if (arfcn <= 124) {
                    // P-GSM 900 uses 200 kHz steps. For example, 62 gives 935 + 12.4 = 947.4 MHz.
                    return 935000000L + 200000L * arfcn;
                } else if (arfcn >= 128 && arfcn <= 251) {
                    // GSM 850: 128 gives 869.2 MHz.
                    return 869200000L + 200000L * (arfcn - 128);
                } else if (arfcn >= 512 && arfcn <= 885) {
                    // DCS 1800: 512 gives 1805.2 MHz, and 885 gives 1879.8 MHz. Gaps between the
                    // ranges, such as 125 to 127, give null.
                    return 1805200000L + 200000L * (arfcn - 512);
                } else if (arfcn >= 975 && arfcn <= 1023) {
                    // E-GSM counts up towards 1024, so it sits below 935 MHz. For example, 975
                    // gives 935 - 9.8 = 925.2 MHz.
                    return 935000000L + 200000L * (arfcn - 1024);
                }
                return null;
            case UMTS:
                // The ranges do not overlap, so the table order does not matter.
                for (int[] band : UARFCN_OFFSETS) {
                    if (arfcn >= band[0] && arfcn <= band[1]) {
                        // The offset plus 0.2 MHz per channel. For example, 1162 gives 1575 +
                        // 232.4 = 1807.4 MHz.
                        return 100000L * band[2] + 200000L * arfcn;
                    }
                }
                // The general rule: 10700 gives 2140 MHz. Anything above 16383, the largest 14-bit
                // value, gives null.
                return arfcn <= 16383 ? 200000L * arfcn : null;
            case LTE:
                for (int[] band : EARFCN_BANDS) {
                    if (arfcn >= band[0] && arfcn <= band[1]) {
                        // Counted from the first EARFCN of the band. For example, 1300 gives 1805
                        // + 10 = 1815 MHz. Channels between bands, such as 2650, give null.
                        return 100000L * (band[2] + arfcn - band[0]);
                    }
                }
                return null;
            case NR:
                // Global frequency raster, 3GPP TS 38.104 section 5.4.2.1
                if (arfcn < 600000) {
                    // A 5 kHz raster: 123400 gives 617 MHz.
                    return 5000L * arfcn;
                } else if (arfcn < 2016667) {
                    // A 15 kHz raster from 3 GHz: 620000 gives 3300 MHz. The long literals matter,
                    // because values from here up exceed the int range.
                    return 3000000000L + 15000L * (arfcn - 600000);
                } else if (arfcn <= 3279165) {
                    // A 60 kHz raster: 2016667 gives 24250.08 MHz. Above 3279165 the result is
                    // null.
                    return 24250080000L + 60000L * (arfcn - 2016667);
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * Distance in metres of a number of timing-advance steps; a step is half a reported unit
     * (the default TowerDisplayTask.timingAdvanceScale of 2 turns units into steps). One GSM unit
     * is 553.5 m, one LTE or NR unit (16 Ts) 78.1 m. Null steps give 0.
     */
    public static int timingAdvanceToDistance(CellGeneration generation, Integer steps) {
        if (steps == null) {
            return 0;
        }
        // Any generation other than GSM, null included, uses the LTE and NR rate. For example, 4
        // GSM steps give 1107 m and 10 LTE steps give 391 m.
        double metresPerStep = generation == CellGeneration.GSM ? 553.5 / 2 : 78.12 / 2;
        return (int) Math.round(steps * metresPerStep);
    }

    /** "780 m" below a kilometre, otherwise "1.2 km". */
    public static String formatDistance(int metres) {
        // 999 stays in metres, and 1000 becomes "1.0 km". Locale.US keeps the decimal point a dot.
        if (metres < 1000) {
            return metres + " m";
        }
        return String.format(Locale.US, "%.1f km", metres / 1000.0);
    }

    /** The carrier of an Australian network code such as "50501", or null for any other code. */
    public static TowerCategory findCategory(String mccMnc) {
        // The length test guarantees at least two digits after "505". A non-digit tail throws
        // NumberFormatException.
        if (mccMnc == null || mccMnc.length() < 5 || !mccMnc.startsWith("505")) {
            return null;
        }
        // Leading zeros vanish here, so "50501" and "505001" both read as 1.
        switch (Integer.parseInt(mccMnc.substring(3))) {
            case 1: case 19: case 90:
                return TowerCategory.telstra;
            case 2: case 17:
                return TowerCategory.optus;
            case 3: case 14:
                return TowerCategory.vodafone;
            case 62: case 68:
                return TowerCategory.nbn;
            case 13: case 16: case 23: case 34: case 38: case 52:
                return TowerCategory.other;
            default:
                return null;
        }
    }

    public static void setNetworkOperator(String mccMnc) {
        networkOperator = mccMnc;
    }

    /**
     * Element 0 describes the device; then one object per GSM, UMTS, LTE or NR cell, registered
     * cells first. Values the phone does not report stay Integer.MAX_VALUE, or are left out for
     * ta and bandwidth.
     */
    public static JSONArray getCellInfoArray(TelephonyManager tm) {
        JSONArray array = new JSONArray();
        try {
            JSONObject device = new JSONObject();
            device.put("manufacturer", Build.MANUFACTURER);
            device.put("model", Build.MODEL);
            device.put("network_operator", tm.getNetworkOperator());
            device.put("network_operator_name", tm.getNetworkOperatorName());
            device.put("roaming", tm.isNetworkRoaming());
            // The device entry is added before the cell list is read, so a null list still returns
            // it.
            array.put(device);
            // This needs location permission. Without it, the SecurityException is caught below.
            List<CellInfo> infos = tm.getAllCellInfo();
            if (infos == null) {
                return array;
            }
            List<JSONObject> registered = new ArrayList<>();
            List<JSONObject> others = new ArrayList<>();
            // One UTC timestamp for the whole scan, so all cells of one call share measured_at.
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            String measuredAt = utc.format(new Date());
            for (CellInfo info : infos) {
                JSONObject cell = readCell(info);
                // Other cell types come back null and are left out.
                if (cell != null) {
                    cell.put("measured_at", measuredAt);
                    (info.isRegistered() ? registered : others).add(cell);
                }
            }
            // Registered cells come first, and each group keeps the phone's order.
            registered.addAll(others);
            for (JSONObject cell : registered) {
                array.put(cell);
            }
        } catch (JSONException | SecurityException e) {
            // Cells are added only at the end, so after a failure the array usually holds just the
            // device entry.
            android.util.Log.e("CellUtils", "getCellInfoArray: ", e);
        }
        return array;
    }

    /**
     * One cell as JSON, or null for a type not handled here. lac holds the LAC or TAC, and cellid
     * the CID, CI or NCI.
     */
    private static JSONObject readCell(CellInfo info) throws JSONException {
        JSONObject cell = new JSONObject();
        CellGeneration generation;
        CellSignalStrength signal;
        int arfcn;
        // Only GSM and LTE read a timing advance. UMTS and NR keep UNAVAILABLE, so ta is left out.
        int ta = CellInfo.UNAVAILABLE;
        if (info instanceof CellInfoGsm) {
            CellInfoGsm gsm = (CellInfoGsm) info;
            generation = CellGeneration.GSM;
            signal = gsm.getCellSignalStrength();
            ta = gsm.getCellSignalStrength().getTimingAdvance();
            arfcn = gsm.getCellIdentity().getArfcn();
            cell.put("mcc", gsm.getCellIdentity().getMccString());
            cell.put("mnc", gsm.getCellIdentity().getMncString());
            cell.put("lac", gsm.getCellIdentity().getLac());
            cell.put("cellid", gsm.getCellIdentity().getCid());
        } else if (info instanceof CellInfoWcdma) {
            CellInfoWcdma wcdma = (CellInfoWcdma) info;
            generation = CellGeneration.UMTS;
            signal = wcdma.getCellSignalStrength();
            arfcn = wcdma.getCellIdentity().getUarfcn();
            cell.put("mcc", wcdma.getCellIdentity().getMccString());
            cell.put("mnc", wcdma.getCellIdentity().getMncString());
            cell.put("lac", wcdma.getCellIdentity().getLac());
            cell.put("cellid", wcdma.getCellIdentity().getCid());
            cell.put("psc", wcdma.getCellIdentity().getPsc());
        } else if (info instanceof CellInfoLte) {
            CellInfoLte lte = (CellInfoLte) info;
            generation = CellGeneration.LTE;
            signal = lte.getCellSignalStrength();
            ta = lte.getCellSignalStrength().getTimingAdvance();
            arfcn = lte.getCellIdentity().getEarfcn();
            cell.put("mcc", lte.getCellIdentity().getMccString());
            cell.put("mnc", lte.getCellIdentity().getMncString());
            cell.put("lac", lte.getCellIdentity().getTac());
            cell.put("cellid", lte.getCellIdentity().getCi());
            cell.put("pci", lte.getCellIdentity().getPci());
            int bandwidth = lte.getCellIdentity().getBandwidth();
            if (bandwidth != CellInfo.UNAVAILABLE) {
                // The phone reports bandwidth in kHz, and it is stored in Hz. For example, 20000
                // becomes 20000000.
                cell.put("bandwidth", 1000L * bandwidth);
            }
            // Only the first band is kept. The array may be empty.
            if (lte.getCellIdentity().getBands().length > 0) {
                cell.put("band", String.valueOf(lte.getCellIdentity().getBands()[0]));
            }
        } else if (info instanceof CellInfoNr) {
            // CellInfoNr returns the base identity type, so the cast is needed to reach the NR
            // fields.
            CellIdentityNr nr = (CellIdentityNr) info.getCellIdentity();
            generation = CellGeneration.NR;
            signal = info.getCellSignalStrength();
            arfcn = nr.getNrarfcn();
            cell.put("mcc", nr.getMccString());
            cell.put("mnc", nr.getMncString());
            cell.put("lac", nr.getTac());
            cell.put("cellid", nr.getNci());
            cell.put("pci", nr.getPci());
            if (nr.getBands().length > 0) {
                cell.put("band", String.valueOf(nr.getBands()[0]));
            }
        } else {
            return null;
        }
        cell.put("type", generation.label);
        cell.put("arfcn", arfcn);
        Long frequency = arfcnToFrequency(generation, arfcn);
        // An unknown channel stores 0 rather than leaving the key out.
        cell.put("frequency", frequency == null ? 0L : frequency);
        cell.put("signal", signal.getDbm());
        cell.put("asu", signal.getAsuLevel());
        if (ta != CellInfo.UNAVAILABLE) {
            cell.put("ta", ta);
        }
        return cell;
    }
}
