// Stand-in for the store's in-app billing service (the com.android.vending service the client binds to): a plain store that answers unpaid. It lists five products with a price each, holds no purchase unless a test gives one, and ends every purchase as a user cancel.
package com.android.billingclient.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStore extends Binder {
    private static final String[] PRODUCTS = {"donation_small", "donation_medium", "donation_large", "permanant_adfree", "yearly_adfree"};
    /**
     * Prices are always in Australian dollars, so 1990000 micros shows as A$1.99; the real store
     * uses the buyer's own currency.
     */
    private static final long[] PRICES_MICROS = {1990000L, 4990000L, 9990000L, 14990000L, 4990000L};
    /** Held purchases by token. */
    private static final Map<String, JSONObject> HELD = new LinkedHashMap<>();

    private final Context context;

    /** A new store holds no purchase; the host binds it as the com.android.vending billing service. */
    public PlayStore(Context context) {
        this.context = context.getApplicationContext();
        // Unlike the real store, which keeps a user's purchases, building a store drops every
        // purchase given before, so call givePurchase after it.
        synchronized (HELD) {
            HELD.clear();
        }
    }

    /** A test's own purchase: the store then holds productId, bought at purchaseTime (ms), unacknowledged. */
    public static String givePurchase(String productId, long purchaseTime) throws JSONException {
        String token = UUID.randomUUID().toString();
        JSONObject purchase = new JSONObject().put("orderId", "GPA." + token).put("productId", productId)
                .put("purchaseTime", purchaseTime).put("purchaseState", 0).put("purchaseToken", token)
                .put("acknowledged", false);
        synchronized (HELD) {
            HELD.put(token, purchase);
        }
        return token;
    }

    /** The listed products among ids, as ProductDetails JSON in "DETAILS_LIST". */
    public Bundle getProductDetails(List<String> ids) throws JSONException {
        ArrayList<String> details = new ArrayList<>();
        for (int i = 0; i < PRODUCTS.length; i++) {
            if (ids.contains(PRODUCTS[i])) {
                JSONObject offer = new JSONObject().put("priceAmountMicros", PRICES_MICROS[i]).put("priceCurrencyCode", "AUD")
                        .put("formattedPrice", String.format("A$%.2f", PRICES_MICROS[i] / 1e6)).put("offerIdToken", "offer:" + PRODUCTS[i]);
                details.add(new JSONObject().put("productId", PRODUCTS[i]).put("type", "inapp")
                        .put("packageName", context.getPackageName()).put("skuDetailsToken", "details:" + PRODUCTS[i])
                        .put("oneTimePurchaseOfferDetails", offer).toString());
            }
        }
        Bundle response = answer(0, "");
        response.putStringArrayList("DETAILS_LIST", details);
        return response;
    }

    /** The held purchases, as Purchase JSON in "INAPP_PURCHASE_DATA_LIST". */
    public Bundle getPurchases() {
        ArrayList<String> data = new ArrayList<>();
        synchronized (HELD) {
            for (JSONObject purchase : HELD.values()) {
                data.add(purchase.toString());
            }
        }
        Bundle response = answer(0, "");
        response.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return response;
    }

    /**
     * The buy screen for productId. Nothing is sold: its answer, sent when the client's proxy activity
     * launches it, is the purchases-updated broadcast of a user cancel for that product.
     */
    public Bundle getBuyIntent(String productId) throws JSONException {
        Intent cancel = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(context.getPackageName());
        cancel.putExtras(answer(1, "The user cancelled the purchase."));
        ArrayList<String> data = new ArrayList<>();
        data.add(new JSONObject().put("productId", productId).put("purchaseState", 1).toString());
        cancel.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", data);
        Bundle response = answer(0, "");
        response.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(context, productId.hashCode(), cancel,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return response;
    }

    /** Marks the held purchase acknowledged; code 8 when none has that token. */
    public Bundle acknowledge(String token) throws JSONException {
        synchronized (HELD) {
            JSONObject purchase = HELD.get(token);
            if (purchase == null) {
                return answer(8, "Item not owned.");
            }
            purchase.put("acknowledged", true);
        }
        return answer(0, "");
    }

    /** Removes the held purchase; code 8 when none has that token. */
    public Bundle consume(String token) {
        synchronized (HELD) {
            return HELD.remove(token) == null ? answer(8, "Item not owned.") : answer(0, "");
        }
    }

    private static Bundle answer(int code, String message) {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", code);
        response.putString("DEBUG_MESSAGE", message);
        return response;
    }
}
