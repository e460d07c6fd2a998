package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.pd;
import com.google.android.gms.internal.ads.rd;

/**
 * Proxy for calling an ad loader remotely.
 */
public final class AdLoaderProxy extends pd implements AdLoader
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
		Parcel data = z();
		rd.c(data, adRequest);
		s0(1, data);
	}
}
