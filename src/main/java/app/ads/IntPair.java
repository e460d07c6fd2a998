/*
 * Writes two ints as numbered fields inside one object header; IntPairCreator is the matching
 * reader behind CREATOR.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractSafeParcelable;
import util.ParcelWriter;

/**
 * Two ints in the safe-parcel format, as fields 1 and 2.
 */
public final class IntPair extends AbstractSafeParcelable
{
	public static final Parcelable.Creator<IntPair> CREATOR = new IntPairCreator();

	public final int first;
	public final int second;

	public IntPair(int first, int second)
	{
		this.first = first;
		this.second = second;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		// The position returned here must reach finishObjectHeader after both fields are written,
		// which closes the object around them.
		int start = ParcelWriter.beginObjectHeader(20293, out);
		ParcelWriter.writeInt(out, 1, first);
		ParcelWriter.writeInt(out, 2, second);
		ParcelWriter.finishObjectHeader(start, out);
	}
}
