/*
 * Converts a latitude in degrees to a Mercator y value, clamped and then halved into the range
 * minus pi/2 to pi/2.
 */
package app.billing;

public abstract class MercatorUtil {
    public static double toMercatorY(double lat) {
        double sinLat = Math.sin(lat * Math.PI / 180.0);
        // For 45 degrees, sin is 0.7071, the log term is 0.8814 and the result is 0.4407. At 90
        // degrees the division by zero gives an infinite log, which clamps to pi and yields pi/2;
        // minus 90 gives minus pi/2.
        return Math.max(
                Math.min(
                        0.5 * Math.log((1d + sinLat) / (1d - sinLat)),
                        Math.PI),
                -Math.PI) * 0.5;
    }
}
