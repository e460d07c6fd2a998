// Stand-in for the Maps SDK's CameraUpdateFactory: positions, zooms and bounds fitted to the map view (256 dp tiles, Web Mercator).
package com.google.android.gms.maps;

import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    /** Keeps the bearing. */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> new CameraPosition.Builder().target(latLng).zoom(zoom)
                .bearing(map.getCameraPosition().bearing).build());
    }

    /** The highest zoom, north up, at which the bounds fit the map view less {@code padding} px on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            View view = map.view;
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            // A view that has not been laid out falls back to the screen size in this stub, unlike
            // the Maps SDK, which throws IllegalStateException for a map that has no size yet.
            int width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
            int height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
            double tile = 256 * metrics.density;
            double north = mercatorY(bounds.northeast.latitude);
            double south = mercatorY(bounds.southwest.latitude);
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) {
                lngSpan += 360;
            }
            double scale = Math.min((width - 2 * padding) / tile / (lngSpan / 360),
                    (height - 2 * padding) / tile / ((north - south) / (2 * Math.PI)));
            float zoom = (float) Math.min(Math.log(scale) / Math.log(2), MAX_ZOOM);
            double centreLat = Math.toDegrees(2 * Math.atan(Math.exp((north + south) / 2)) - Math.PI / 2);
            return new CameraPosition.Builder().target(new LatLng(centreLat, bounds.getCenter().longitude))
                    .zoom(zoom).build();
        });
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
