package geo;

/** A latitude and longitude in degrees, such as the centre of a geohash cell. */
public final class LatLon {

    public final double latitude;
    public final double longitude;

    /**
     * Degrees, unchecked; out-of-range values are kept as given.
     */
    public LatLon(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
