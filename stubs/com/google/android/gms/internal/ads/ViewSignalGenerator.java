// Stand-in for the ad SDK: the view signal generator: the view's size and visibility.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ViewSignalGenerator {
    public String getViewSignals(Context context, View view, Activity activity) {
        return view == null ? null : view.getWidth() + "x" + view.getHeight() + ":" + view.getVisibility();
    }
}
