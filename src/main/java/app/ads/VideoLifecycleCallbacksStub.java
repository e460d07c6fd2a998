package app.ads;

import android.os.Parcel;

import com.google.android.gms.internal.ads.qd;
import com.google.android.gms.internal.ads.rd;

/**
 * Stub for implementing @VideoLifecycleCallbacks.
 *
 */
public abstract class VideoLifecycleCallbacksStub extends qd implements VideoLifecycleCallbacks
{
	/**
	 * This descriptor must match the caller's interface descriptor.
	 */
	public VideoLifecycleCallbacksStub()
	{
		super("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
	}

	/* (non-Javadoc)
	 * @see com.google.android.gms.internal.ads.qd#w5(int, android.os.Parcel, android.os.Parcel)
	 */
	@Override
	public final boolean w5(int code, Parcel data, Parcel reply)
	{
		// Codes are not in interface order: 2 is end and 3 is play. Unknown codes return false and
		// leave the reply untouched.
		switch (code)
		{
		case 1:
			onVideoStart();
			break;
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
			ClassLoader loader = rd.a;
			// Any non-zero int means muted.
			boolean muted = data.readInt() != 0;
			rd.b(data);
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
