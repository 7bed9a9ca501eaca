// Stand-in for Google Play Billing (com.android.billingclient.api): the billing client, answering from a small catalogue. Not the real SDK.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
        BillingStandIn.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is dropped in this stub, while the real builder needs it to reach Google Play.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // This stub always answers OK on the main looper, without reaching any service.
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = BillingStandIn.catalogue.get(product.productId);
            if (details != null && details.getProductType().equals(product.productType)) {
                found.add(details);
            }
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    /**
     * This stub ignores the activity and opens no purchase screen. BillingStandIn's armed answer
     * picks the update, and the returned result is always OK.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int answer = BillingStandIn.takeArmed();
        if (answer == BillingStandIn.ARMED_PAID || answer == BillingStandIn.ARMED_PENDING) {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(BillingStandIn.newPurchase(params.productDetailsParamsList.get(0).productDetails,
                    answer == BillingStandIn.ARMED_PAID ? Purchase.PurchaseState.PURCHASED : Purchase.PurchaseState.PENDING));
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases));
        } else if (answer == BillingStandIn.ARMED_OWNED) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null));
        } else {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        }
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int index = BillingStandIn.indexOfHeld(params.purchaseToken);
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        if (index >= 0 && BillingStandIn.held.get(index).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            BillingStandIn.held.remove(index);
            code = BillingResponseCode.OK;
        }
        BillingResult billingResult = result(code);
        post(() -> listener.onConsumeResponse(billingResult, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int index = BillingStandIn.indexOfHeld(params.purchaseToken);
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        if (index >= 0 && BillingStandIn.held.get(index).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            BillingStandIn.held.set(index, BillingStandIn.held.get(index).acknowledgedCopy());
            code = BillingResponseCode.OK;
        }
        BillingResult billingResult = result(code);
        post(() -> listener.onAcknowledgePurchaseResponse(billingResult));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : BillingStandIn.held) {
            if (purchase.productType.equals(params.productType)) {
                found.add(purchase);
            }
        }
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), found));
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This stub accepts a null listener, unlike the real builder, which throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
