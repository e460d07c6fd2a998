package geo;

import geohash.Direction;
import geohash.Geohash;
import geohash.GeohashBounds;

/** Base-32 geohash strings: encoding, decoding to the cell centre and walking to neighbours. */
public final class GeoRounder {

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    private GeoRounder() {
    }

    /** The geohash of chars characters (at most 12) that holds the point. */
    public static String encode(double latitude, double longitude, int chars) {
        // 12 characters use 60 bits, the most whole 5-bit groups a 64-bit long holds.
        if (chars > 12) {
            throw new IllegalArgumentException("A geohash can only be 12 character long.");
        }
        long value = new Geohash(latitude, longitude, chars * 5).value;
        char[] out = new char[chars];
        // Each pass takes the low 5 bits from the end, so the first character carries the highest
        // bits.
        for (int i = chars - 1; i >= 0; i--) {
            out[i] = BASE32.charAt((int) (value & 31));
            value >>>= 5;
        }
        return new String(out);
    }

    /** The centre of the cell the geohash names. */
    public static LatLon decode(String hash) {
        GeohashBounds b = bounds(hash);
        return new LatLon((b.south + b.north) / 2, (b.west + b.east) / 2);
    }

    /** The geohash of the same length, steps cells away in the given direction. */
    public static String neighbour(String hash, Direction direction, int steps) {
        GeohashBounds b = bounds(hash);
        // The cell centre moves by whole cell sizes; 2 steps TOP moves north by twice the cell
        // height.
        double latitude = (b.south + b.north) / 2 + direction.north * steps * (b.north - b.south);
        double longitude = (b.west + b.east) / 2 + direction.east * steps * (b.east - b.west);
        // Longitude wraps into -180..180, so 190 becomes -170.
        longitude = ((longitude + 540) % 360) - 180;
        return encode(latitude, longitude, hash.length());
    }

    /** The adjacent geohash in the given direction. */
    public static String step(String hash, Direction direction) {
        return neighbour(hash, direction, 1);
    }

    private static GeohashBounds bounds(String hash) {
        double south = -90, north = 90, west = -180, east = 180;
        int bit = 0;
        for (int i = 0; i < hash.length(); i++) {
            // The character is lower-cased first, so upper-case hashes decode; any other character
            // throws.
            int c = BASE32.indexOf(Character.toLowerCase(hash.charAt(i)));
            if (c < 0) {
                throw new IllegalArgumentException("Not a geohash: " + hash);
            }
            // High bit first; even overall bits refine longitude, in the same order Geohash
            // encodes.
            for (int m = 16; m > 0; m >>= 1, bit++) {
                boolean set = (c & m) != 0;
                if (bit % 2 == 0) {
                    double mid = (west + east) / 2;
                    if (set) west = mid; else east = mid;
                } else {
                    double mid = (south + north) / 2;
                    if (set) south = mid; else north = mid;
                }
            }
        }
        return new GeohashBounds(south, west, north, east);
    }
}
