// Stand-in for the Maps SDK's Polyline: an in-memory line held by its map until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline extends MapShape {
    private final List<LatLng> points;

    public Polyline(PolylineOptions options, Collection<Polyline> map) {
        super(map, options.visible);
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }
}
