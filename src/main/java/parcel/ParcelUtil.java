/*
 * Reads safe-parcel object headers and fields, checking each size against the parcel;
 * validateObjectHeader returns the end that ensureAtEnd later checks.
 */
package parcel;

import android.os.BadParcelableException;
import android.os.Parcel;

/**
 * Reads the safe-parcel format written by util.ParcelWriter.
 */
public final class ParcelUtil {
    private ParcelUtil() {
    }

    private static int readSize(int header, Parcel in) {
        // The high 16 bits give the size unless all are set, in which case the size is the next
        // int; header 0x00040003 gives size 4.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : in.readInt();
    }

    /** Reads the object header and returns the end position of the object. */
    public static int validateObjectHeader(Parcel in) {
        int header = in.readInt();
        int size = readSize(header, in);
        int start = in.dataPosition();
        // Only the low 16 bits are compared, since the high half holds the size.
        if ((char) header != 20293) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches an int overflow from a huge size.
        if (end < start || end > in.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int readInt(int header, Parcel in) {
        int size = readSize(header, in);
        if (size != 4) {
            throw new BadParcelableException("Expected size 4 got " + size);
        }
        return in.readInt();
    }

    public static String readString(int header, Parcel in) {
        int size = readSize(header, in);
        int start = in.dataPosition();
        // A zero-size field reads as null and the position stays put.
        if (size == 0) {
            return null;
        }
        String value = in.readString();
        // Jumping to start + size skips any padding after the string.
        in.setDataPosition(start + size);
        return value;
    }

    public static void skipUnknownField(int header, Parcel in) {
        int size = readSize(header, in);
        in.setDataPosition(in.dataPosition() + size);
    }

    public static void ensureAtEnd(int end, Parcel in) {
        // Stopping before end or reading past it both throw.
        if (in.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }
}
