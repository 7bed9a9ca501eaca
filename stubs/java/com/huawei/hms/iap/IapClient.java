// Stand-in for Huawei IAP (com.huawei.hms.iap): the IAP client, answering from IapStandIn's catalogue;
// every purchase comes back cancelled unless a test armed a paid answer. Not the real SDK.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Unlike Huawei IAP, no service or account is involved: the environment always reports ready, each
 * task is already complete when returned, and the developer challenge is ignored.
 * parsePurchaseResultInfoFromIntent ignores its intent and answers for the product of the latest
 * createPurchaseIntent call, so a second intent before parsing replaces the first. Held purchases
 * live in memory and vanish with the process.
 */
public class IapClient {
    static final String ACTION_PURCHASE = "com.huawei.hms.iap.standin.PURCHASE";
    static final String EXTRA_PRODUCT_ID = "com.huawei.hms.iap.standin.PRODUCT_ID";

    IapClient() {
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        TaskCompletionSource<IsEnvReadyResult> source = new TaskCompletionSource<>();
        source.setResult(new IsEnvReadyResult(OrderStatusCode.ORDER_STATE_SUCCESS));
        return source.getTask();
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> found = new ArrayList<>();
        synchronized (IapStandIn.class) {
            for (ProductInfo product : IapStandIn.catalogue) {
                if (product.getPriceType() == req.getPriceType() && req.getProductIds() != null
                        && req.getProductIds().contains(product.getProductId())) {
                    found.add(product);
                }
            }
        }
        TaskCompletionSource<ProductInfoResult> source = new TaskCompletionSource<>();
        source.setResult(new ProductInfoResult(found));
        return source.getTask();
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        TaskCompletionSource<PurchaseIntentResult> source = new TaskCompletionSource<>();
        ProductInfo product = findProduct(req.getProductId(), req.getPriceType());
        if (product == null) {
            source.setException(new IapApiException(OrderStatusCode.ORDER_STATE_FAILED,
                    "Unknown product: " + req.getProductId()));
            return source.getTask();
        }
        synchronized (IapStandIn.class) {
            IapStandIn.pendingProduct = product;
            IapStandIn.pendingPayload = req.getDeveloperPayload();
        }
        Intent intent = new Intent(ACTION_PURCHASE);
        intent.putExtra(EXTRA_PRODUCT_ID, product.getProductId());
        source.setResult(new PurchaseIntentResult(new Status(intent)));
        return source.getTask();
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        TaskCompletionSource<ConsumeOwnedPurchaseResult> source = new TaskCompletionSource<>();
        boolean removed = false;
        synchronized (IapStandIn.class) {
            Iterator<IapStandIn.Held> it = IapStandIn.held.iterator();
            while (it.hasNext()) {
                if (it.next().purchaseToken.equals(req.getPurchaseToken())) {
                    it.remove();
                    removed = true;
                    break;
                }
            }
        }
        if (removed) {
            source.setResult(new ConsumeOwnedPurchaseResult());
        } else {
            source.setException(new IapApiException(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED,
                    "No owned purchase with token: " + req.getPurchaseToken()));
        }
        return source.getTask();
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        synchronized (IapStandIn.class) {
            for (IapStandIn.Held purchase : IapStandIn.held) {
                if (purchase.priceType == req.getPriceType()) {
                    data.add(purchase.json);
                }
            }
        }
        TaskCompletionSource<OwnedPurchasesResult> source = new TaskCompletionSource<>();
        source.setResult(new OwnedPurchasesResult(data));
        return source.getTask();
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        synchronized (IapStandIn.class) {
            ProductInfo product = IapStandIn.pendingProduct;
            String payload = IapStandIn.pendingPayload;
            boolean paid = IapStandIn.paidArmed && product != null;
            IapStandIn.pendingProduct = null;
            IapStandIn.pendingPayload = null;
            if (!paid) {
                return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null, null, "Cancelled");
            }
            IapStandIn.paidArmed = false;
            String token = UUID.randomUUID().toString();
            String json;
            try {
                JSONObject o = new JSONObject();
                o.put("productId", product.getProductId());
                o.put("orderId", "standin-order-" + UUID.randomUUID());
                o.put("purchaseToken", token);
                o.put("purchaseState", 0);
                o.put("price", product.getMicrosPrice());
                o.put("currency", product.getCurrency());
                o.put("developerPayload", payload);
                o.put("purchaseTime", System.currentTimeMillis());
                o.put("kind", product.getPriceType());
                json = o.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            IapStandIn.held.add(new IapStandIn.Held(product.getPriceType(), token, json));
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_SUCCESS, json, "", null);
        }
    }

    private static ProductInfo findProduct(String productId, int priceType) {
        synchronized (IapStandIn.class) {
            for (ProductInfo product : IapStandIn.catalogue) {
                if (product.getProductId().equals(productId) && product.getPriceType() == priceType) {
                    return product;
                }
            }
        }
        return null;
    }
}
