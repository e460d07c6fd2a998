package app.ads;

import android.os.IInterface;

import com.google.android.gms.internal.ads.rt;

/**
 * Remote interface giving the adapter creator and lite SDK version.
 */
public interface AdSdkInfo extends IInterface
{
	/**
	 * Get the adapter creator.
	 */
	public rt getAdapterCreator();
	
	/**
	 * Get the lite SDK version.
	 */
	public LiteSdkVersion getLiteSdkVersion();
}
