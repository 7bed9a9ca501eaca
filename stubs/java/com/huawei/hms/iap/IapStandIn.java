// Stand-in control for Huawei IAP (com.huawei.hms.iap): the catalogue, the held purchases and the
// one-shot paid answer, shared by all IapClient instances. Not part of the real SDK.
package com.huawei.hms.iap;

import com.huawei.hms.iap.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public final class IapStandIn {
    static final List<ProductInfo> catalogue = new ArrayList<>();
    static final List<Held> held = new ArrayList<>();
    static boolean paidArmed;
    static ProductInfo pendingProduct;
    static String pendingPayload;

    static final class Held {
        final int priceType;
        final String purchaseToken;
        final String json;

        Held(int priceType, String purchaseToken, String json) {
            this.priceType = priceType;
            this.purchaseToken = purchaseToken;
            this.json = json;
        }
    }

    private IapStandIn() {
    }

    public static synchronized void addProduct(String productId, int priceType, String productName,
            String productDesc, long microsPrice, String currency) {
        catalogue.add(new ProductInfo(productId, priceType, productName, productDesc, microsPrice, currency));
    }

    public static synchronized void armPaid() {
        paidArmed = true;
    }

    public static synchronized void reset() {
        catalogue.clear();
        held.clear();
        paidArmed = false;
        pendingProduct = null;
        pendingPayload = null;
    }
}
