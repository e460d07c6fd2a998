// Stand-in for the Maps SDK's Polygon: an in-memory polygon held by its map until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon extends MapShape {
    private final List<LatLng> points;

    public Polygon(PolygonOptions options, Collection<Polygon> map) {
        super(map, options.visible);
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    /** Nothing is drawn, so nothing is clicked. */
    public void setClickable(boolean clickable) {
    }
}
