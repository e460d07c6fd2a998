package app.ads2;

import com.google.android.gms.internal.ads.av1;
import com.google.android.gms.internal.ads.ck;
import com.google.android.gms.internal.ads.iu1;
import com.google.android.gms.internal.ads.iw0;
import com.google.android.gms.internal.ads.j30;

/**
 * The step after signal generation: passes the generated signals on.
 */
public final class SignalsAdapter implements iu1 {
    public SignalsAdapter(j30 executor, iw0 policy) {
    }

    @Override
    public av1 d(Object signals) {
        return ck.h(signals);
    }
}
