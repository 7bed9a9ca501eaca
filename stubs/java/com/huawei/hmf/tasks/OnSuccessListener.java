// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks): success callback of a Task. Not the real SDK.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
