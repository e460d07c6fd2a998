package app.ads2;

import com.google.android.gms.internal.ads.AdExecutors;
import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.BackgroundExecutor;
import com.google.android.gms.internal.ads.BooleanFlag;
import com.google.android.gms.internal.ads.BoundSignalsSource;
import com.google.android.gms.internal.ads.DefaultTaskGraphExecutor;
import com.google.android.gms.internal.ads.IntFlag;
import com.google.android.gms.internal.ads.SecondSignalsService;
import com.google.android.gms.internal.ads.SignalsPolicy;
import com.google.android.gms.internal.ads.SignalsPolicyProvider;
import com.google.android.gms.internal.ads.SignalsRequestSettings;
import com.google.android.gms.internal.ads.SignalsRequestSettingsProvider;
import com.google.android.gms.internal.ads.SignalsService;
import com.google.android.gms.internal.ads.TaskBuilder;
import com.google.android.gms.internal.ads.TaskGraphExecutor;
import com.google.android.gms.internal.ads.TaskType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import app.ads.FlagRegistry;

/**
 * kind 0 builds the generate-signals call with a timeout. Other kinds pick the BoundSignalsSource
 * source by flag.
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
                TaskGraphExecutor executor = (DefaultTaskGraphExecutor) first.get();
                // second must be a SignalsModule and third a SignalsRequestSettingsProvider, or
                // these casts throw.
                SignalsModule module = (SignalsModule) second;
                BackgroundExecutor background = AdExecutors.BACKGROUND;
                Preconditions.checkNotNullFromProvides(background);
                
                SignalsPolicy policy = ((SignalsPolicyProvider) module.policySource).get();
                SignalsAdapter adapter = new SignalsAdapter(background, policy);
                SignalsRequestSettings settings = ((SignalsRequestSettingsProvider) third).get();
                
                TaskType callType = TaskType.GENERATE_SIGNALS;
                TaskBuilder signal = executor.startTask(settings.getRequest(), callType);
                TaskBuilder transformed = signal.then(adapter);
                
                // The timeout is read from flag SIGNALS_TIMEOUT_SECONDS on every call and must be
                // an Integer. Null fails on unboxing. A value of 5 gives a 5-second limit.
                IntFlag timeout = AdFlags.SIGNALS_TIMEOUT_SECONDS;
                int seconds = ((Integer) FlagRegistry.instance.flags.get(timeout)).intValue();
                TaskBuilder timed = transformed.withTimeout(seconds, TimeUnit.SECONDS);
                
                result = timed.build();
                break;
                
            default:
                // first.get() runs even when the flag selects third's task instead.
                SignalsService service = (SignalsService) first.get();
                BackgroundExecutor executor2 = AdExecutors.BACKGROUND;
                Preconditions.checkNotNullFromProvides(executor2);
                
                SecondSignalsService secondService = (SecondSignalsService) third.get();
                BooleanFlag flag = AdFlags.USE_SECOND_SIGNALS_SERVICE;
                Boolean enabled = (Boolean) FlagRegistry.instance.flags.get(flag);
                
                // Flag USE_SECOND_SIGNALS_SERVICE must be a non-null Boolean. When true, third's
                // SecondSignalsService replaces first's SignalsService as the BoundSignalsSource
                // source.
                if (enabled.booleanValue()) {
                    result = new BoundSignalsSource(secondService, executor2);
                } else {
                    result = new BoundSignalsSource(service, executor2);
                }
                break;
        }
        
        return result;
    }
}
