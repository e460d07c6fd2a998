/*
 * Checks GeoRounder's geohash encoding, decoding and neighbour steps, and GeoMath's distance and
 * heading, against fixed coordinates. The bounds helper turns a hash into its cell edges so
 * neighbours can be compared edge to edge.
 */
package geo;

import static org.junit.Assert.*;

import com.google.android.gms.maps.model.LatLng;

import geohash.Direction;
import geohash.GeohashBounds;
import geohash.Geohash;

import org.junit.Test;

public class GeoRounderTest {
    @Test
    public void encodeAndDecodeFollowTheGeohashAlphabet() {
        assertEquals("u4pruydqqvj", GeoRounder.encode(57.64911, 10.40744, 11));
        // Decoding gives the centre of the cell, so only three decimals are compared.
        LatLon centre = GeoRounder.decode("ezs42");
        assertEquals(42.605, centre.latitude, 0.001);
        assertEquals(-5.603, centre.longitude, 0.001);
    }

    @Test
    public void neighboursShareAnEdge() {
        String hash = GeoRounder.encode(-33.433, 149.565, 5);
        GeohashBounds b = bounds(hash);
        GeohashBounds right = bounds(GeoRounder.step(hash, Direction.RIGHT));
        assertEquals(b.east, right.west, 1e-9);
        assertEquals(b.south, right.south, 1e-9);
        // Two steps north put the target cell's south edge one cell height above this cell's north
        // edge.
        GeohashBounds top2 = bounds(GeoRounder.neighbour(hash, Direction.TOP, 2));
        assertEquals(b.north + (b.north - b.south), top2.south, 1e-9);
        // A step left followed by a step right must return the starting hash.
        assertEquals(hash, GeoRounder.step(GeoRounder.step(hash, Direction.LEFT), Direction.RIGHT));
    }

    @Test
    public void distanceIsInMetresAndHeadingSigned() {
        LatLng origin = new LatLng(0, 0);
        // Distance is in metres, about 111 km per degree along the equator. Heading is in degrees
        // with east positive and west negative. Due south may come out as +180 or -180, hence the
        // absolute value.
        assertEquals(111195.08, GeoMath.distance(origin, new LatLng(0, 1)), 0.01);
        assertEquals(90.0, GeoMath.heading(origin, new LatLng(0, 1)), 1e-9);
        assertEquals(-90.0, GeoMath.heading(origin, new LatLng(0, -1)), 1e-9);
        assertEquals(180.0, Math.abs(GeoMath.heading(origin, new LatLng(-1, 0))), 1e-9);
    }

    private static GeohashBounds bounds(String hash) {
        LatLon c = GeoRounder.decode(hash);
        // Each character holds five bits, so re-encoding the decoded centre at 5 × length bits
        // gives the same cell and its bounds.
        return new Geohash(c.latitude, c.longitude, hash.length() * 5).bounds;
    }
}
