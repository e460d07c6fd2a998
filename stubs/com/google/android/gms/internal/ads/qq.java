// Stand-in for the ad SDK's qq: the signals request parcel.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class qq implements Parcelable {
    public final String a;

    public qq(String request) {
        this.a = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(a);
    }
}
