// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks): a one-shot result whose listeners are
// called once, posted to the main looper, whether added before or after completion. Not the real SDK.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Only success and failure listeners exist here; the HMF Task also offers result and state getters
 * and completion listeners.
 */
public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    Task() {
    }

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (complete) {
            if (exception == null) {
                postSuccess(listener);
            }
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (complete) {
            if (exception != null) {
                postFailure(listener);
            }
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    synchronized void complete(TResult value, Exception error) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        result = value;
        exception = error;
        if (error == null) {
            for (OnSuccessListener<TResult> listener : successListeners) {
                postSuccess(listener);
            }
        } else {
            for (OnFailureListener listener : failureListeners) {
                postFailure(listener);
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }

    private void postSuccess(OnSuccessListener<TResult> listener) {
        final TResult value = result;
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(value));
    }

    private void postFailure(OnFailureListener listener) {
        final Exception error = exception;
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(error));
    }
}
