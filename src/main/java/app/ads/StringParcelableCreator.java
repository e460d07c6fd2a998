/*
 * Reads a StringParcelable in the safe-parcel format: it walks the fields up to the end the object
 * header gives, keeps the string of field 15 and skips every other field.
 */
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
		int end = ParcelUtil.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end)
		{
			int header = parcel.readInt();
			// The char cast keeps the low 16 bits of the header; if field 15 never appears, text
			// stays null.
			if ((char) header == 15)
			{
				text = ParcelUtil.readString(header, parcel);
			}
			else
			{
				ParcelUtil.skipUnknownField(header, parcel);
			}
		}
		ParcelUtil.ensureAtEnd(end, parcel);
		return new StringParcelable(text);
	}

	@Override
	public final StringParcelable[] newArray(int size)
	{
		return new StringParcelable[size];
	}
}
