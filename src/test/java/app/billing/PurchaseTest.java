package app.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(R.id.donateSmall));
        AppHarness.settle();
        // The device opens the buy screen the app asked for; the store answers with a user cancel.
        Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        AppHarness.settle();
        assertTrue(bars(activity).contains("Cancelled purchase: The user cancelled the purchase."));
    }

    /** The texts of the snackbars shown over the activity's content. */
    static String bars(MapsActivity activity) {
        StringBuilder text = new StringBuilder();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView) {
                text.append(((TextView) child).getText()).append('\n');
            }
        }
        return text.toString();
    }
}
