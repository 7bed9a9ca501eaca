// Stand-in for Google Play services tasks (com.google.android.gms.tasks): success listener. Not the real library.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
