// Stand-in for the Honor IAP SDK's Task (billing, not served): an already finished result or failure handed to the listeners added.
package com.hihonor.iap.sdk.tasks;

import com.hihonor.iap.framework.data.ApiException;

public final class Task<TResult> {
    public interface OnSuccessListener<TResult> {
        void onSuccess(TResult result);
    }

    public interface OnFailureListener {
        void onFailure(ApiException e);
    }

    private final TResult result;
    private final ApiException exception;

    private Task(TResult result, ApiException exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <TResult> Task<TResult> forFailure(ApiException exception) {
        return new Task<>(null, exception);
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
