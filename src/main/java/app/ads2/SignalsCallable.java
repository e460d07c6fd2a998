package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.v10;

import java.util.concurrent.Callable;

/**
 * Lets generateSignals run on an executor, using the owner's context and four fields of config.
 */
public final class SignalsCallable implements Callable {
    public final SignalsManager owner;
    public final v10 config;

    public SignalsCallable(SignalsManager owner, v10 config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final Object call() {

        Context context = owner.context;
        v10 c = config;

        return owner.generateSignals(context, c.q, c.r, c.s, c.t);
    }
}
