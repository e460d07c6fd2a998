// Stand-in for the ad SDK: the signals request parameters.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.view.View;

public class SignalsRequestParams {
    public final String adUnit;
    public final String format;
    public final View view;
    public final Activity activity;

    public SignalsRequestParams(String adUnit, String format, View view, Activity activity) {
        this.adUnit = adUnit;
        this.format = format;
        this.view = view;
        this.activity = activity;
    }
}
