// Stands in for Google Play services tasks (which need the device's Play services app): told a task's result.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
