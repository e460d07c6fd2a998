package app.ads2;

import com.google.android.gms.internal.ads.SignalsRequestSettings;
import com.google.android.gms.internal.ads.SignalsRequestSettingsProvider;
import com.google.android.gms.internal.ads.cl0;
import com.google.android.gms.internal.ads.hz0;
import com.google.android.gms.internal.ads.iw0;
import com.google.android.gms.internal.ads.j30;
import com.google.android.gms.internal.ads.jj;
import com.google.android.gms.internal.ads.jt0;
import com.google.android.gms.internal.ads.jw0;
import com.google.android.gms.internal.ads.k30;
import com.google.android.gms.internal.ads.kj;
import com.google.android.gms.internal.ads.li1;
import com.google.android.gms.internal.ads.mi1;
import com.google.android.gms.internal.ads.oi1;
import com.google.android.gms.internal.ads.ri1;
import com.google.android.gms.internal.ads.uj;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import app.ads.Settings2;

/**
 * kind 0 builds the generate-signals call with a timeout. Other kinds pick the cl0 source by flag.
 */
public final class SignalsSupplier implements Factory {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final int kind;

    public SignalsSupplier(Provider dep1, Provider dep2, Provider dep3, int type) {
        this.kind = type;
        this.first = dep1;
        this.second = dep2;
        this.third = dep3;
    }

    @Override
    public final Object get() {
        Object result;
        switch (kind) {
            case 0:
                mi1 executor = (ri1) first.get();
                // second must be a SignalsModule and third an SignalsRequestSettingsProvider, or these casts throw.
                SignalsModule factory = (SignalsModule) second;
                j30 sched = k30.a;
                Preconditions.checkNotNullFromProvides(sched);
                
                iw0 policy = ((jw0) factory.policySource).get();
                SignalsAdapter adapter = new SignalsAdapter(sched, policy);
                SignalsRequestSettings settings = ((SignalsRequestSettingsProvider) third).get();
                
                oi1 callType = oi1.GENERATE_SIGNALS;
                li1 signal = executor.b(settings.getRequest(), callType);
                li1 transformed = signal.d(adapter);
                
                // The timeout is read from flag u4 on every call and must be an Integer. Null
                // fails on unboxing. A value of 5 gives a 5-second limit.
                kj timeout = uj.u4;
                Object t = Settings2.instance.flags.get(timeout);
                int seconds = ((Integer) t).intValue();
                li1 timed = transformed.e(seconds, TimeUnit.SECONDS);
                
                result = timed.a();
                break;
                
            default:
                // first.get() runs even when the flag selects third's task instead.
                jt0 service = (jt0) first.get();
                j30 executor2 = k30.a;
                Preconditions.checkNotNullFromProvides(executor2);
                
                hz0 boundTask = (hz0) third.get();
                jj flag = uj.e7;
                Object flagVal = Settings2.instance.flags.get(flag);
                Boolean enabled = (Boolean) flagVal;
                
                // Flag e7 must be a non-null Boolean. When true, third's hz0 replaces first's jt0
                // as the cl0 source.
                if (enabled.booleanValue()) {
                    result = new cl0(boundTask, executor2);
                } else {
                    result = new cl0(service, executor2);
                }
                break;
        }
        
        return result;
    }
}
