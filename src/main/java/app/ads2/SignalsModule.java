package app.ads2;

import com.google.android.gms.internal.ads.pe2;

/**
 * Provides the signals policy.
 */
public final class SignalsModule implements pe2 {
    public final pe2 policySource;

    public SignalsModule(pe2 policySource) {
        this.policySource = policySource;
    }

    @Override
    public Object zzb() {
        return policySource.zzb();
    }
}
