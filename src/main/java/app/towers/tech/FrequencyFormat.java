package app.towers.tech;

import java.text.DecimalFormat;

/** Formats a frequency or bandwidth given in Hz for display. */
public final class FrequencyFormat {

    private FrequencyFormat() {
    }

    /** "1842.5 MHz" or "20 MHz"; null reads "Unknown". The flag is not used. */
    public static String format(Long hz, boolean flag) {
        if (hz == null) {
            return "Unknown";
        }
        // Up to three decimals with no trailing zeros. For example, 1842500000 gives "1842.5 MHz".
        return new DecimalFormat("0.###").format(hz / 1000000.0) + " MHz";
    }
}
