package app.ads;

/**
 * Definition for a callback.
 */
public interface Callback
{
	/**
	 * Called when the event fires. It carries no data.
	 */
	public void onEvent();
}
