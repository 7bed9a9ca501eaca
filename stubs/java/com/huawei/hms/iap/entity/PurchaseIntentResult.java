// Stand-in for Huawei IAP (com.huawei.hms.iap.entity): answer to a purchase request, whose Status opens the store's screen. Not the real SDK.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private final Status status;

    public PurchaseIntentResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
