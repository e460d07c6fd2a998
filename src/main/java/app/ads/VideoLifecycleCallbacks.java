/*
 * Binder interface receiving video start, play, pause, end and device mute events.
 */
package app.ads;

import android.os.IInterface;

public interface VideoLifecycleCallbacks extends IInterface
{
	public void onVideoStart();
	public void onVideoPlay();
	public void onVideoPause();
	public void onVideoEnd();
	public void onDeviceMuteChanged(boolean muted);
}
