/*
 * Maps cell generations to two-character labels and to four-step threshold arrays; fromLabel finds
 * a constant by its label, and getThresholds picks the array for that generation.
 */
package app.towers.tech;

public enum CellGeneration
{
    UNKNOWN("??"),
    GSM("2G"),
    UMTS("3G"),
    LTE("4G"),
    NR("5G"),
    CDMA("CD"),
    NB_IOT("LP"),
    OTHER("OT")
    ;

    /**
     * These are instance fields, so each constant holds its own copies of all five arrays.
     */
    public final int[] gsmThresholds = new int[]{-89, -97, -103, -107};
    public final int[] umtsThresholds = new int[]{-77, -87, -97, -107};
    public final int[] lteThresholds = new int[]{-85, -95, -105, -115};
    public final int[] nrThresholds = new int[]{-65, -80, -90, -110};
    public final int[] defaultThresholds = new int[]{-77, -87, -97, -107};

    /**
     * Scans every constant and matches on label, not name: fromLabel("4G") gives LTE, while
     * fromLabel("LTE") or fromLabel(null) gives null.
     */
    public static CellGeneration fromLabel(String label) {
        for (CellGeneration cellGeneration : values()) {
            if (cellGeneration.label.equals(label)) {
                return cellGeneration;
            }
        }
        return null;
    }

    public final String label;

    CellGeneration(String label) {
        this.label = label;
    }

    /**
     * Returns the field itself, not a copy; UNKNOWN, CDMA, NB_IOT and OTHER get the default
     * values.
     */
    public final int[] getThresholds() {
        if (this == GSM) {
            return gsmThresholds;
        } else if (this == UMTS) {
            return umtsThresholds;
        } else if (this == LTE) {
            return lteThresholds;
        } else if (this == NR) {
            return nrThresholds;
        } else {
            return defaultThresholds;
        }
    }

    public final String getLabel() {
        return label;
    }

    @Override
    public final String toString() {
        return name();
    }
}
