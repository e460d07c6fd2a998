/*
 * Seeds the store stub with a yearly ad-free purchase bought ten days ago and starts the app. It
 * then checks that the yearly menu item's title shows the expiry date and that the ad banner is
 * hidden.
 */
package app.billing;

import static org.junit.Assert.*;

import android.view.View;

import au.com.bitbot.phonetowers.AppHarness;
import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.android.billingclient.api.PlayStore;

import java.text.DateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YearlyPurchaseTest {
    static final long DAY = 86400000L;

    @Test
    public void yearlyWithinTheYearShowsItsExpiryAndHidesTheBanner() throws Exception {
        long bought = System.currentTimeMillis() - 10 * DAY;
        AppHarness.installStore();
        PlayStore.givePurchase("yearly_adfree", bought);
        MapsActivity activity = AppHarness.start(false, false);
        // The expected title is the purchase time plus 365 days in the default locale's date
        // format; for a purchase 10 days ago that date is 355 days from now.
        assertEquals("Expires " + DateFormat.getDateInstance().format(new Date(bought + 365 * DAY)),
                activity.toolbar.getMenu().findItem(R.id.subscribeYearly).getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }
}
