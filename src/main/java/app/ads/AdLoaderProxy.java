package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseProxy;
import com.google.android.gms.internal.ads.Codecs;

/**
 * Proxy for calling an ad loader remotely.
 */
public final class AdLoaderProxy extends BaseProxy implements AdLoader
{
	/**
	 * Constructor to create a proxy for a remote ad loader.
	 * @param remote the binder to be proxied
	 */
	public AdLoaderProxy(IBinder remote)
	{
		// This descriptor must equal the one in AdLoaderStub.
		super(remote, "com.google.android.gms.ads.internal.client.IAdLoader");
	}
	
	/** 
	 * Load an ad remotely.
	 * @param adRequest the ad request
	 */
	@Override
	public final void loadAd(AdRequestParcel adRequest)
	{
		// Code 1 matches AdLoaderStub's case 1, which reads one AdRequestParcel.
		Parcel data = obtainAndWriteInterfaceToken();
		Codecs.writeParcelable(data, adRequest);
		transactReturnVoid(1, data);
	}

	@Override
	public final String getAdapterName()
	{
		// Code 2 matches AdLoaderStub's case 2, which answers one string.
		Parcel reply = transactForReply(2, obtainAndWriteInterfaceToken());
		String name = reply.readString();
		reply.recycle();
		return name;
	}

	@Override
	public final boolean isReady()
	{
		// Code 3 answers an int: 1 for ready, 0 otherwise.
		Parcel reply = transactForReply(3, obtainAndWriteInterfaceToken());
		boolean ready = reply.readInt() != 0;
		reply.recycle();
		return ready;
	}

	@Override
	public final String getDescription()
	{
		Parcel reply = transactForReply(4, obtainAndWriteInterfaceToken());
		String desc = reply.readString();
		reply.recycle();
		return desc;
	}

	/**
	 * Load an ad remotely with flags.
	 * @param adRequest the ad request
	 * @param flags written after the request, the order AdLoaderStub's case 5 reads them
	 */
	@Override
	public final void loadAdWithFlags(AdRequestParcel adRequest, int flags)
	{
		Parcel data = obtainAndWriteInterfaceToken();
		Codecs.writeParcelable(data, adRequest);
		data.writeInt(flags);
		transactReturnVoid(5, data);
	}
}
