/*
 * Starts a tower download for the area in view when the camera begins moving, but only at zoom 11
 * or closer or while high-accuracy following is on. Otherwise it asks the user to zoom in, unless
 * a search is running.
 */
package app.billing;

import app.celltower.LocationHelper;
import au.com.bitbot.phonetowers.MapsActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.snackbar.Snackbar;

public final class CameraMoveListener implements GoogleMap.OnCameraMoveStartedListener {

    @Override
    public final void onCameraMoveStarted(int reason) {


        // Following GPS bypasses the zoom check, so towers are fetched even when zoomed out.
        if ((MapHelper.map.getCameraPosition().zoom >= 11.0F)
                || LocationHelper.highAccuracy) {

            MapHelper.fetchTowersInView();

            // Only user gestures trigger the notice, because camera moves made by the app while
            // following report other reasons.
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE && LocationHelper.highAccuracy) {
                MapsActivity.showSnackbar("Follow GPS is active. The map will re-centre on your current location until disabled on toolbar.", Snackbar.LENGTH_LONG, false);
            }

        } else {
            // Search results can sit at low zoom, so the hint is suppressed while a search is
            // active.
            if (!SearchState.searchActive) MapsActivity.showSnackbar("Zoom in further to download towers...", Snackbar.LENGTH_LONG, false);
        }
    }
}
