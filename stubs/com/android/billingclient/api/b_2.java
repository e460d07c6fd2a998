// Stand-in for the billing library's BillingFlowParams: the flow params with their nested params and builders.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.y3_2;

import java.util.ArrayList;

public class b_2 {
    public boolean a;
    public String b;
    public String c;
    public b_3 d;
    public y3_2 e;
    public ArrayList f;
    public boolean g;

    /** ProductDetailsParams. */
    public static class a_2 {
        public final d a;
        public final String b;

        /**
         * No check that product details are set, unlike the library's builder, which requires
         * them.
         */
        public a_2(a_3 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static class a_3 {
            public d a;
            public String b;
        }
    }

    /** SubscriptionUpdateParams. */
    public static class b_3 {
        public String a;
        public String b;
        public int c;

        public static class a_2 {
            public boolean a;
        }
    }
}
