package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelUtil;

/**
 * Parcelable Creator for @IntPair.
 *
 */
public final class IntPairCreator implements Parcelable.Creator<IntPair>
{

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public final IntPair createFromParcel(Parcel parcel)
	{
		int first = 0;
		int second = 0;
		// end is the end position of this object in the parcel.
		int end = ParcelUtil.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end)
		{
			int header = parcel.readInt();
			// The cast keeps the low 16 bits of the header as the field id. Unknown ids are
			// skipped.
			switch ((char)header)
			{
			case 1:
				first = ParcelUtil.readInt(header, parcel);
				break;
			case 2:
				second = ParcelUtil.readInt(header, parcel);
				break;
			default:
				ParcelUtil.skipUnknownField(header, parcel);
			}
		}
		ParcelUtil.ensureAtEnd(end, parcel);
		// A field that is absent stays 0.
		return new IntPair(first, second);
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public final IntPair[] newArray(int size)
	{
		return new IntPair[size];
	}

}
