// Stand-in for the Honor account SDK's Task (sign-in, not served): an already finished result or failure.
package com.hihonor.cloudservice.tasks;

import androidx.annotation.Nullable;

public final class Task<TResult> {
    public interface OnSuccessListener<TResult> {
        void onSuccess(TResult result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <TResult> Task<TResult> forFailure(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        return result;
    }

    @Nullable
    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
