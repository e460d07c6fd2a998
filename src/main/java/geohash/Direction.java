package geohash;

/** A step to a neighbouring geohash cell: columns east and rows north. */
public enum Direction {
    /**
     * Unit steps; neighbour multiplies them by the step count and the cell size.
     */
    LEFT(-1, 0),
    TOP(0, 1),
    RIGHT(1, 0),
    BOTTOM(0, -1);

    public final int east;
    public final int north;

    Direction(int east, int north) {
        this.east = east;
        this.north = north;
    }
}
