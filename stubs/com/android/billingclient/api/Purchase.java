// Stand-in for the billing library's Purchase: read from the store's JSON.
package com.android.billingclient.api;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;
    private final String json;

    public Purchase(String json) throws JSONException {
        this.json = json;
        c = new JSONObject(json);
    }

    /** The purchase token. */
    public String a() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    /** The product ids. */
    public ArrayList<String> b() {
        ArrayList<String> products = new ArrayList<>();
        // Only the single productId key is read; the library's Purchase first reads a productIds
        // array when present.
        if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }

    /** The purchases of a store response, or null when it carries none. */
    public static ArrayList<Purchase> fromBundle(Bundle response) {
        ArrayList<String> data = response == null ? null : response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (data == null) {
            return null;
        }
        ArrayList<Purchase> purchases = new ArrayList<>();
        for (String item : data) {
            try {
                purchases.add(new Purchase(item));
            } catch (JSONException e) {
                Log.w("BillingClient", "Got an exception trying to decode the purchase!", e);
            }
        }
        return purchases;
    }
}
