/*
 * Adds setLeftTopRightBottom, trying the View call while the static flag is true; once a
 * NoSuchMethodError clears it, later calls leave every view's bounds as they are.
 */
package view.compat;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi22 extends ViewUtilsApi21 {
    public static boolean leftTopRightBottomSupported = true;

    @Override // common.ViewHelper
    @SuppressLint({"NewApi"})
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (leftTopRightBottomSupported) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError unused) {
                leftTopRightBottomSupported = false;
            }
        }
    }
}
