// Stand-in for Play services' Task: a finished location call whose result is handed to listeners on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Task {
    private final Object result;

    public Task(Object result) {
        this.result = result;
    }

    /** Posts the result (null when there is none) to {@code listener} on the main thread. */
    public Task addOnSuccessListener(Activity activity, OnSuccessListener listener) {
        // Unlike the SDK, ignores the activity's lifecycle.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
