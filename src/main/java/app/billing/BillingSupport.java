/*
 * Loads owned purchases into BillingHelper's inventory and updates the toolbar and analytics to
 * match. restorePurchases first records every SKU. On a zero result it then expires and consumes a
 * yearly_adfree purchase older than 365 days, sets the donation and subscription menu items, marks
 * BillingHelper as initialized and posts a MapRefreshTask to the UI thread. On either outcome it
 * logs one analytics event named has_purchase. The file also holds two small helpers: extract
 * reports the installing package name, and loadExceptionHandlers yields a single coroutine
 * exception handler.
 */
package app.billing;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.android.billingclient.api.Purchase;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import reporting.ErrorReporter;

public final class BillingSupport implements LibraryVersionComponent.VersionExtractor {

    public static String concat(String first, String second) {
        return first + second;
    }

    @Override
    public String extract(Context context) {
        // A null installer name returns an empty string without calling safeValue.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installerPackageName == null) {
            return "";
        }
        return FirebaseCommonRegistrar.safeValue(installerPackageName);
    }
    
    /**
     * The inventory is filled even when result.a is nonzero, because the loop runs before the
     * result check. A null purchases list throws NullPointerException here.
     */
    public static void restorePurchases(com.android.billingclient.api.c_2 result, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            Log.d("BillingHelper", "Found purchase=" + purchase);
            for (String sku : purchase.b()) {
                // Entries are keyed by SKU, so a purchase with several SKUs is stored under each
                // of them, and a later purchase with the same SKU replaces the earlier one.
                BillingHelper.inventory.purchases.put(sku, purchase);
            }
        }
        Bundle bundle = new Bundle();
        if (result.a != 0) {
            String message = "In-App Billing Failed: " + result.b;
            MapsActivity.showSnackbar(message, 0, false);
            Log.e("BillingHelper", message);
            ErrorReporter.getInstance().log(message);
            bundle.putString("failure", message);
        } else {
            // True when any of the three donation SKUs is owned; this branch only ever shows
            // donatePrevious and never hides it.
            boolean donated = BillingHelper.inventory.hasPurchase("donation_small")
                    || BillingHelper.inventory.hasPurchase("donation_medium")
                    || BillingHelper.inventory.hasPurchase("donation_large");
            bundle.putBoolean("donation", donated);
            MenuItem donateItem = MapsActivity.instance.toolbar.getMenu().findItem(R.id.donatePrevious);
            if (donated && donateItem != null) {
                donateItem.setVisible(true);
            }
            if (BillingHelper.inventory.hasPurchase("yearly_adfree")) {
                Purchase yearlyPurchase = (Purchase) BillingHelper.inventory.purchases.get("yearly_adfree");
                // A missing purchaseTime reads as 0 and skips the expiry check. For example, a
                // purchase made 400 days ago is older than now minus 365 days and so expires,
                // while one made 100 days ago stays.
                long purchaseTime = yearlyPurchase.c.optLong("purchaseTime");
                // 31536000000 ms is 365 days
                if (purchaseTime > 0) {
                    long yearAgo = System.currentTimeMillis() - 31536000000L;
                    if (purchaseTime < yearAgo) {
                        Log.i("BillingHelper", "Consuming the yearly_adfree purchase because it expired!");
                        bundle.putString("expired_sku", "yearly_adfree");
                        // Removed before the consume request, so owned_sku and the later lookups
                        // in inventory.purchases no longer include it, without waiting for the
                        // consume callback.
                        BillingHelper.inventory.purchases.remove("yearly_adfree");
                        com.android.billingclient.api.a_2 client = BillingHelper.billingClient;
                        new p2.d.a_2();
                        String purchaseToken = yearlyPurchase.a();
                        // A null token stops the method with this exception after the removal
                        // above, so neither the consume request nor the has_purchase event
                        // happens.
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        p2.d consumeParams = new p2.d();
                        consumeParams.a = purchaseToken;
                        // The listener receives this same bundle so it can add a consumption_error
                        // key to it.
                        client.a(consumeParams, new YearlyConsumeListener(bundle));
                        MenuItem previousItem = MapsActivity.instance.toolbar.getMenu().findItem(R.id.subscribePrevious);
                        if (previousItem != null) {
                            previousItem.setVisible(false);
                            previousItem.setEnabled(false);
                        }
                    }
                }
            }
            boolean permanent = BillingHelper.inventory.hasPurchase("permanant_adfree");
            boolean yearly = BillingHelper.inventory.hasPurchase("yearly_adfree");
            // True when either ad-free SKU is still owned after any expiry removal.
            boolean subscribed = permanent || yearly;
            bundle.putBoolean("permanent", permanent);
            bundle.putBoolean("yearly", yearly);
            bundle.putBoolean("subscription", subscribed);
            bundle.putStringArrayList("owned_sku", new ArrayList<>(BillingHelper.inventory.purchases.keySet()));
            MenuItem subscribePrevious = MapsActivity.instance.toolbar.getMenu().findItem(R.id.subscribePrevious);
            Log.i("BillingHelper", "subscription=" + subscribed + " subscribePrevious=" + subscribePrevious);
            // subscribePrevious is shown and checked only here; the expiry branch above hides and
            // disables it.
            if (subscribed && subscribePrevious != null) {
                subscribePrevious.setVisible(true);
                subscribePrevious.setChecked(true);
            }
            MenuItem subscribePermanently = MapsActivity.instance.toolbar.getMenu().findItem(R.id.subscribePermanently);
            Log.i("BillingHelper", "permanent=" + permanent + " subscribePermanently=" + subscribePermanently);
            if (permanent && subscribePermanently != null) {
                subscribePermanently.setEnabled(false);
                subscribePermanently.setTitle("Permanently subscribed.");
            }
            MenuItem subscribeYearly = MapsActivity.instance.toolbar.getMenu().findItem(R.id.subscribeYearly);
            Log.i("BillingHelper", "yearly=" + yearly + " subscribeYearly=" + subscribeYearly);
            if (yearly && subscribeYearly != null) {
                subscribeYearly.setEnabled(false);
                Log.i("BillingHelper", "yearly=" + yearly + " isEnabled=" + subscribeYearly.isEnabled());
                // Expiry is purchaseTime plus 365 days in milliseconds, and the title is formatted
                // with the default locale's date format.
                long expiry = ((Purchase) BillingHelper.inventory.purchases.get("yearly_adfree")).c.optLong("purchaseTime") + 31536000000L;
                subscribeYearly.setTitle("Expires " + DateFormat.getDateInstance().format(new Date(expiry)));
                bundle.putLong("yearly_expiry", expiry);
                Log.i("BillingHelper", "yearly=" + yearly + " isEnabled=" + subscribeYearly.isEnabled());
            }
            BillingHelper.initialized = result.a == 0;
            // The banner refresh is posted with runOnUiThread and runs after the menu updates
            // above.
            MapsActivity.instance.runOnUiThread(new MapRefreshTask());
        }
        // Logged once per call and carries either the failure key or the ownership keys.
        MapsActivity.instance.analytics.logEvent(bundle, "has_purchase");
    }
    
    /**
     * Returns an iterator over a one-element list holding a new AndroidExceptionPreHandler. Any
     * Throwable raised while building it is rethrown as ServiceConfigurationError with the same
     * message and cause.
     */
    public static Iterator loadExceptionHandlers() {
        try {
            List asList = Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()});
            return asList.iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
