package common;

import android.graphics.Matrix;
import android.view.View;

/**
 * The base of the per-level view helpers: each call goes to the View's own public API, and the
 * subclasses override what a level serves directly.
 */
public class ViewHelper {
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    public void setTransitionVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public void transformMatrixToGlobal(View view, Matrix matrix) {
        matrix.preConcat(view.getMatrix());
        matrix.preTranslate(-view.getScrollX(), -view.getScrollY());
        matrix.postTranslate(view.getLeft(), view.getTop());
    }

    public void transformMatrixToLocal(View view, Matrix matrix) {
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        matrix.postTranslate(view.getScrollX(), view.getScrollY());
        Matrix inverse = new Matrix();
        if (view.getMatrix().invert(inverse)) {
            matrix.postConcat(inverse);
        }
    }
}
