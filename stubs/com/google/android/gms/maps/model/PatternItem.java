// Stand-in for the Maps SDK's PatternItem: a stroke pattern element, parcelled as type and length.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PatternItem implements Parcelable {
    static final int TYPE_DASH = 0;
    static final int TYPE_GAP = 2;

    public static final Creator<PatternItem> CREATOR = new Creator<PatternItem>() {
        @Override
        public PatternItem createFromParcel(Parcel in) {
            int type = in.readInt();
            float length = in.readFloat();
            // Type 1 gives a plain PatternItem here, where the Maps SDK has a Dot item for it.
            return type == TYPE_DASH ? new Dash(length) : type == TYPE_GAP ? new Gap(length) : new PatternItem(type, length);
        }

        @Override
        public PatternItem[] newArray(int size) {
            return new PatternItem[size];
        }
    };

    private final int type;
    public final float length;

    PatternItem(int type, float length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeFloat(length);
    }
}
