package app.ads;

import android.os.IInterface;

/**
 * Remote interface of an ad loader. Only loadAd is required; the rest have local defaults.
 */
public interface AdLoader extends IInterface
{
	public void loadAd(AdRequestParcel adRequest);

	/**
	 * Name of the adapter that loads the ads; none by default.
	 */
	public default String getAdapterName()
	{
		return null;
	}

	public default boolean isReady()
	{
		return false;
	}

	public default String getDescription()
	{
		return null;
	}

	/**
	 * Load an ad with flags; by default the flags are ignored.
	 */
	public default void loadAdWithFlags(AdRequestParcel adRequest, int flags)
	{
		loadAd(adRequest);
	}
}
