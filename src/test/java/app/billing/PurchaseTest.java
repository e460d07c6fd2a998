/*
 * With the store stub bound at start, checks that billing loads five products and no purchases,
 * marks itself initialised and keeps the ad banner shown. It then picks the small donation and
 * builds a ProxyBillingActivity from the intent the app started, which plays the buy screen.
 * Finally it asserts that the store's user-cancel answer appears as shown text.
 */
package app.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import au.com.bitbot.phonetowers.AppHarness;
import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.android.billingclient.api.ProxyBillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseTest {
    @Test
    public void storeBoundLoadsProductsAndAPurchaseEndsCancelled() throws Exception {
        MapsActivity activity = AppHarness.start(false, true);
        assertEquals(5, BillingHelper.inventory.products.size());
        assertTrue(BillingHelper.inventory.purchases.isEmpty());
        assertTrue(BillingHelper.initialized);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        AppHarness.select(activity, R.id.donateSmall);
        // The device opens the buy screen the app asked for; the store answers with a user cancel.
        Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Settling runs the queued store callback, so the cancel message is on screen before it is
        // checked.
        AppHarness.settle();
        assertTrue(AppHarness.shownTexts(activity).contains("Cancelled purchase: The user cancelled the purchase."));
    }
}
