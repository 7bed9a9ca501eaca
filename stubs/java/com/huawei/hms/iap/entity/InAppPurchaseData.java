// Stand-in for Huawei IAP (com.huawei.hms.iap.entity): one purchase, read from the stand-in's JSON
// (keys: productId, orderId, purchaseToken, purchaseState, price, currency, developerPayload, purchaseTime, kind). Not the real SDK.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final String productId;
    private final String purchaseToken;
    private final String orderID;
    private final int purchaseState;
    private final long price;
    private final String currency;
    private final String developerPayload;
    private final long purchaseTime;
    private final int kind;

    public InAppPurchaseData(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId", null);
        purchaseToken = o.optString("purchaseToken", null);
        orderID = o.optString("orderId", null);
        purchaseState = o.optInt("purchaseState", -1);
        price = o.optLong("price");
        currency = o.optString("currency", null);
        developerPayload = o.optString("developerPayload", null);
        purchaseTime = o.optLong("purchaseTime");
        kind = o.optInt("kind");
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderID() {
        return orderID;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getKind() {
        return kind;
    }
}
