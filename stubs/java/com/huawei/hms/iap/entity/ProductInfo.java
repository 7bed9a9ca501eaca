// Stand-in for Huawei IAP (com.huawei.hms.iap.entity): one catalogue product. Not the real SDK.
package com.huawei.hms.iap.entity;

import java.util.Locale;

public class ProductInfo {
    private final String productId;
    private final int priceType;
    private final String productName;
    private final String productDesc;
    private final long microsPrice;
    private final String currency;

    public ProductInfo(String productId, int priceType, String productName, String productDesc,
            long microsPrice, String currency) {
        this.productId = productId;
        this.priceType = priceType;
        this.productName = productName;
        this.productDesc = productDesc;
        this.microsPrice = microsPrice;
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public long getOriginalMicroPrice() {
        return microsPrice;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Unlike Huawei's store-localized price string, this stub formats the currency and micros in
     * US style: 1990000 micros in USD gives "USD 1.99".
     */
    public String getPrice() {
        return String.format(Locale.US, "%s %.2f", currency, microsPrice / 1_000_000.0);
    }

    public String getSubFreeTrialPeriod() {
        return null;
    }

    public String getSubSpecialPeriod() {
        return priceType == 2 ? "P1M" : null;
    }
}
