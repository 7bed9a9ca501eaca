// Stand-in for Google Play Billing (com.android.billingclient.api): the billing client, answering from a small catalogue. Not the real SDK.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Keeps only the fields BillingStandIn sets; the real class also gives purchase time, quantity,
 * signature and original JSON, which are absent here.
 */
public final class Purchase {
    private final String orderId;
    private final String productId;
    final String productType;
    private final String purchaseToken;
    private final boolean acknowledged;
    private final int purchaseState;

    Purchase(String orderId, String productId, String productType, String purchaseToken, boolean acknowledged,
            int purchaseState) {
        this.orderId = orderId;
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
        this.purchaseState = purchaseState;
    }

    Purchase acknowledgedCopy() {
        return new Purchase(orderId, productId, productType, purchaseToken, true, purchaseState);
    }

    Purchase purchasedCopy() {
        return new Purchase(orderId, productId, productType, purchaseToken, acknowledged, PurchaseState.PURCHASED);
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
