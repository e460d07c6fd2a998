/*
 * Serves as an acknowledgement listener that logs the SKU and the result, and as a task
 * continuation that forwards a task's outcome to an f5.j_2.
 */
package app.billing;

import android.util.Log;

import java.util.concurrent.ExecutorService;

import z6.m0_2;

public final class ProductAcknowledgeTaskCallback implements p2.b_2, f5.a_2 {
    /**
     * Holds a String when the object acts as a listener and an f5.j_2 when it acts as a
     * continuation; each cast throws ClassCastException if the stored type does not match the
     * role.
     */
    public final Object sku;

    public ProductAcknowledgeTaskCallback(Object obj) {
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
        // When l() is true, i() is passed to taskSource.a. Otherwise a non-null h() is passed
        // through p on taskSource's field a, and a null h() forwards nothing. The method always
        // returns null.
        if (task.l()) {
            taskSource.a(task.i());
        } else if (task.h() != null) {
            taskSource.a.p(task.h());
        }
        return null;
    }
}
