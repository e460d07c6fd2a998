// Stand-in for the ad SDK's v10: the signals request parameters.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.view.View;

public class v10 {
    public final String q;
    public final String r;
    public final View s;
    public final Activity t;

    public v10(String adUnit, String format, View view, Activity activity) {
        this.q = adUnit;
        this.r = format;
        this.s = view;
        this.t = activity;
    }
}
