// Stand-in for the Maps SDK's Cap: a line end style, parcelled as its type.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Cap implements Parcelable {
    public static final Creator<Cap> CREATOR = new Creator<Cap>() {
        @Override
        public Cap createFromParcel(Parcel in) {
            return new Cap(in.readInt());
        }

        @Override
        public Cap[] newArray(int size) {
            return new Cap[size];
        }
    };

    /** 0 butt, 1 square, 2 round. */
    public final int type;

    public Cap(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }
}
