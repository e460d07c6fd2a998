/*
 * Unpacks incoming binder calls for the ad loader interface and hands each one to the abstract
 * AdLoader method that a subclass supplies. Codes 1 and 5 read an ad request, and code 5 then
 * reads an int of flags; both reply with only the no-exception marker. Codes 2 to 4 write that
 * marker and then the answer.
 */
package app.ads;

import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;
import com.google.android.gms.internal.ads.Codecs;

/**
 * Stub for implementing an AdLoader.
 */
public abstract class AdLoaderStub extends BaseStub implements AdLoader
{
	public AdLoaderStub()
	{
		super("com.google.android.gms.ads.internal.client.IAdLoader");
	}
	
	/* (non-Javadoc)
	 * @see com.google.android.gms.internal.ads.BaseStub#dispatchTransaction(int, android.os.Parcel, android.os.Parcel)
	 */
	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply)
	{
		boolean result = false;
		switch (code)
		{
			case 1:
				result = true;
				AdRequestParcel request = Codecs.createParcelable(data, AdRequestParcel.CREATOR);
				Codecs.enforceNoDataAvail(data);
				loadAd(request);
				reply.writeNoException();
				break;
			case 2:
				result = true;
				String name = getAdapterName();
				reply.writeNoException();
				reply.writeString(name);
				break;
			case 3:
				result = true;
				int ready = isReady() ? 1 : 0;
				reply.writeNoException();
				reply.writeInt(ready);
				break;
			case 4:
				result = true;
				String desc = getDescription();
				reply.writeNoException();
				reply.writeString(desc);
				break;
			case 5:
				result = true;
				AdRequestParcel flaggedRequest = Codecs.createParcelable(data, AdRequestParcel.CREATOR);
				// The flags follow the request, which is the order the caller writes them.
				int flags = data.readInt();
				Codecs.enforceNoDataAvail(data);
				loadAdWithFlags(flaggedRequest, flags);
				reply.writeNoException();
				break;
			// Unmatched codes return false, reporting the transaction as not handled here.
			default:
				result = false;
				break;
		}
		return result;
	}
}
