/*
 * Carries one ad unit id across a Parcel as a single string. CREATOR rebuilds the request by
 * reading that string back, so the read in createFromParcel must stay in step with the one write
 * in writeToParcel.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad request sent to an ad loader.
 */
public final class AdRequestParcel implements Parcelable
{
	public static final Parcelable.Creator<AdRequestParcel> CREATOR = new Parcelable.Creator<AdRequestParcel>()
	{
		@Override
		public AdRequestParcel createFromParcel(Parcel in)
		{
			return new AdRequestParcel(in.readString());
		}

		@Override
		public AdRequestParcel[] newArray(int size)
		{
			return new AdRequestParcel[size];
		}
	};

	public final String adUnitId;

	public AdRequestParcel(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(adUnitId);
	}
}
