// Stand-in for the Maps SDK's Circle: an in-memory circle held by its map until removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<Circle> map;
    private final double radius;
    private volatile boolean visible;

    /** Made by the map, which holds it in {@code map}. */
    public Circle(CircleOptions options, Collection<Circle> map) {
        this.map = map;
        radius = options.radius;
        visible = options.visible;
    }

    public double getRadius() {
        return radius;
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
