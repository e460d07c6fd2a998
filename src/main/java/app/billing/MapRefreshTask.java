/*
 * A Runnable that restorePurchases posts to the UI thread to refresh the map activity's ad banner.
 */
package app.billing;

import au.com.bitbot.phonetowers.MapsActivity;

public final class MapRefreshTask implements Runnable {
    @Override
    public final void run() {
        MapsActivity.instance.refreshAdBanner();
    }
}
