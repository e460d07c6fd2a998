package common;

import android.graphics.Matrix;
import android.view.View;

/**
 * The base of the per-level view helpers: bounds are set through the View's own public API, and
 * the subclasses override what a level serves directly.
 */
public class ViewHelper {
    /**
     * Each edge is set by its own call; right and bottom are coordinates, not width and height.
     */
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    /** Nothing calls this or the two below; they are here for the levels' overrides. */
    public void setTransitionVisibility(View view, int visibility) {
    }

    /**
     * Here it leaves the matrix exactly as given.
     */
    public void transformMatrixToGlobal(View view, Matrix matrix) {
    }

    public void transformMatrixToLocal(View view, Matrix matrix) {
    }
}
