// Stand-in for the billing library's ProductDetails: read from the store's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class d {
    public final JSONObject b;
    public final String c;
    public final String d;
    public final String f;
    public final String g;
    private final a_2 offer;

    public d(String json) throws JSONException {
        b = new JSONObject(json);
        c = b.optString("productId");
        d = b.optString("type");
        f = b.optString("skuDetailsToken");
        g = b.optString("serializedDocid");
        JSONObject offerJson = b.optJSONObject("oneTimePurchaseOfferDetails");
        offer = offerJson == null ? null : new a_2(offerJson);
    }

    /** The one-time purchase offer, or null. */
    public a_2 a() {
        return offer;
    }

    /** OneTimePurchaseOfferDetails: the offer token. */
    public static class a_2 {
        public final String a;

        a_2(JSONObject json) {
            a = json.optString("offerIdToken");
        }
    }
}
