/*
 * Returns an already completed future holding exactly the signals it receives, so this step adds
 * no waiting and no change to the value.
 */
package app.ads2;

import com.google.android.gms.internal.ads.BackgroundExecutor;
import com.google.android.gms.internal.ads.SignalsPolicy;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * The step after signal generation: passes the generated signals on.
 */
public final class SignalsAdapter implements AsyncFunction {
    public SignalsAdapter(BackgroundExecutor executor, SignalsPolicy policy) {
    }

    @Override
    public ListenableFuture apply(Object signals) {
        return Futures.immediateFuture(signals);
    }
}
