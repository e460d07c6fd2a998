/*
 * Checks that a yearly ad-free purchase made 366 days ago is treated as expired at startup. The
 * test installs the store stub, seeds it with the old purchase and starts the activity. It then
 * asserts that the purchase is gone from both the app's inventory and the store's purchase list,
 * that the ad banner stays visible, and that the yearly menu title shows no expiry.
 */
package app.billing;

import static org.junit.Assert.*;

import android.view.View;

import au.com.bitbot.phonetowers.AppHarness;
import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.android.billingclient.api.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpiredPurchaseTest {
    @Test
    public void yearlyOlderThanAYearIsConsumedAndTheBannerStays() throws Exception {
        PlayStore store = AppHarness.installStore();
        // 366 days of 86400000 ms each puts the purchase date one day more than a year in the
        // past.
        PlayStore.givePurchase("yearly_adfree", System.currentTimeMillis() - 366 * 86400000L);
        // The store is installed above with the purchase, so the harness must not install a new one.
        MapsActivity activity = AppHarness.start(false, false);
        assertFalse(BillingHelper.inventory.hasPurchase("yearly_adfree"));
        assertTrue(store.getPurchases().getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertFalse(activity.toolbar.getMenu().findItem(R.id.subscribeYearly).getTitle().toString().startsWith("Expires"));
    }
}
