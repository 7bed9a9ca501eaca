// Stand-in for Huawei IAP (com.huawei.hms.iap.entity): request for the owned purchases of one price type. Not the real SDK.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
