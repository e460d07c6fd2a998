// Stand-in for the Maps SDK's GroundOverlayOptions.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    BitmapDescriptor image;
    boolean visible = true;
    LatLng position;
    float width;
    float transparency;
    float bearing;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /** Centres the image on {@code location}, {@code width} metres wide. */
    public GroundOverlayOptions position(LatLng location, float width) {
        position = location;
        this.width = width;
        return this;
    }

    /**
     * Unchecked here; the Maps SDK rejects transparency outside [0, 1] and, in position, a
     * negative width.
     */
    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) {
        this.bearing = bearing;
        return this;
    }
}
