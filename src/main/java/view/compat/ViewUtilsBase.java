/*
 * Gives transition alpha with a fallback to plain alpha: the first NoSuchMethodError clears the
 * shared static flag, after which both the getter and the setter use getAlpha and setAlpha for
 * every view.
 */
package view.compat;

import android.annotation.SuppressLint;
import android.view.View;

import common.ViewHelper;

public class ViewUtilsBase extends ViewHelper {
    public static boolean transitionAlphaSupported = true;

    @SuppressLint({"NewApi"})
    public float getTransitionAlpha(View view) {
        // The getter and setter share one flag, so a failure in either one switches both to plain
        // alpha.
        if (transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError unused) {
                transitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    @SuppressLint({"NewApi"})
    public void setTransitionAlpha(View view, float alpha) {
        if (transitionAlphaSupported) {
            try {
                view.setTransitionAlpha(alpha);
                // Returns here so a successful call skips the plain-alpha fallback below.
                return;
            } catch (NoSuchMethodError unused) {
                transitionAlphaSupported = false;
            }
        }
        view.setAlpha(alpha);
    }
}
