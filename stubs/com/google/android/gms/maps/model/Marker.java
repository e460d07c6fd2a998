// Stand-in for the Maps SDK's Marker: an in-memory marker held by its map until removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * Any thread may call these here; the Maps SDK requires marker calls on the main thread.
 */
public final class Marker extends MapShape {
    private final LatLng position;
    private final String title;
    private final float rotation;
    private volatile float alpha;

    public Marker(MarkerOptions options, Collection<Marker> map) {
        super(map, options.visible);
        position = options.position;
        title = options.title;
        rotation = options.rotation;
        alpha = options.alpha;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
