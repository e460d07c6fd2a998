/*
 * Holds a final lower and upper bound, either of which may be null, with equality and hashing over
 * both bounds.
 */
package app.towers.tech;

public final class Range<T extends Comparable<T>>
{
    public final T upper;
    public final T lower;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Range)) return false;

        Range other = (Range) obj;

        // Two null bounds count as equal, so Range(null, 5) equals Range(null, 5).
        boolean lowerOk = (lower == null && other.lower == null) ||
                (lower != null && other.lower != null && lower.equals(other.lower));
        if (!lowerOk) {
            return false;
        }

        return (upper == null && other.upper == null) ||
                (upper != null && other.upper != null && upper.equals(other.upper));
    }

    public Range(Integer lowerBound, Integer upperBound)
    {
        // Rejects lower > upper only when both bounds are present; equal bounds pass.
        if (lowerBound != null && upperBound != null && lowerBound.compareTo(upperBound) > 0)
            throw new IllegalArgumentException("lowerBound is greater than upperBound");
        lower = (T) lowerBound;
        upper = (T) upperBound;
    }

    public final int hashCode() {
        // Example: Range(700, 999) gives 700 << 16 = 45875200, then XOR 999 = 45876199; a null
        // lower is hashed as Integer.MAX_VALUE before the shift.
        int result = (lower == null ? Integer.MAX_VALUE : lower.hashCode());
        result <<= 16;
        result ^= (upper == null ? Integer.MIN_VALUE : upper.hashCode());
        return result;
    }

    public final String toString() {
        return String.format("Range[%s, %s]", lower, upper);
    }
}
