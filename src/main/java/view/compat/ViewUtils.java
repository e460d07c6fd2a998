/*
 * Picks, once at class load, the View helper that fits the running Android version and routes the
 * static calls and the TRANSITION_ALPHA animation property through it. The shown older helpers
 * call newer View methods inside try blocks and stop trying after a NoSuchMethodError, while the
 * API 29 helper calls them directly.
 */
package view.compat;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import core.ViewSupport;

public final class ViewUtils {
    public static final ViewUtilsBase impl;
    /**
     * Animates transition alpha through impl; get boxes the float and set unboxes it, so a null
     * Float passed to set throws.
     */
    public static final Property<View, Float> TRANSITION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
        @Override // android.util.Property
        public final Float get(View view) {
            return Float.valueOf(ViewUtils.impl.getTransitionAlpha(view));
        }

        @Override // android.util.Property
        public final void set(View view, Float alpha) {
            ViewUtils.impl.setTransitionAlpha(view, alpha.floatValue());
        }
    };

    static {
        // Checks run from newest to oldest, so on API 28 the M branch wins and ViewUtilsApi23 is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            impl = new ViewUtilsApi29();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            impl = new ViewUtilsApi23();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            impl = new ViewUtilsApi22();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            impl = new ViewUtilsApi21();
        } else {
            impl = new ViewUtilsBase();
        }
        // Built but never kept anywhere.
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override // android.util.Property
            public final Rect get(View view) {
                return ViewSupport.ClipBoundsAccess.getClipBounds(view);
            }

            @Override // android.util.Property
            public final void set(View view, Rect rect) {
                ViewSupport.ClipBoundsAccess.setClipBounds(view, rect);
            }
        };
    }

    /**
     * On the API 22 helper, after one NoSuchMethodError this quietly leaves the view's bounds
     * unchanged.
     */
    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}
