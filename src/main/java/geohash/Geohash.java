package geohash;

/**
 * The geohash cell of a given number of bits that holds a point. Bits alternate longitude and
 * latitude, longitude first; each bit halves the range it refines.
 */
public final class Geohash {

    public final long value;
    public final GeohashBounds bounds;

    public Geohash(double latitude, double longitude, int bits) {
        double south = -90, north = 90, west = -180, east = 180;
        long v = 0;
        for (int i = 0; i < bits; i++) {
            // The shift comes before the bit is set, so the first bit ends up highest in value.
            v <<= 1;
            if (i % 2 == 0) {
                double mid = (west + east) / 2;
                // A point exactly on the midpoint goes to the upper half; longitude 0 sets the
                // first bit.
                if (longitude >= mid) {
                    v |= 1;
                    west = mid;
                } else {
                    east = mid;
                }
            } else {
                double mid = (south + north) / 2;
                if (latitude >= mid) {
                    v |= 1;
                    south = mid;
                } else {
                    north = mid;
                }
            }
        }
        value = v;
        // These are the final cell's bounds; 5 bits give 3 longitude and 2 latitude halvings.
        bounds = new GeohashBounds(south, west, north, east);
    }
}
