/*
 * Extends ViewUtilsApi22 by setting a view's transition visibility through the platform method,
 * and stops calling that method for good after the first NoSuchMethodError.
 */
package view.compat;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi23 extends ViewUtilsApi22 {
    /**
     * Shared by every instance, so once it is cleared, setTransitionVisibility does nothing on any
     * of them.
     */
    public static boolean transitionVisibilitySupported = true;

    @Override // common.ViewHelper
    @SuppressLint({"NewApi"})
    public void setTransitionVisibility(View view, int visibility) {
        if (transitionVisibilitySupported) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError unused) {
                transitionVisibilitySupported = false;
            }
        }
    }
}
