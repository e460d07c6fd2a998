/*
 * Bundles a map polygon with its ground overlays and an Integer sort key, so that containers can
 * be sorted by that key.
 */
package app.towers.tech;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Polygon;

import java.util.ArrayList;
import java.util.List;

public final class PolygonContainer implements Comparable
{
    /**
     * Orders by sortOrder alone; an argument of another class throws ClassCastException, and a
     * null sortOrder on either side throws NullPointerException.
     */
    @Override
    public final int compareTo(Object other) {
        Integer otherSortOrder = ((PolygonContainer) other).sortOrder;
        return sortOrder.compareTo(otherSortOrder);
    }

    public final Integer sortOrder;

    public final Polygon polygon;

    public final List<GroundOverlay> overlays;

    public PolygonContainer(Integer sortOrder, Polygon polygon, ArrayList overlays)
    {
        this.sortOrder = sortOrder;
        this.polygon = polygon;
        // Keeps the caller's list itself, so later changes to that list show here.
        this.overlays = overlays;
    }

    public final String toString() {
        return "PolygonContainer(" + sortOrder + ", " + polygon + ", " + overlays + ")";
    }
}
