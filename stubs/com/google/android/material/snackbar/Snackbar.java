// Stand-in for Material's Snackbar: a plain text bar laid over the bottom of the activity's content.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final ViewGroup parent;
    private final TextView view;
    private final int duration;
    private final Runnable timeout = this::dismiss;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF323232);
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
    }

    /** Makes a bar for the content view that holds {@code view} (or for {@code view} itself). */
    public static Snackbar make(View view, CharSequence text, int duration) {
        View v = view;
        // Stops only at the content view; Material also stops at a CoordinatorLayout.
        while (v.getId() != android.R.id.content && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v.getId() != android.R.id.content && !(v instanceof ViewGroup)) {
            v = view.getRootView();
        }
        return new Snackbar((ViewGroup) v, text, duration);
    }

    /** Adds the bar; short and long bars remove themselves after their time. */
    public void show() {
        // Unlike Material, bars are not queued: several can show at once.
        if (view.getParent() == null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        HANDLER.removeCallbacks(timeout);
        if (duration != LENGTH_INDEFINITE) {
            HANDLER.postDelayed(timeout, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }

    /** Removes the bar; safe from any thread. */
    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(this::dismiss);
            return;
        }
        HANDLER.removeCallbacks(timeout);
        if (view.getParent() != null) {
            parent.removeView(view);
        }
    }
}
