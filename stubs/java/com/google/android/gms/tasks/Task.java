// Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks), which is not
// served: a task that has already succeeded with its result. Only what the app calls.
package com.google.android.gms.tasks;

public final class Task<T> {
    private final T result;

    private Task(T result) {
        this.result = result;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result);
    }

    /** Runs the listener at once, the task having succeeded. */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
