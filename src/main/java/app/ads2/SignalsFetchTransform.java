package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.gms.internal.ads.AdComponentGraph;
import com.google.android.gms.internal.ads.AdExecutors;
import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.AdRequestConfiguration;
import com.google.android.gms.internal.ads.AppListSignalSource;
import com.google.android.gms.internal.ads.AppSetInfoClient;
import com.google.android.gms.internal.ads.AppSetSignalSource;
import com.google.android.gms.internal.ads.BackgroundExecutor;
import com.google.android.gms.internal.ads.CollectorClient;
import com.google.android.gms.internal.ads.CollectorService;
import com.google.android.gms.internal.ads.ContextHolder;
import com.google.android.gms.internal.ads.DelayedSignalSource;
import com.google.android.gms.internal.ads.DeviceSignalHelper;
import com.google.android.gms.internal.ads.DeviceSignalSource;
import com.google.android.gms.internal.ads.FifthSignalSource;
import com.google.android.gms.internal.ads.FirstSignalSource;
import com.google.android.gms.internal.ads.FourthSignalSource;
import com.google.android.gms.internal.ads.ImmutableSet;
import com.google.android.gms.internal.ads.LongFlag;
import com.google.android.gms.internal.ads.RequestConfiguration;
import com.google.android.gms.internal.ads.ScheduledSignalSource;
import com.google.android.gms.internal.ads.SecondAppSetSignalSource;
import com.google.android.gms.internal.ads.SignalCollector;
import com.google.android.gms.internal.ads.SignalSource;
import com.google.android.gms.internal.ads.SignalsBundleHolder;
import com.google.android.gms.internal.ads.SignalsComponent;
import com.google.android.gms.internal.ads.SixthSignalSource;
import com.google.android.gms.internal.ads.TaggedSignalSource;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.internal.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

import app.ads.Settings2;
import app.ads.TowerDataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * dispatchCode 0 wraps an incoming JSON stream with the owner's signals. Every other code builds
 * and runs the full signal pipeline, ignoring its input.
 */
public final class SignalsFetchTransform implements AsyncFunction {
    public final int dispatchCode;
    public final Object source;

    public SignalsFetchTransform(int type, Object dep) {
        this.dispatchCode = type;
        this.source = dep;
    }

    @Override
    public final ListenableFuture apply(Object input) throws IOException {
        ListenableFuture result;

        switch (dispatchCode) {
            case 0: {
                SignalsBundleHolder owner = (SignalsBundleHolder) source;
                InputStream stream = (InputStream) input;
                
                // The stream is handed on unread. The reader uses the platform default charset.
                InputStreamReader reader = new InputStreamReader(stream);
                JsonReader jreader = new JsonReader(reader);
                
                JsonResultHolder holder = new JsonResultHolder(jreader);
                
                Bundle signals = owner.signals;
                try {
                    JSONObject json = TowerDataManager.instance.converter.toJson(signals);
                    holder.json = json.toString();
                } catch (JSONException ex) {
                    holder.json = "{}";
                }

                result = Futures.immediateFuture(holder);
                break;
            }
            
            default: {
                SignalsComponent wrapper = (SignalsComponent) source;
                Void dummy = (Void) input;
                
                AdComponentGraph ad = wrapper.graph;
                Object ctx = ad.context.context;
                Context context = (Context) ctx;
                Preconditions.checkNotNullFromProvides(context);
                
                BackgroundExecutor executor = AdExecutors.BACKGROUND;
                Preconditions.checkNotNullFromProvides(executor);
                
                RequestConfiguration central = wrapper.request;
                Preconditions.checkNotNullFromProvides(central.adRequest.request);
                
                FirstSignalSource dummy2 = new FirstSignalSource();
                Provider netClient = ad.scheduler;
                
                // netClient.get() is called afresh for each consumer, eight times in this branch.
                ScheduledExecutorService sched1 = (ScheduledExecutorService) netClient.get();
                DelayedSignalSource task1 = new DelayedSignalSource(dummy2, 0L, sched1);
                
                ScheduledExecutorService sched2 = (ScheduledExecutorService) netClient.get();
                ContextHolder base = ad.context;
                Preconditions.checkNotNullFromProvides((Context) base.context);
                ScheduledSignalSource task2stub = new ScheduledSignalSource(sched2);
                ScheduledExecutorService sched3 = (ScheduledExecutorService) netClient.get();
                
                LongFlag delayConfig = AdFlags.SIGNAL_SOURCE_DELAY_MS;
                // The delay for task2 comes from flag SIGNAL_SOURCE_DELAY_MS on every call and must be a
                // non-null Long. The other DelayedSignalSource tasks use 0.
                long delayValue = (Long) Settings2.instance.flags.get(delayConfig);
                DelayedSignalSource task2 = new DelayedSignalSource(task2stub, delayValue, sched3);
                
                DeviceSignalHelper sink = new DeviceSignalHelper();
                
                Object ctx2 = base.context;
                Context context2 = (Context) ctx2;
                Preconditions.checkNotNullFromProvides(context2);
                
                ScheduledExecutorService sched4 = (ScheduledExecutorService) netClient.get();
                int count = central.count;
                AdRequestConfiguration uxConfig = central.adRequest;
                boolean debug = uxConfig.y;
                boolean fastmode = uxConfig.x;
                
                // The count and uxConfig fields y then x are positional and must stay in the order
                // DeviceSignalSource takes them.
                DeviceSignalSource task3stub = new DeviceSignalSource(sink, context2, sched4, executor, count, debug, fastmode);
                ScheduledExecutorService sched5 = (ScheduledExecutorService) netClient.get();
                DelayedSignalSource task3 = new DelayedSignalSource(task3stub, 0L, sched5);
                
                FourthSignalSource task4stub = new FourthSignalSource(executor);
                ScheduledExecutorService sched6 = (ScheduledExecutorService) netClient.get();
                DelayedSignalSource task4 = new DelayedSignalSource(task4stub, 0L, sched6);
                
                Preconditions.checkNotNullFromProvides(context2);
                Preconditions.checkNotNullFromProvides(uxConfig.request);
                FifthSignalSource task5stub = new FifthSignalSource(executor);
                
                // Exactly six slots, all filled below. Adding a source means enlarging this array.
                SignalSource[] optional = new SignalSource[6];
                Preconditions.checkNotNullFromProvides(context2);
                SixthSignalSource txid = new SixthSignalSource(executor);
                optional[0] = txid;
                
                List appList = uxConfig.apps;
                Preconditions.checkNotNullFromProvides(appList);
                AppListSignalSource app = new AppListSignalSource(executor, appList);
                optional[1] = app;
                
                String signalsTag = uxConfig.tag;
                Preconditions.checkNotNullFromProvides(signalsTag);
                TaggedSignalSource signals = new TaggedSignalSource(executor, signalsTag);
                optional[2] = signals;
                
                Preconditions.checkNotNullFromProvides(context2);
                Provider cmp = ad.appSetInfo;
                AppSetInfoClient ctx3 = (AppSetInfoClient) cmp.get();
                ScheduledExecutorService sched7 = (ScheduledExecutorService) netClient.get();
                Preconditions.checkNotNullFromProvides(uxConfig.request);
                AppSetSignalSource fallback1 = new AppSetSignalSource(ctx3, sched7, executor);
                optional[3] = fallback1;
                
                // Slot 4 comes ready-made from ad.signalSource, unlike the others built here.
                SignalSource cc = (SignalSource) ad.signalSource.get();
                optional[4] = cc;
                
                Preconditions.checkNotNullFromProvides(uxConfig.request);
                AppSetInfoClient ctx4 = (AppSetInfoClient) cmp.get();
                ScheduledExecutorService sched8 = (ScheduledExecutorService) netClient.get();
                SecondAppSetSignalSource fallback2 = new SecondAppSetSignalSource(ctx4, sched8, executor);
                optional[5] = fallback2;
                
                // task5stub goes in unwrapped, while tasks 1 to 4 are DelayedSignalSource wrappers. The
                // six optional sources follow.
                ImmutableSet pipeline = ImmutableSet.of(task1, task2, task3, task4, task5stub, optional);
                
                Provider networkLoader = wrapper.client;
                CollectorClient client = (CollectorClient) networkLoader.get();
                
                CollectorService svc = (CollectorService) ad.collectorService.get();
                // context is the one taken from ad.context.context above, and the collector runs on the
                // shared AdExecutors executor.
                SignalCollector collector = new SignalCollector(context, executor, pipeline, client, svc);
                
                JSONObject payload = new JSONObject();
                // Collection always starts from an empty JSON object.
                result = collector.collect(payload);
                break;
            }
        }
        return result;
    }
}
