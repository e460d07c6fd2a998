/*
 * Dispatches incoming binder calls for video lifecycle callbacks to the abstract methods that a
 * subclass implements. For every handled code it then writes the no-exception marker.
 */
package app.ads;

import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;
import com.google.android.gms.internal.ads.Codecs;

/**
 * Stub for implementing @VideoLifecycleCallbacks.
 *
 */
public abstract class VideoLifecycleCallbacksStub extends BaseStub implements VideoLifecycleCallbacks
{
	public VideoLifecycleCallbacksStub()
	{
		super("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.internal.ads.BaseStub#dispatchTransaction(int, android.os.Parcel, android.os.Parcel)
	 */
	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply)
	{
		switch (code)
		{
		case 1:
			onVideoStart();
			break;
		// Code 2 maps to end and code 3 to play, which is not the order the interface declares
		// them.
		case 2:
			onVideoEnd();
			break;
		case 3:
			onVideoPlay();
			break;
		case 4:
			onVideoPause();
			break;
		case 5:
		{
			// The mute flag arrives as an int, and any nonzero value means muted.
			boolean muted = data.readInt() != 0;
			Codecs.enforceNoDataAvail(data);
			onDeviceMuteChanged(muted);
			break;
		}
		default:
			return false;
		}
		reply.writeNoException();
		return true;
	}
}
