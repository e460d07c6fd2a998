package core;

import android.graphics.Rect;
import android.view.View;

import java.util.WeakHashMap;

/**
 * View helpers shared by the compat classes.
 */
public final class ViewSupport {
    /** Transition names given to views on levels that keep none themselves. */
    public static WeakHashMap<View, String> transitionNames = new WeakHashMap<>();

    /**
     * These forward straight to the View's clip-bounds methods, with no copying or checks.
     */
    public static final class ClipBoundsAccess {
        public static Rect getClipBounds(View view) {
            return view.getClipBounds();
        }

        public static void setClipBounds(View view, Rect rect) {
            view.setClipBounds(rect);
        }
    }
}
