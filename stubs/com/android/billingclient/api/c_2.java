// Stand-in for the billing library's BillingResult: a response code and a debug message.
package com.android.billingclient.api;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.u_2;

public class c_2 {
    public int a;
    public String b;

    public c_2() {
    }

    c_2(int code, String message) {
        a = code;
        b = message;
    }

    /** The result a store response bundle carries. */
    public c_2(Bundle response) {
        this(u_2.a(response, "BillingClient"), u_2.c(response, "BillingClient"));
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
