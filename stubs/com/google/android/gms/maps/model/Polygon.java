// Stand-in for the Maps SDK's Polygon: an in-memory polygon held by its map until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final Collection<Polygon> map;
    private final List<LatLng> points;
    private final int fillColor;
    private volatile boolean visible;

    /** Made by the map, which holds it in {@code map}. */
    public Polygon(PolygonOptions options, Collection<Polygon> map) {
        this.map = map;
        points = new ArrayList<>(options.points);
        fillColor = options.fillColor;
        visible = options.visible;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Nothing is drawn, so nothing is clicked. */
    public void setClickable(boolean clickable) {
    }

    public void remove() {
        map.remove(this);
    }
}
