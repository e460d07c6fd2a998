package app.celltower;

import android.location.Location;

import tasks.LocationListener;

/**
 * Centres the map on the last known fix, or on the fallback location when there is none.
 */
public final class LastLocationCallback implements LocationListener {

    public final Location fallback;

    public LastLocationCallback(final Location fallback) {
        this.fallback = fallback;
    }

    @Override
    public void onLocation(final Object result) {
        LocationHelper.showFallbackLocation(result != null ? (Location) result : fallback);
    }
}
