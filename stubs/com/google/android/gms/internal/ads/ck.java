// Stand-in for the ad SDK's ck: the futures helpers (immediate future, async transform).
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class ck {
    public static av1 h(Object value) {
        n30 future = new n30();
        future.b(value);
        return future;
    }

    /** Runs fn on the input's result once it is done; the result completes with fn's future. */
    public static av1 j(av1 input, iu1 fn, Executor executor) {
        n30 out = new n30();
        input.a(() -> {
            try {
                av1 next = fn.d(input.get());
                next.a(() -> {
                    try {
                        out.b(next.get());
                    } catch (ExecutionException e) {
                        out.d(e.getCause());
                    } catch (InterruptedException e) {
                        out.d(e);
                    }
                }, Runnable::run);
            } catch (ExecutionException e) {
                out.d(e.getCause());
            } catch (Exception e) {
                out.d(e);
            }
        }, executor);
        return out;
    }
}
