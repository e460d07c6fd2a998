/*
 * Calls each View method directly, with no flag and no catch, because these methods are public on
 * the API 29 and newer devices for which ViewUtils picks this class. It overrides the bounds,
 * transition-visibility, matrix and transition-alpha hooks of its parents, so none of their
 * support flags are read or changed on those devices.
 */
package view.compat;

import android.graphics.Matrix;
import android.view.View;

public final class ViewUtilsApi29 extends ViewUtilsApi23 {
    @Override // common.ViewHelper
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override // common.ViewHelper
    public final void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override // common.ViewHelper
    public final void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override // common.ViewHelper
    public final void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override // view.compat.ViewUtilsBase
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override // view.compat.ViewUtilsBase
    public final void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
