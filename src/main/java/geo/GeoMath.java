package geo;

import com.google.android.gms.maps.model.LatLng;

/** Great-circle distance and initial heading between two points. */
public final class GeoMath {

    /**
     * Mean earth radius in metres; both distance and this constant scale together.
     */
    private static final double EARTH_RADIUS = 6371009.0;

    private GeoMath() {
    }

    /** Distance in metres. */
    public static double distance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude), lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine formula. min keeps rounding above 1 from making asin return NaN for nearly
        // antipodal points.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /** Initial heading from one point to the other, in degrees from north, -180 to 180. */
    public static double heading(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude), lat2 = Math.toRadians(to.latitude);
        double dLon = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        // atan2 keeps the sign, so westward headings are negative; due west along the equator
        // gives -90.
        return Math.toDegrees(Math.atan2(y, x));
    }
}
