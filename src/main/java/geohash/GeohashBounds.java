package geohash;

/** The edges of a geohash cell, in degrees. */
public final class GeohashBounds {

    public final double south;
    public final double west;
    public final double north;
    public final double east;

    /**
     * The order is south, west, north, east, with latitudes first and third.
     */
    public GeohashBounds(double south, double west, double north, double east) {
        this.south = south;
        this.west = west;
        this.north = north;
        this.east = east;
    }
}
