/*
 * Starts the app with location and phone state denied, then answers the activity's permission
 * request, code 2, with a denial. It checks that no location client exists and that the camera
 * sits on the fallback centre near -33.433, 149.565 with its message shown. Sites are still
 * fetched around that centre.
 */
package au.com.bitbot.phonetowers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import app.billing.MapHelper;
import app.billing.MapStateManager;
import app.celltower.LocationHelper;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionDeniedTest {
    @Test
    public void deniedLocationShowsTheFallbackCentre() throws Exception {
        MapsActivity activity = AppHarness.start(false, true);
        // The user answers the location request with a denial.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // A single denial is passed as the grant result for the request.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppHarness.settle();
        assertNull(LocationHelper.locationClient);
        LatLng target = MapHelper.map.getCameraPosition().target;
        // Matched to within 0.001 degrees.
        assertEquals(-33.433, target.latitude, 0.001);
        assertEquals(149.565, target.longitude, 0.001);
        assertTrue(AppHarness.shownTexts(activity).contains("Using Bathurst as location permission denied!"));
        assertFalse(MapStateManager.markerSites.isEmpty());
    }
}
