// Stands in for Google Play services tasks (which need the device's Play services app): a finished task.
package com.google.android.gms.tasks;

/**
 * A task that has already succeeded with its result.
 */
public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }
}
