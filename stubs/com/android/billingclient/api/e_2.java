// Stand-in for the billing library's QueryProductDetailsParams: the products to query, with their builders.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.y3_2;

public class e_2 {
    public final y3_2 a;

    public e_2(a_2 builder) {
        a = builder.a;
    }

    public static class a_2 {
        public y3_2 a;
    }

    /** Product: id and type. */
    public static class b_2 {
        public final String a;
        public final String b;

        b_2(a_2 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static class a_2 {
            public String a;
            public String b;

            public b_2 a() {
                return new b_2(this);
            }
        }
    }
}
