// Stand-in for the Maps SDK's shape handles: the visibility and removal that circles, ground overlays, markers, polygons and polylines share.
package com.google.android.gms.maps.model;

import java.util.Collection;

abstract class MapShape {
    private final Collection<?> map;
    private volatile boolean visible;

    /** Made by the map, which holds it in {@code map}. */
    MapShape(Collection<?> map, boolean visible) {
        this.map = map;
        this.visible = visible;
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
