/*
 * Holds a package name and attribution tag and writes them into a parcel as one object with fields
 * 1 and 2.
 */
package calls;

import android.os.Parcel;

import parcel.AbstractSafeParcelable;
import util.ParcelWriter;

/**
 * Who makes a service call, in the safe-parcel format; null fields are left out.
 */
public final class CallInfo extends AbstractSafeParcelable {
    public final String packageName;
    public final String attributionTag;

    public CallInfo(String packageName, String attributionTag) {
        this.packageName = packageName;
        this.attributionTag = attributionTag;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Tag 20293 is the value ParcelUtil.validateObjectHeader requires on read.
        int start = ParcelWriter.beginObjectHeader(20293, out);
        ParcelWriter.writeString(out, 1, packageName);
        ParcelWriter.writeString(out, 2, attributionTag);
        // Closes the object begun at start, after both fields are written.
        ParcelWriter.finishObjectHeader(start, out);
    }
}
