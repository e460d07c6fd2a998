// Stand-in for the Maps SDK's Circle: an in-memory circle held by its map until removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle extends MapShape {
    private final double radius;

    public Circle(CircleOptions options, Collection<Circle> map) {
        super(map, options.visible);
        radius = options.radius;
    }

    public double getRadius() {
        return radius;
    }
}
