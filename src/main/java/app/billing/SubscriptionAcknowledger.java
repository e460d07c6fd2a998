/*
 * Acts as an acknowledgement listener that logs the stored SKU with the result, and as a task
 * continuation that hands a finished task's outcome to the f5.j_2 kept in the same field.
 */
package app.billing;

import android.util.Log;

import java.util.concurrent.ExecutorService;

import z6.m0_2;

public final class SubscriptionAcknowledger implements p2.b_2, f5.a_2 {
    /**
     * Cast to String in a and to f5.j_2 in f, so each instance serves only the role that matches
     * the type it was given.
     */
    public final Object sku;

    public SubscriptionAcknowledger(Object obj) {
        this.sku = obj;
    }

    @Override
    public final void a(com.android.billingclient.api.c_2 billingResult) {
        Log.d("BillingHelper", "Acknowledged sku=" + ((String) sku) + " response=" + billingResult.a);
    }

    @Override
    public final Object f(f5.i_2 task) {
        f5.j_2 taskSource = (f5.j_2) this.sku;
        ExecutorService executorService = m0_2.a;
        // When l() is true, i() is passed to c. Otherwise a non-null h() is passed to b, and a
        // null h() passes nothing. Every path returns null.
        if (task.l()) {
            taskSource.c(task.i());
            return null;
        } else if (task.h() == null) {
            return null;
        } else {
            taskSource.b(task.h());
            return null;
        }
    }
}
