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
    static final int ARMED_PENDING = 3;

    static final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
    static final List<Purchase> held = new ArrayList<>();
    static int armed = ARMED_NONE;
    static PurchasesUpdatedListener purchasesUpdatedListener;
    private static final Random random = new Random();

    private BillingStandIn() {
    }

    public static void addProduct(String productId, String productType, String title, String description,
            long priceAmountMicros, String currencyCode) {
        // Prices come out as amount then code, such as "4.99 EUR", not in the locale-formatted
        // style of Play's price strings.
        String formattedPrice = String.format(Locale.US, "%.2f %s", priceAmountMicros / 1_000_000.0, currencyCode);
        ProductDetails details;
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            ProductDetails.PricingPhase phase =
                    new ProductDetails.PricingPhase(priceAmountMicros, currencyCode, formattedPrice, "P1M");
            // The phase list is wrapped in an ArrayList because addFreeTrial inserts into it,
            // which a singleton list would reject.
            ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                    "offer-token-" + productId,
                    Collections.singletonList("standard"),
                    new ProductDetails.PricingPhases(new ArrayList<>(Collections.singletonList(phase))));
            details = new ProductDetails(productId, productType, title, description, null,
                    Collections.singletonList(offer));
        } else {
            details = new ProductDetails(productId, productType, title, description,
                    new ProductDetails.OneTimePurchaseOfferDetails(priceAmountMicros, currencyCode, formattedPrice),
                    null);
        }
        catalogue.put(productId, details);
    }

    // puts a free phase of the given billing period before the subscription's paid phase
    public static void addFreeTrial(String productId, String billingPeriod) {
        List<ProductDetails.PricingPhase> phases = catalogue.get(productId).getSubscriptionOfferDetails().get(0)
                .getPricingPhases().getPricingPhaseList();
        phases.add(0, new ProductDetails.PricingPhase(0, phases.get(0).getPriceCurrencyCode(), "Free", billingPeriod));
    }

    public static void armPaid() {
        armed = ARMED_PAID;
    }

    public static void armOwned() {
        armed = ARMED_OWNED;
    }

    public static void armPending() {
        armed = ARMED_PENDING;
    }

    // the player pays the pending purchases; a running game hears of them through its purchases listener
    public static void completePending(boolean gameRunning) {
        List<Purchase> completed = new ArrayList<>();
        for (int i = 0; i < held.size(); i++) {
            if (held.get(i).getPurchaseState() == Purchase.PurchaseState.PENDING) {
                held.set(i, held.get(i).purchasedCopy());
                completed.add(held.get(i));
            }
        }
        if (gameRunning && !completed.isEmpty()) {
            purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""), completed);
        }
    }

    public static boolean isAcknowledged(String purchaseToken) {
        int index = indexOfHeld(purchaseToken);
        return index >= 0 && held.get(index).isAcknowledged();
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

    static Purchase newPurchase(ProductDetails details, int purchaseState) {
        String orderId = String.format(Locale.US, "GPA.%016d", Math.floorMod(random.nextLong(), 10_000_000_000_000_000L));
        Purchase purchase = new Purchase(orderId, details.getProductId(), details.getProductType(),
                UUID.randomUUID().toString(), false, purchaseState);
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
