// Stand-in for the Maps SDK's StyleSpan: a colour over a number of polyline segments.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class StyleSpan implements Parcelable {
    public static final Creator<StyleSpan> CREATOR = new Creator<StyleSpan>() {
        @Override
        public StyleSpan createFromParcel(Parcel in) {
            return new StyleSpan(in.readInt(), in.readDouble());
        }

        @Override
        public StyleSpan[] newArray(int size) {
            return new StyleSpan[size];
        }
    };

    public final int color;
    public final double segments;

    /**
     * Takes any segment count; the Maps SDK rejects a count that is not positive.
     */
    public StyleSpan(int color, double segments) {
        this.color = color;
        this.segments = segments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(color);
        dest.writeDouble(segments);
    }
}
