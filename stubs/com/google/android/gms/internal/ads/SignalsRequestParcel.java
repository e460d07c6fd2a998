// Stand-in for the ad SDK: the signals request parcel.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public class SignalsRequestParcel implements Parcelable {
    public final String request;

    public SignalsRequestParcel(String request) {
        this.request = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(request);
    }
}
