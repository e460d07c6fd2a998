// Stand-in for AndroidX's ActivityCompat.requestPermissions: the platform's own request; the answer comes to Activity.onRequestPermissionsResult.
package permissionrequest;

import android.app.Activity;

public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
