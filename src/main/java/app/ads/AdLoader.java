package app.ads;

import android.os.IInterface;

/**
 * Remote interface of an ad loader; AdLoaderStub and AdLoaderProxy give each method its code.
 */
public interface AdLoader extends IInterface
{
	/**
	 * Arguments cross the binder as parcels, so the request is sent as an AdRequestParcel.
	 */
	public void loadAd(AdRequestParcel adRequest);

	/**
	 * Name of the adapter that loads the ads.
	 */
	public String getAdapterName();

	public boolean isReady();

	public String getDescription();

	/**
	 * Load an ad with flags.
	 */
	public void loadAdWithFlags(AdRequestParcel adRequest, int flags);
}
