// Stand-in for Play services' LocationResult: the batch of fixes handed to a location callback.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /** Oldest first. */
    public List<Location> getLocations() {
        return locations;
    }
}
