package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelUtil;

/**
 * Parcelable Creator for @StringParcelable.
 */
public final class StringParcelableCreator implements Parcelable.Creator<StringParcelable>
{
	@Override
	public final StringParcelable createFromParcel(Parcel parcel)
	{
		String text = null;
		int s = ParcelUtil.validateObjectHeader(parcel);
		while (parcel.dataPosition() < s)
		{
			int n = parcel.readInt();
			if ((char) n == 15)
			{
				text = ParcelUtil.readString(n, parcel);
			}
			else
			{
				ParcelUtil.skipUnknownField(n, parcel);
			}
		}
		ParcelUtil.ensureAtEnd(s, parcel);
		return new StringParcelable(text);
	}

	@Override
	public final StringParcelable[] newArray(int size)
	{
		return new StringParcelable[size];
	}
}
