package parcel;

import android.os.Parcelable;

/**
 * Base of the parcelables written in the safe-parcel format (see util.ParcelWriter).
 */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so the CONTENTS_FILE_DESCRIPTOR flag is not set.
        return 0;
    }
}
