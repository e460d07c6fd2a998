// Stand-in for the billing library's ImmutableList: an unchangeable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public abstract class y3_2 extends AbstractList<Object> {
    public static final w3_2 r = new w3_2(new Object[0]);

    /** An unchangeable copy of the collection. */
    public static y3_2 l(Collection collection) {
        return new w3_2(collection.toArray());
    }
}
