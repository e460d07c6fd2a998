package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.gms.internal.ads.b20;
import com.google.android.gms.internal.ads.cc1;
import com.google.android.gms.internal.ads.fb1;
import com.google.android.gms.internal.ads.gb1;
import com.google.android.gms.internal.ads.gc1;
import com.google.android.gms.internal.ads.gd1;
import com.google.android.gms.internal.ads.hc1;
import com.google.android.gms.internal.ads.j20;
import com.google.android.gms.internal.ads.j30;
import com.google.android.gms.internal.ads.k30;
import com.google.android.gms.internal.ads.lj;
import com.google.android.gms.internal.ads.nc1;
import com.google.android.gms.internal.ads.nj1;
import com.google.android.gms.internal.ads.nt0;
import com.google.android.gms.internal.ads.o90;
import com.google.android.gms.internal.ads.pb1;
import com.google.android.gms.internal.ads.q80;
import com.google.android.gms.internal.ads.r90;
import com.google.android.gms.internal.ads.ry;
import com.google.android.gms.internal.ads.s91;
import com.google.android.gms.internal.ads.sc1;
import com.google.android.gms.internal.ads.sr1;
import com.google.android.gms.internal.ads.ub1;
import com.google.android.gms.internal.ads.uj;
import com.google.android.gms.internal.ads.ux;
import com.google.android.gms.internal.ads.vb1;
import com.google.android.gms.internal.ads.xb1;
import com.google.android.gms.internal.ads.y91;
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
                ry owner = (ry) source;
                InputStream stream = (InputStream) input;
                
                // The stream is handed on unread. The reader uses the platform default charset.
                InputStreamReader reader = new InputStreamReader(stream);
                JsonReader jreader = new JsonReader(reader);
                
                JsonResultHolder holder = new JsonResultHolder(jreader);
                
                Bundle signals = owner.q;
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
                o90 wrapper = (o90) source;
                Void dummy = (Void) input;
                
                r90 ad = wrapper.b;
                Object ctx = ad.b.r;
                Context context = (Context) ctx;
                Preconditions.checkNotNullFromProvides(context);
                
                j30 executor = k30.a;
                Preconditions.checkNotNullFromProvides(executor);
                
                vb1 central = wrapper.a;
                Preconditions.checkNotNullFromProvides(central.a.r);
                
                s91 dummy2 = new s91();
                Provider netClient = ad.k;
                
                // netClient.get() is called afresh for each consumer, eight times in this branch.
                ScheduledExecutorService sched1 = (ScheduledExecutorService) netClient.get();
                y91 task1 = new y91(dummy2, 0L, sched1);
                
                ScheduledExecutorService sched2 = (ScheduledExecutorService) netClient.get();
                q80 base = ad.b;
                Preconditions.checkNotNullFromProvides((Context) base.r);
                sc1 task2stub = new sc1(sched2);
                ScheduledExecutorService sched3 = (ScheduledExecutorService) netClient.get();
                
                lj delayConfig = uj.p3;
                // The delay for task2 comes from flag p3 on every call and must be a non-null
                // Long. The other y91 tasks use 0.
                long delayValue = (Long) Settings2.instance.flags.get(delayConfig);
                y91 task2 = new y91(task2stub, delayValue, sched3);
                
                b20 sink = new b20();
                
                Object ctx2 = base.r;
                Context context2 = (Context) ctx2;
                Preconditions.checkNotNullFromProvides(context2);
                
                ScheduledExecutorService sched4 = (ScheduledExecutorService) netClient.get();
                int count = central.b;
                ux uxConfig = central.a;
                boolean debug = uxConfig.y;
                boolean fastmode = uxConfig.x;
                
                // The count and uxConfig fields y then x are positional and must stay in the order
                // pb1 takes them.
                pb1 task3stub = new pb1(sink, context2, sched4, executor, count, debug, fastmode);
                ScheduledExecutorService sched5 = (ScheduledExecutorService) netClient.get();
                y91 task3 = new y91(task3stub, 0L, sched5);
                
                gd1 task4stub = new gd1(executor);
                ScheduledExecutorService sched6 = (ScheduledExecutorService) netClient.get();
                y91 task4 = new y91(task4stub, 0L, sched6);
                
                Preconditions.checkNotNullFromProvides(context2);
                Preconditions.checkNotNullFromProvides(uxConfig.r);
                xb1 task5stub = new xb1(executor);
                
                // Exactly six slots, all filled below. Adding a source means enlarging this array.
                fb1[] optional = new fb1[6];
                Preconditions.checkNotNullFromProvides(context2);
                hc1 txid = new hc1(executor);
                optional[0] = txid;
                
                List appList = uxConfig.w;
                Preconditions.checkNotNullFromProvides(appList);
                nc1 app = new nc1(executor, appList);
                optional[1] = app;
                
                String signalsTag = uxConfig.t;
                Preconditions.checkNotNullFromProvides(signalsTag);
                ub1 signals = new ub1(executor, signalsTag);
                optional[2] = signals;
                
                Preconditions.checkNotNullFromProvides(context2);
                Provider cmp = ad.Y;
                j20 ctx3 = (j20) cmp.get();
                ScheduledExecutorService sched7 = (ScheduledExecutorService) netClient.get();
                Preconditions.checkNotNullFromProvides(uxConfig.r);
                gc1 fallback1 = new gc1(ctx3, sched7, executor);
                optional[3] = fallback1;
                
                // Slot 4 comes ready-made from ad.y0, unlike the others built here.
                fb1 cc = (fb1) ad.y0.get();
                optional[4] = cc;
                
                Preconditions.checkNotNullFromProvides(uxConfig.r);
                j20 ctx4 = (j20) cmp.get();
                ScheduledExecutorService sched8 = (ScheduledExecutorService) netClient.get();
                cc1 fallback2 = new cc1(ctx4, sched8, executor);
                optional[5] = fallback2;
                
                // task5stub goes in unwrapped, while tasks 1 to 4 are y91 wrappers. The six
                // optional sources follow.
                sr1 pipeline = sr1.m(task1, task2, task3, task4, task5stub, optional);
                
                Provider networkLoader = wrapper.c;
                nj1 client = (nj1) networkLoader.get();
                
                nt0 svc = (nt0) ad.R.get();
                // context is the one taken from ad.b.r above, and the collector runs on the shared
                // k30 executor.
                gb1 collector = new gb1(context, executor, pipeline, client, svc);
                
                JSONObject payload = new JSONObject();
                // Collection always starts from an empty JSON object.
                result = collector.a(payload);
                break;
            }
        }
        return result;
    }
}
