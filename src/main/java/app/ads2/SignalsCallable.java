/*
 * Defers signal generation to call time, passing the manager's context and the ad unit, format,
 * view and activity from the stored request parameters to generateSignals.
 */
package app.ads2;

import com.google.android.gms.internal.ads.SignalsRequestParams;

import java.util.concurrent.Callable;

public final class SignalsCallable implements Callable {
    public final SignalsManager owner;
    public final SignalsRequestParams config;

    public SignalsCallable(SignalsManager owner, SignalsRequestParams config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final Object call() {
        return owner.generateSignals(owner.context, config.adUnit, config.format, config.view, config.activity);
    }
}
