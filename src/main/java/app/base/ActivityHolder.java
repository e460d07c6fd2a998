/*
 * Keeps the last known location and gives guarded access to the running map activity. Subclasses
 * supply the drawing, styling, messaging and data-binding operations. The location and activity
 * lookup are static, so all callers share them.
 */
package app.base;

import android.graphics.Path;
import android.graphics.Typeface;
import android.location.Location;

import au.com.bitbot.phonetowers.MapsActivity;

import binding.BindData;

import styling.Style;

public abstract class ActivityHolder {

    public static Location lastKnownLocation;

    public static MapsActivity getActivity() {
        // The activity is returned only when the instance and both its base and application
        // contexts are non-null. Otherwise the result is null, so callers must check for it.
        if (MapsActivity.instance != null && MapsActivity.instance.getBaseContext() != null &&
            MapsActivity.instance.getApplicationContext() != null) {
            return MapsActivity.instance;
        }
        return null;
    }

    /**
     * Forgets the best fix so far, so the next location update counts as better.
     */
    public static void clear() {
        lastKnownLocation = null;
    }

    public abstract void setStyle(Style style);

    public abstract void setFont(Typeface font, boolean border);

    public abstract Path createPath(float x1, float y1, float x2, float y2);

    public abstract void setColor(int color);

    public abstract void setValue(Object bitmap);

    public abstract void showMessage(String text);

    public abstract void bindData(BindData bindData);
}
