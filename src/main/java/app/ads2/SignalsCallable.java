package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.SignalsRequestParams;

import java.util.concurrent.Callable;

/**
 * Lets generateSignals run on an executor, using the owner's context and four fields of config.
 */
public final class SignalsCallable implements Callable {
    public final SignalsManager owner;
    public final SignalsRequestParams config;

    public SignalsCallable(SignalsManager owner, SignalsRequestParams config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final Object call() {

        Context context = owner.context;
        SignalsRequestParams c = config;

        return owner.generateSignals(context, c.adUnit, c.format, c.view, c.activity);
    }
}
