/*
 * Logs acknowledgement results for the SKU it was built with, and as a task continuation forwards
 * a task's outcome to the f5.j_2 held in the same field.
 */
package app.billing;

import android.util.Log;

import java.util.concurrent.ExecutorService;

import z6.m0_2;

public final class TaskSkuAcknowledger implements p2.b_2, f5.a_2 {
    /**
     * Cast to String in a and to f5.j_2 in f; a value of the other type throws ClassCastException.
     */
    public final Object sku;

    @Override
    public final void a(com.android.billingclient.api.c_2 result) {
        Log.d("BillingHelper", "Acknowledged sku=" + ((String) sku) + " response=" + result.a);
    }

    @Override
    public final Object f(f5.i_2 task) {
        f5.j_2 taskSource = (f5.j_2) this.sku;
        ExecutorService executorService = m0_2.a;
        // A true l() sends i() to c, a non-null h() otherwise goes to b, and null is always
        // returned.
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

    public TaskSkuAcknowledger(Object obj) {
        this.sku = obj;
    }
}
