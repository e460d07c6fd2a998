/*
 * Pairs two doubles ordered by key alone, so pairs with equal keys compare as 0 whatever their
 * values.
 */
package app.towers.tech;

public final class SortedDoublePair implements Comparable
{

    public final Double key;

    public final Double value;

    public final int compareTo(Object other) {
        Double otherKey = ((SortedDoublePair) other).key;
        return key.compareTo(otherKey);
    }

    public SortedDoublePair(double key, double value)
    {
        this.key = Double.valueOf(key);
        this.value = Double.valueOf(value);
    }
}
