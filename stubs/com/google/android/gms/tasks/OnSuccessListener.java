// Stand-in for Play services' OnSuccessListener: receives the result of a location task.
package com.google.android.gms.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
