// Stand-in for AndroidX's PermissionChecker: the platform's own permission check.
package permissioncheck;

import android.content.Context;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
