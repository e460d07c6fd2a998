/*
 * Splits non-negative integers into five contiguous bands, each an Integer Range shown by
 * toString, such as Range[700, 999].
 */
package app.towers.tech;

public enum SignalBand
{
    VERY_LOW(new Range(0, 699)),
    LOW(new Range(700, 999)),
    MEDIUM(new Range(1000, 2399)),
    HIGH(new Range(2400, 3799)),
    VERY_HIGH(new Range(3800, Integer.MAX_VALUE));

    public final Range<Integer> range;

    SignalBand(Range<Integer> range) {
        this.range = range;
    }

    @Override
    public final String toString() {
        return range.toString();
    }
}
