// Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks), which is not
// served: a task that has already finished, with its result or its failure. Only what the app calls.
package com.google.android.gms.tasks;

public final class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** The result; a failure of the given kind is thrown as it is, any other as a RuntimeException. */
    public <X extends Throwable> T getResult(Class<X> kind) throws X {
        if (exception != null) {
            if (kind.isInstance(exception)) throw kind.cast(exception);
            throw new RuntimeException(exception);
        }
        return result;
    }

    /** Runs the listener at once when the task has succeeded. */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        // The listener runs on the calling thread before this returns. Play services posts it to
        // the main thread, so there it runs later.
        if (exception == null) listener.onSuccess(result);
        return this;
    }
}
