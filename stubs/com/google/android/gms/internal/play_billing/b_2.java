// Stand-in for the billing library's constants: the empty list.
package com.google.android.gms.internal.play_billing;

import java.util.List;

public final class b_2 {
    public static final List u = y3_2.r;

    private b_2() {
    }
}
