package androidx.activity;

import java.text.DecimalFormat;

/** Formats a frequency or bandwidth given in Hz for display. */
public final class k_2 {

    private k_2() {
    }

    /** "1842.5 MHz" or "20 MHz"; null reads "Unknown". The flag is not used. */
    public static String e(Long hz, boolean flag) {
        if (hz == null) {
            return "Unknown";
        }
        return new DecimalFormat("0.###").format(hz / 1000000.0) + " MHz";
    }
}
