// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks): failure callback of a Task. Not the real SDK.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
