// Stand-in for Huawei IAP (com.huawei.hms.iap.entity): answer to a consume request. Not the real SDK.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
