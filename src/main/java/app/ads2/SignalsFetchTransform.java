/*
 * Acts as an async step whose dispatchCode picks one of two jobs. Code 0 pairs a JSON reader over
 * the input stream with the holder's signals Bundle rendered as a JSON string, and returns an
 * already completed future. Any other code ignores its input and assembles signal sources from the
 * component graph and request configuration. Each source is built on the shared background
 * executor, and several are wrapped to run on executors from the scheduler. It returns the future
 * of a new SignalCollector run on an empty JSON payload.
 */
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

import app.ads.BundleJson;
import app.ads.FlagRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalsFetchTransform implements AsyncFunction {
    /**
     * 0 selects the stream branch. Every other value, negative included, selects the collector
     * branch, which needs source to be a SignalsComponent.
     */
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
                // source must be a SignalsBundleHolder for code 0, or this cast throws
                // ClassCastException.
                SignalsBundleHolder bundleHolder = (SignalsBundleHolder) source;
                InputStream stream = (InputStream) input;
                
                // No charset is given, so the platform default is used. The stream is neither read
                // nor closed here and is handed on inside the holder.
                InputStreamReader reader = new InputStreamReader(stream);
                JsonReader jreader = new JsonReader(reader);
                
                JsonResultHolder holder = new JsonResultHolder(jreader);
                
                Bundle signals = bundleHolder.signals;
                try {
                    JSONObject json = BundleJson.instance.converter.toJson(signals);
                    holder.json = json.toString();
                } catch (JSONException ex) {
                    // A conversion failure leaves an empty JSON object, so this branch never
                    // returns a failed future for a bad Bundle.
                    holder.json = "{}";
                }

                // immediateFuture is already complete, so steps attached to it do not wait.
                result = Futures.immediateFuture(holder);
                break;
            }
            
            default: {
                SignalsComponent component = (SignalsComponent) source;
                // The input is only cast, never read, and any non-null value that is not a Void
                // throws ClassCastException.
                Void dummy = (Void) input;
                
                AdComponentGraph graph = component.graph;
                Context context = (Context) graph.context.context;
                // checkNotNullFromProvides throws NullPointerException on null, so a missing
                // context or executor stops the build before any source exists.
                Preconditions.checkNotNullFromProvides(context);
                
                BackgroundExecutor executor = AdExecutors.BACKGROUND;
                Preconditions.checkNotNullFromProvides(executor);
                
                RequestConfiguration requestConfig = component.request;
                // adRequest.request is only null-checked in this method, here and again before
                // several sources below.
                Preconditions.checkNotNullFromProvides(requestConfig.adRequest.request);
                
                FirstSignalSource first = new FirstSignalSource();
                Provider scheduler = graph.scheduler;
                
                // scheduler.get() is called afresh for each consumer, eight times in this branch.
                ScheduledExecutorService sched1 = (ScheduledExecutorService) scheduler.get();
                // Each DelayedSignalSource takes the wrapped source, a delay and the executor it
                // is scheduled on, and here the delay is 0.
                DelayedSignalSource task1 = new DelayedSignalSource(first, 0L, sched1);
                
                ScheduledExecutorService sched2 = (ScheduledExecutorService) scheduler.get();
                ContextHolder contextHolder = graph.context;
                Preconditions.checkNotNullFromProvides((Context) contextHolder.context);
                // This source is built with only a scheduled executor and is wrapped again below
                // with the flagged delay.
                ScheduledSignalSource task2stub = new ScheduledSignalSource(sched2);
                ScheduledExecutorService sched3 = (ScheduledExecutorService) scheduler.get();
                
                LongFlag delayConfig = AdFlags.SIGNAL_SOURCE_DELAY_MS;
                // The delay for task2 comes from flag SIGNAL_SOURCE_DELAY_MS on every call and must
                // be a non-null Long. The other DelayedSignalSource tasks use 0.
                long delayValue = (Long) FlagRegistry.instance.flags.get(delayConfig);
                DelayedSignalSource task2 = new DelayedSignalSource(task2stub, delayValue, sched3);
                
                // The helper goes into DeviceSignalSource as its first argument and is not kept
                // anywhere else here.
                DeviceSignalHelper sink = new DeviceSignalHelper();
                
                Context context2 = (Context) contextHolder.context;
                Preconditions.checkNotNullFromProvides(context2);
                
                ScheduledExecutorService sched4 = (ScheduledExecutorService) scheduler.get();
                // count is taken straight from the request configuration with no range check.
                int count = requestConfig.count;
                AdRequestConfiguration adRequest = requestConfig.adRequest;
                
                // The count and adRequest fields debug then fastMode are positional and must stay in
                // the order DeviceSignalSource takes them.
                DeviceSignalSource task3stub = new DeviceSignalSource(sink, context2, sched4, executor, count, adRequest.debug, adRequest.fastMode);
                ScheduledExecutorService sched5 = (ScheduledExecutorService) scheduler.get();
                DelayedSignalSource task3 = new DelayedSignalSource(task3stub, 0L, sched5);
                
                // Built on the background executor only, then wrapped with zero delay like tasks 1
                // and 3.
                FourthSignalSource task4stub = new FourthSignalSource(executor);
                ScheduledExecutorService sched6 = (ScheduledExecutorService) scheduler.get();
                DelayedSignalSource task4 = new DelayedSignalSource(task4stub, 0L, sched6);
                
                Preconditions.checkNotNullFromProvides(context2);
                Preconditions.checkNotNullFromProvides(adRequest.request);
                FifthSignalSource task5stub = new FifthSignalSource(executor);
                
                // Exactly six slots, each filled below in order, and this array is passed to
                // ImmutableSet.of after the five fixed sources.
                SignalSource[] optional = new SignalSource[6];
                Preconditions.checkNotNullFromProvides(context2);
                optional[0] = new SixthSignalSource(executor);
                
                List appList = adRequest.apps;
                // A null app list or tag fails here rather than inside its source.
                Preconditions.checkNotNullFromProvides(appList);
                optional[1] = new AppListSignalSource(executor, appList);
                
                String signalsTag = adRequest.tag;
                Preconditions.checkNotNullFromProvides(signalsTag);
                optional[2] = new TaggedSignalSource(executor, signalsTag);
                
                Preconditions.checkNotNullFromProvides(context2);
                Provider appSetInfo = graph.appSetInfo;
                // The AppSetInfoClient is fetched separately for slot 3 and slot 5, as is each
                // scheduler.
                AppSetInfoClient appSetInfo1 = (AppSetInfoClient) appSetInfo.get();
                ScheduledExecutorService sched7 = (ScheduledExecutorService) scheduler.get();
                Preconditions.checkNotNullFromProvides(adRequest.request);
                // Slots 3 and 5 both take an AppSetInfoClient, a scheduler and the background
                // executor, in that order.
                optional[3] = new AppSetSignalSource(appSetInfo1, sched7, executor);
                
                // Slot 4 comes ready-made from graph.signalSource, unlike the others built here.
                optional[4] = (SignalSource) graph.signalSource.get();
                
                Preconditions.checkNotNullFromProvides(adRequest.request);
                AppSetInfoClient appSetInfo2 = (AppSetInfoClient) appSetInfo.get();
                ScheduledExecutorService sched8 = (ScheduledExecutorService) scheduler.get();
                optional[5] = new SecondAppSetSignalSource(appSetInfo2, sched8, executor);
                
                // task5stub goes in unwrapped, while tasks 1 to 4 are DelayedSignalSource wrappers.
                // The six optional sources follow.
                ImmutableSet pipeline = ImmutableSet.of(task1, task2, task3, task4, task5stub, optional);
                
                // The client comes from the component, while the collector service comes from the
                // graph.
                CollectorClient client = (CollectorClient) component.client.get();
                
                CollectorService svc = (CollectorService) graph.collectorService.get();
                // context is the one taken from graph.context.context above, and the collector runs
                // on the shared AdExecutors executor.
                SignalCollector collector = new SignalCollector(context, executor, pipeline, client, svc);
                
                // collect starts from an empty JSONObject, and the returned future is the one the
                // collector produces rather than one completed here.
                JSONObject payload = new JSONObject();
                result = collector.collect(payload);
                break;
            }
        }
        // Neither branch returns null, since each assigns result before its break.
        return result;
    }
}
