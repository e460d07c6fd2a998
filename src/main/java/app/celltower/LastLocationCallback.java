package app.celltower;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Centres the map on the last known fix, or on the fallback location when there is none.
 */
public final class LastLocationCallback implements OnSuccessListener {

    public final Location fallback;

    public LastLocationCallback(final Location fallback) {
        this.fallback = fallback;
    }

    @Override
    public void onSuccess(final Object result) {
        // The last known location is null when the device has none recorded, so the fallback is
        // shown instead.
        LocationHelper.showFallbackLocation(result != null ? (Location) result : fallback);
    }
}
