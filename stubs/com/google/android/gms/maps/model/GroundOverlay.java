// Stand-in for the Maps SDK's GroundOverlay: an in-memory image overlay held by its map until removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class GroundOverlay {
    private final Collection<GroundOverlay> map;
    private volatile boolean visible;

    /** Made by the map, which holds it in {@code map}. */
    public GroundOverlay(GroundOverlayOptions options, Collection<GroundOverlay> map) {
        this.map = map;
        visible = options.visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        map.remove(this);
    }
}
