// Stand-in for the Maps SDK's GroundOverlay: an in-memory image overlay held by its map until removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class GroundOverlay extends MapShape {
    public GroundOverlay(GroundOverlayOptions options, Collection<GroundOverlay> map) {
        super(map, options.visible);
    }
}
