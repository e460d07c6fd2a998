// Stand-in for the billing library's client (BillingClientImpl): binds to the store, runs its calls on an executor and reports on its handler.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.u_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import p2.PurchasesUpdatedListener;

public class a_2 {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int a;
    public final String b = "6.0.1";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final p2.s_2 d;
    public final Context e;
    public PlayStore f;
    public p2.p_2 g;
    /** Features of the bound store (subscriptions, extra params, acknowledge, offer tokens, API 15, multi-item, ProductDetails). */
    public boolean h, j, k, l, m, n, o;
    /** Pending-purchase and alternative-billing options; none is set here. */
    public boolean p, q, r, s;
    public ExecutorService t;

    public a_2(Context context, PurchasesUpdatedListener listener, boolean enablePendingPurchases) {
        e = context.getApplicationContext();
        d = new p2.s_2(e, listener);
    }

    public boolean b() {
        return a == 2 && f != null && g != null;
    }

    public Handler c() {
        return c;
    }

    /** The result to report when a call could not be scheduled. */
    public c_2 d() {
        return a == 0 || a == 3 ? f_2.j : f_2.h;
    }

    /**
     * Runs the call on the executor. If it is still running at 95% of the timeout, onTimeout runs on
     * the handler and the call is cancelled. Returns null when the call can't be scheduled.
     */
    public Future f(Callable callable, long timeoutMs, Runnable onTimeout, Handler handler) {
        if (t == null) {
            t = Executors.newCachedThreadPool();
        }
        try {
            Future future = t.submit(callable);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                    future.cancel(true);
                    u_2.e("BillingClient", "Async task is taking too long, cancel it!");
                }
            }, (long) (timeoutMs * 0.95d));
            return future;
        } catch (Exception e) {
            u_2.f("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }

    /** Consumes the purchase with the given token; the listener hears the store's answer. */
    public void a(p2.d params, p2.e_2 listener) {
        if (!b()) {
            listener.c(f_2.j, params.a);
        } else if (f(() -> {
            Bundle response = f.consume(params.a);
            c.post(() -> listener.c(new c_2(response), params.a));
            return null;
        }, 30000L, () -> listener.c(f_2.k, params.a), c()) == null) {
            listener.c(d(), params.a);
        }
    }
}
