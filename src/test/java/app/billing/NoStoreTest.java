/*
 * Starts the app without a store and checks two things: billing setup reports its failure and
 * leaves BillingHelper uninitialised, and choosing the yearly subscription afterwards reports an
 * empty inventory.
 */
package app.billing;

import static org.junit.Assert.*;

import au.com.bitbot.phonetowers.AppHarness;
import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoStoreTest {
    @Test
    public void withoutTheStoreSetupFailsAndAPurchaseFindsNoInventory() throws Exception {
        MapsActivity activity = AppHarness.start(false, false);
        assertTrue(AppHarness.shownTexts(activity).toString().contains("Problem setting up in-app billing"));
        assertFalse(BillingHelper.initialized);

        AppHarness.select(activity, R.id.subscribeYearly);
        assertTrue(AppHarness.shownTexts(activity).contains("In-App Billing Failed: Inventory is empty"));
    }
}
