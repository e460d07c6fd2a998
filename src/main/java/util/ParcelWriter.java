package util;

import android.os.Parcel;

/**
 * Writes the safe-parcel format: each object and field starts with a header int, the id in the
 * low 16 bits and the size in the high 16 bits, or 0xFFFF there and the size in the next int.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Opens a header of unknown size; returns the start of its data for finishObjectHeader. */
    public static int beginObjectHeader(int id, Parcel out) {
        // An id must fit in the low 16 bits, or it would merge into the 0xFFFF marker.
        out.writeInt(0xFFFF0000 | id);
        // A placeholder size, overwritten by finishObjectHeader once the data length is known.
        out.writeInt(0);
        return out.dataPosition();
    }

    /** Writes the size of the data since start into its header. */
    public static void finishObjectHeader(int start, Parcel out) {
        int end = out.dataPosition();
        // start - 4 is the size int that beginObjectHeader wrote.
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        // Restores the position so later writes follow this object.
        out.setDataPosition(end);
    }

    public static void writeInt(Parcel out, int id, int value) {
        // Size 4 sits in the high 16 bits, so the header takes one int: id 2 gives 0x00040002.
        out.writeInt(4 << 16 | id);
        out.writeInt(value);
    }

    /** A null value writes nothing. */
    public static void writeString(Parcel out, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(id, out);
        out.writeString(value);
        finishObjectHeader(start, out);
    }
}
