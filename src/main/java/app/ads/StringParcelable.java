package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelWriter;

import parcel.AbstractSafeParcelable;

public final class StringParcelable extends AbstractSafeParcelable
{
	/**
	 * Parcelable requires this public static CREATOR.
	 */
	public static final Parcelable.Creator<StringParcelable> CREATOR = new StringParcelableCreator();
	
	public final String text;

	// Always fails; instances are created with a text value.
	public StringParcelable()
	{
		throw null;
	}

	public StringParcelable(String text)
	{
		this.text = text;
	}
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		int start = ParcelWriter.beginObjectHeader(20293, out);
		// Readers find text under field id 15.
		ParcelWriter.writeString(out, 15, text);
		// Closes the header opened at position start.
		ParcelWriter.finishObjectHeader(start, out);
	}
}
