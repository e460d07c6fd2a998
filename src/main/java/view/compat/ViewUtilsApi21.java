/*
 * Adds matrix transforms to the base helper: each method calls the View method directly and, after
 * a NoSuchMethodError, clears its static flag so later calls on any view skip the attempt and
 * leave the matrix unchanged.
 */
package view.compat;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewUtilsApi21 extends ViewUtilsBase {
    /**
     * Process-wide and never reset, so one failure disables the call for every later view.
     */
    public static boolean matrixGlobalSupported = true;
    public static boolean matrixLocalSupported = true;

    @Override // common.ViewHelper
    @SuppressLint({"NewApi"})
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (matrixGlobalSupported) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError unused) {
                matrixGlobalSupported = false;
            }
        }
    }

    @Override // common.ViewHelper
    @SuppressLint({"NewApi"})
    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (matrixLocalSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError unused) {
                matrixLocalSupported = false;
            }
        }
    }
}
