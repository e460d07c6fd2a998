/*
 * Lists tower categories with display labels, an alpha-aware map colour per category, and a test
 * for which ones are mobile carriers.
 */
package app.towers.tech;

import android.graphics.Color;

public enum TowerCategory
{
    telstra("Telstra"),
    optus("Optus"),
    vodafone("Vodafone"),
    dense_air("Dense Air"),
    nbn("NBN"),
    other("Other Mobile"),
    radio("Radio"),
    tv("TV"),
    cbrs("CBRS"),
    aviation("Aviation"),
    civil("Civil"),
    pager("Pager");

    public final String label;

    TowerCategory(String label) {
        this.label = label;
    }

    /**
     * Builds an ARGB int from the given alpha and a fixed RGB; for example, alpha 128 on the
     * 255,0,0 case gives 0x80FF0000.
     */
    public final int colorWithAlpha(int alpha) {
        switch (this) {
            case optus: return Color.argb(alpha, 0, 127, 135); // "#007F87"
            case telstra: return Color.argb(alpha, 0, 10, 255); // "#000AFF"
            case vodafone: return Color.argb(alpha, 255, 0, 0); // "#FF0000"
            case other: return Color.argb(alpha, 0, 127, 255); // "#007FFF"
            case dense_air: return Color.argb(alpha, 17, 53, 79); // "#11354F"
            case nbn: return Color.argb(alpha, 145,15,145); // "#910F91"
            // The six non-carrier categories all fall through to this pink.
            default: return Color.argb(alpha, 255,177,216); // "#FFB1D8"
        }
    }

    /**
     * True for exactly the six categories that have their own colour above.
     */
    public final boolean isMobileCarrier() {
        return this == telstra ||
                this == optus ||
                this == vodafone ||
                this == dense_air ||
                this == nbn ||
                this == other;
    }

    @Override
    public final String toString() {
        return label;
    }
}
