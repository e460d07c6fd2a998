package app.ads;

import android.os.IInterface;

import com.google.android.gms.internal.ads.AdapterCreator;

/**
 * Remote interface giving the adapter creator and lite SDK version.
 */
public interface AdSdkInfo extends IInterface
{
	/**
	 * Get the adapter creator.
	 */
	public AdapterCreator getAdapterCreator();
	
	/**
	 * Get the lite SDK version.
	 */
	public LiteSdkVersion getLiteSdkVersion();
}
