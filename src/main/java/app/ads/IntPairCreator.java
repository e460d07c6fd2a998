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
		int i = 0;
		int b2 = 0;
		// s is the end position of this object in the parcel.
		int s = ParcelUtil.validateObjectHeader(parcel);
		while (parcel.dataPosition() < s)
		{
			int n = parcel.readInt();
			// The cast keeps the low 16 bits of the header as the field id. Unknown ids are
			// skipped.
			switch ((char)n)
			{
			case 1:
				i = ParcelUtil.readInt(n, parcel);
				break;
			case 2:
				b2 = ParcelUtil.readInt(n, parcel);
				break;
			default:
				ParcelUtil.skipUnknownField(n, parcel);
			}
		}
		ParcelUtil.ensureAtEnd(s, parcel);
		// A field that is absent stays 0.
		return new IntPair(i, b2);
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
