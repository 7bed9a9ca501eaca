/*
 * Callbacks that HuBridgeActivity sends: the Show pair when the store screen opens, the Status
 * pair for the result. It passes the product id as purchaseData and purchaseStatus, and the token
 * as payload.
 */
package com.dravevo.huextra;

public interface IPurchaseResponse {
    void OnBuyShowDone(int purchaseProduct, String purchaseData);
    void OnBuyShowError(String func, int purchaseProduct, String purchaseData);
    void OnBuyStatusError(String func, int purchaseProduct, int code, String purchaseStatus);
    void OnBuyStatusDone(int purchaseProduct, String productId, String orderId, Long originalPrice, int returnPrice, String currency, String payload, long purchaseTime);
}
