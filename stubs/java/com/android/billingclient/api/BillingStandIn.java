// Stand-in for Google Play Billing (com.android.billingclient.api): the billing client, answering from a small catalogue. Not the real SDK.
// Control class of the stand-in: fills the catalogue and arms the next purchase answer.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class BillingStandIn {
    static final int ARMED_NONE = 0;
    static final int ARMED_PAID = 1;
    static final int ARMED_OWNED = 2;

    static final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
    static final List<Purchase> held = new ArrayList<>();
    static int armed = ARMED_NONE;
    private static final Random random = new Random();

    private BillingStandIn() {
    }

    public static void addProduct(String productId, String productType, String title, String description,
            long priceAmountMicros, String currencyCode) {
        String formattedPrice = String.format(Locale.US, "%.2f %s", priceAmountMicros / 1_000_000.0, currencyCode);
        ProductDetails details;
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            ProductDetails.PricingPhase phase =
                    new ProductDetails.PricingPhase(priceAmountMicros, currencyCode, formattedPrice, "P1M");
            ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                    "offer-token-" + productId,
                    Collections.singletonList("standard"),
                    new ProductDetails.PricingPhases(Collections.singletonList(phase)));
            details = new ProductDetails(productId, productType, title, description, null,
                    Collections.singletonList(offer));
        } else {
            details = new ProductDetails(productId, productType, title, description,
                    new ProductDetails.OneTimePurchaseOfferDetails(priceAmountMicros, currencyCode, formattedPrice),
                    null);
        }
        catalogue.put(productId, details);
    }

    public static void armPaid() {
        armed = ARMED_PAID;
    }

    public static void armOwned() {
        armed = ARMED_OWNED;
    }

    public static void reset() {
        catalogue.clear();
        held.clear();
        armed = ARMED_NONE;
    }

    static int takeArmed() {
        int answer = armed;
        armed = ARMED_NONE;
        return answer;
    }

    static Purchase newPurchase(ProductDetails details) {
        String orderId = String.format(Locale.US, "GPA.%016d", Math.floorMod(random.nextLong(), 10_000_000_000_000_000L));
        Purchase purchase = new Purchase(orderId, details.getProductId(), details.getProductType(),
                UUID.randomUUID().toString(), false);
        held.add(purchase);
        return purchase;
    }

    static int indexOfHeld(String purchaseToken) {
        for (int i = 0; i < held.size(); i++) {
            if (held.get(i).getPurchaseToken().equals(purchaseToken)) {
                return i;
            }
        }
        return -1;
    }
}
