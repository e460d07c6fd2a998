/*
 * Reacts to purchase updates and also holds a few unrelated callbacks. onPurchasesUpdated is
 * reached through the listener method a. It refreshes purchases through BillingHelper, then for
 * every SKU of every purchase it shows a snackbar, may change a toolbar menu item, sends an
 * acknowledgement request when the purchase's acknowledged flag is false, and logs one analytics
 * event named purchase. The acknowledgement path reads BillingHelper.billingClient, so that field
 * must be set before updates arrive. The other members read transport contexts from an event store
 * with SQL, map small ints to dimension names, and read a binder from a parcel.
 */
package app.billing;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.android.billingclient.api.Purchase;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.Codecs;
import com.google.android.gms.internal.play_billing.u_2;

import java.util.List;

import p2.x_2;

import reporting.ErrorReporter;

/**
 * Serves as an event-store function through apply and as a purchases-updated listener through a;
 * the two roles share no state.
 */
public final class BillingEventHandler implements SQLiteEventStore.Function, p2.PurchasesUpdatedListener {

    /**
     * Joins the three strings with no separator; a null argument appears as the text null.
     */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * When either argument is null, only the queryPurchases call and the two debug logs happen,
     * and no analytics event is sent.
     */
    public static void onPurchasesUpdated(com.android.billingclient.api.c_2 result, List<Purchase> purchases) {
        Log.d("BillingHelper", "Starting PurchasesUpdatedListener");
        // Runs first on every call, before the arguments are checked.
        BillingHelper.queryPurchases();
        Log.d("BillingHelper", "Process purchase");
        if (result != null && purchases != null) {
            for (Purchase purchase : purchases) {
                // The work runs once per SKU, so a purchase with two SKUs produces two snackbars
                // and two analytics events, each built from its own Bundle.
                for (String sku : purchase.b()) {
                    Bundle bundle = new Bundle();
                    // Every SKU is checked against the same int. The value 1 is handled as a
                    // cancellation, 0 as success and any other value as a failure, and each
                    // message appends result.b.
                    int responseCode = result.a;
                    if (responseCode == 1) {
                        String message = "Cancelled purchase: " + result.b;
                        MapsActivity.showSnackbar(message, 0, false);
                        Log.w("BillingHelper", message);
                        bundle.putString("cancelled", message);
                        ErrorReporter.getInstance().log(message);
                    } else if (responseCode == 0) {
                        // Each donation tier disables only its own menu item, and a null from
                        // findItem is skipped.
                        if (sku.equals("donation_small")) {
                            MapsActivity.showErrorSnackbar("Thanks so much for the coffee, you legend!");
                            Log.i("BillingHelper", "Purchase: " + purchase);
                            bundle.putStringArrayList("purchase", purchase.b());
                            MenuItem donateItem = MapsActivity.instance.toolbar.getMenu().findItem(R.id.donateSmall);
                            if (donateItem != null) {
                                donateItem.setEnabled(false);
                            }
                            // The true argument is the fallback, so acknowledgement is sent only
                            // when the purchase data holds the flag as false; data without the key
                            // counts as already acknowledged.
                            if (!purchase.c.optBoolean("acknowledged", true)) {
                                com.android.billingclient.api.a_2 client = BillingHelper.billingClient;
                                p2.a_2.a_3 paramsBuilder = new p2.a_2.a_3();
                                paramsBuilder.a = purchase.a();
                                p2.a_2 params = paramsBuilder.a();
                                TaskSkuAcknowledger listener = new TaskSkuAcknowledger(sku);
                                // The checks run in this order and stop at the first match. Each
                                // of the first three passes a fixed f_2 result to the listener
                                // without submitting anything.
                                if (!client.b()) {
                                    listener.a(com.android.billingclient.api.f_2.j);
                                } else if (TextUtils.isEmpty(params.a)) {
                                    u_2.e("BillingClient", "Please provide a valid purchase token.");
                                    listener.a(com.android.billingclient.api.f_2.g);
                                } else if (!client.k) {
                                    listener.a(com.android.billingclient.api.f_2.b);
                                } else if (client.f(new x_2(client, params, listener), 30000L, new p2.f_2(0, listener), client.c()) == null) {
                                    listener.a(client.d());
                                }
                            }
                        } else if (sku.equals("donation_medium")) {
                            MapsActivity.showErrorSnackbar("Coffee and cake is the best, just like you!");
                            Log.i("BillingHelper", "Purchase: " + purchase);
                            bundle.putStringArrayList("purchase", purchase.b());
                            MenuItem donateItem = MapsActivity.instance.toolbar.getMenu().findItem(R.id.donateMedium);
                            if (donateItem != null) {
                                donateItem.setEnabled(false);
                            }
                            if (!purchase.c.optBoolean("acknowledged", true)) {
                                com.android.billingclient.api.a_2 client = BillingHelper.billingClient;
                                p2.a_2.a_3 paramsBuilder = new p2.a_2.a_3();
                                paramsBuilder.a = purchase.a();
                                p2.a_2 params = paramsBuilder.a();
                                SkuAcknowledgeLogger listener = new SkuAcknowledgeLogger(sku);
                                if (!client.b()) {
                                    listener.a(com.android.billingclient.api.f_2.j);
                                } else if (TextUtils.isEmpty(params.a)) {
                                    u_2.e("BillingClient", "Please provide a valid purchase token.");
                                    listener.a(com.android.billingclient.api.f_2.g);
                                } else if (!client.k) {
                                    listener.a(com.android.billingclient.api.f_2.b);
                                } else if (client.f(new x_2(client, params, listener), 30000L, new p2.f_2(0, listener), client.c()) == null) {
                                    listener.a(client.d());
                                }
                            }
                        } else if (sku.equals("donation_large")) {
                            MapsActivity.showErrorSnackbar("Thanks for buying lunch! I'd love to hear from you.");
                            Log.i("BillingHelper", "Purchase: " + purchase);
                            bundle.putStringArrayList("purchase", purchase.b());
                            MenuItem donateItem = MapsActivity.instance.toolbar.getMenu().findItem(R.id.donateLarge);
                            if (donateItem != null) {
                                donateItem.setEnabled(false);
                            }
                            if (!purchase.c.optBoolean("acknowledged", true)) {
                                com.android.billingclient.api.a_2 client = BillingHelper.billingClient;
                                p2.a_2.a_3 paramsBuilder = new p2.a_2.a_3();
                                paramsBuilder.a = purchase.a();
                                p2.a_2 params = paramsBuilder.a();
                                ProductAcknowledgeTaskCallback listener = new ProductAcknowledgeTaskCallback(sku);
                                if (!client.b()) {
                                    listener.a(com.android.billingclient.api.f_2.j);
                                } else if (TextUtils.isEmpty(params.a)) {
                                    u_2.e("BillingClient", "Please provide a valid purchase token.");
                                    listener.a(com.android.billingclient.api.f_2.g);
                                } else if (!client.k) {
                                    listener.a(com.android.billingclient.api.f_2.b);
                                } else if (client.f(new x_2(client, params, listener), 30000L, new p2.f_2(0, listener), client.c()) == null) {
                                    listener.a(client.d());
                                }
                            }
                        } else if (!sku.equals("permanant_adfree") && !sku.equals("yearly_adfree")) {
                            String message = "Unknown purchase: " + purchase;
                            MapsActivity.showErrorSnackbar(message);
                            Log.e("BillingHelper", message);
                            bundle.putStringArrayList("unknown_purchase", purchase.b());
                            ErrorReporter.getInstance().log(message);
                        } else {
                            // Both ad-free SKUs share this branch, and unlike the donation
                            // branches it changes no menu item.
                            MapsActivity.showErrorSnackbar("Thanks for making this purchase. Please enjoy the app ad free.");
                            bundle.putStringArrayList("purchase", purchase.b());
                            Log.i("BillingHelper", "Purchase: " + purchase);
                            if (!purchase.c.optBoolean("acknowledged", true)) {
                                com.android.billingclient.api.a_2 client = BillingHelper.billingClient;
                                p2.a_2.a_3 paramsBuilder = new p2.a_2.a_3();
                                paramsBuilder.a = purchase.a();
                                p2.a_2 params = paramsBuilder.a();
                                SubscriptionAcknowledger listener = new SubscriptionAcknowledger(sku);
                                if (!client.b()) {
                                    listener.a(com.android.billingclient.api.f_2.j);
                                } else if (TextUtils.isEmpty(params.a)) {
                                    u_2.e("BillingClient", "Please provide a valid purchase token.");
                                    listener.a(com.android.billingclient.api.f_2.g);
                                } else if (!client.k) {
                                    listener.a(com.android.billingclient.api.f_2.b);
                                } else if (client.f(new x_2(client, params, listener), 30000L, new p2.f_2(0, listener), client.c()) == null) {
                                    listener.a(client.d());
                                }
                            }
                        }
                    } else {
                        String message = "Failed purchase: " + result.b;
                        MapsActivity.showSnackbar(message, 0, false);
                        Log.e("BillingHelper", message);
                        bundle.putString("failure", message);
                        ErrorReporter.getInstance().log(message);
                    }
                    // Sent for every SKU on all three response paths, carrying whatever keys that
                    // path put into the bundle.
                    MapsActivity.instance.analytics.logEvent(bundle, "purchase");
                }
            }
        }
    }

    @Override
    public final void a(com.android.billingclient.api.c_2 result, List<Purchase> purchases) {
        // Forwards the listener callback to the static handler unchanged.
        onPurchasesUpdated(result, purchases);
    }
    
    @Override
    public final Object apply(Object obj) {
        // Any argument that is not a SQLiteDatabase makes this cast throw ClassCastException.
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // The join keeps only contexts referenced by at least one event, and distinct turns a
        // context with many events into one row. The empty argument array matches the query having
        // no placeholders, and TransportContextsReader turns the cursor into the returned value.
        return SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                new String[0]), new TransportContextsReader());
    }
    
    /**
     * Maps 1 through 8 to fixed names. Any other value, such as 0 or 9, returns the text null
     * rather than a null reference.
     */
    public static String dimensionName(int type) {
        if (type == 1) {
            return "UNKNOWN";
        }
        if (type == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (type == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (type == 4) {
            return "LEFT";
        }
        if (type == 5) {
            return "RIGHT";
        }
        if (type == 6) {
            return "TOP";
        }
        if (type == 7) {
            return "BOTTOM";
        }
        if (type != 8) {
            return "null";
        }
        return "BASELINE";
    }
    
    /**
     * Wraps the strong binder read from parcel with asInterface. The no-data check then runs on
     * reply, the second argument, after that read.
     */
    public static IObjectWrapper unmarshalBinder(Parcel parcel, Parcel reply) {
        IObjectWrapper binder = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        Codecs.enforceNoDataAvail(reply);
        return binder;
    }
}
