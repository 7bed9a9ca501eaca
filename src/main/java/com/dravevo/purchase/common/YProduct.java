/*
 * Holds one store product in a platform-neutral shape: id, title, description, prices, offer tags,
 * currency code, trial and billing periods and an offer token, alongside the source Huawei
 * ProductInfo or Google Play Billing ProductDetails. The Huawei constructor fills fields from a
 * ProductInfo, while SetProductGoogle fills them from ProductDetails according to purchase type
 * and then scales the prices. Fields start as empty strings and empty arrays, so getters on a
 * blank product return non-null values.
 */
package com.dravevo.purchase.common;

import com.android.billingclient.api.ProductDetails;
import com.huawei.hms.iap.entity.ProductInfo;
import com.prinera.yovoplugin.PrineRa;

import java.util.List;

public class YProduct {
    private String m_idProduct = "";
    private String m_title = "";
    private String m_description = "";
    /**
     * Holds one price per offer: a single entry, except for Google subscriptions, where index i
     * matches m_tags[i].
     */
    private long    []m_microsPrices = new long[0];
    private String  []m_tags = new String[0];
    private String   m_microsCode = "";
    private String   m_freeTrialPeriod = "";
    private String   m_subscriptionPeriod = "";
    private String   m_token = "";
    private ProductDetails m_productDetailsGoogle = null;
    private ProductInfo m_productInfoHuawei = null;

    public String GetIdProduct () {
        return this.m_idProduct;
    }

    public String GetTitle () {
        return this.m_title;
    }

    public String GetDescription () {
        return this.m_description;
    }

    /**
     * Returns the internal array itself, so writes by the caller change this product.
     */
    public long [] GetMicrosPrices () {
        return this.m_microsPrices;
    }

    public String [] GetTags () {
        return this.m_tags;
    }

    public String GetMicrosCode () {
        return this.m_microsCode;
    }

    public String GetFreeTrialPeriod () {
        return this.m_freeTrialPeriod;
    }

    public String GetSubscriptionPeriod () {
        return this.m_subscriptionPeriod;
    }

    public String GetToken () {
        return this.m_token;
    }

    public ProductDetails GetProductGoogle () { return this.m_productDetailsGoogle; }
    public ProductInfo GetProductHuawei () { return this.m_productInfoHuawei; }

    public YProduct() { }

    /**
     * Huawei prices are stored as given, without the scaling SetProductGoogle applies; a missing
     * trial or special period becomes an empty string.
     */
    public YProduct(ProductInfo productInfo) {
        m_productInfoHuawei = productInfo;
        m_idProduct = m_productInfoHuawei.getProductId();
        m_title = m_productInfoHuawei.getProductName();
        m_description = m_productInfoHuawei.getProductDesc();
        m_microsPrices = new long[1];
        m_microsPrices[0] = m_productInfoHuawei.getMicrosPrice();
        m_microsCode = m_productInfoHuawei.getCurrency();
        m_freeTrialPeriod = m_productInfoHuawei.getSubFreeTrialPeriod() == null ? "" : m_productInfoHuawei.getSubFreeTrialPeriod();
        m_subscriptionPeriod = m_productInfoHuawei.getSubSpecialPeriod() == null ? "" : m_productInfoHuawei.getSubSpecialPeriod();
    }

    /**
     * Overwrites the id, text and price fields from productDetails and returns this for chaining.
     * Types 0 and 1 read the one-time offer, 2 reads the subscription offers, and any other type
     * leaves prices as they were.
     */
    public YProduct SetProductGoogle (ProductDetails productDetails, int purchaseProduct) {
        m_productDetailsGoogle = productDetails;
        m_idProduct = m_productDetailsGoogle.getProductId();
        m_title = m_productDetailsGoogle.getTitle();
        m_description = m_productDetailsGoogle.getDescription();

        switch (purchaseProduct) {
            case 0:
                m_microsCode = m_productDetailsGoogle.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                m_microsPrices = new long[1];
                m_microsPrices[0] = m_productDetailsGoogle.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                break;
            case 1:
                m_microsCode = m_productDetailsGoogle.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                m_microsPrices = new long[1];
                m_microsPrices[0] = m_productDetailsGoogle.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                break;
            case 2:
                try {
                    // The token comes from the first offer; an empty offer list makes get(0) throw
                    // before the arrays are replaced, and the exception is caught below.
                    m_token = m_productDetailsGoogle.getSubscriptionOfferDetails().get(0).getOfferToken();
                    m_microsPrices = new long[m_productDetailsGoogle.getSubscriptionOfferDetails().size()];
                    m_tags = new String[m_productDetailsGoogle.getSubscriptionOfferDetails().size()];

                    int titleIndex = 0;
                    for (ProductDetails.SubscriptionOfferDetails tmp : m_productDetailsGoogle.getSubscriptionOfferDetails()) {
                        // An offer without tags leaves its m_tags slot null.
                        if(tmp.getOfferTags().size() > 0) {
                            m_tags[titleIndex] = tmp.getOfferTags().get(0);
                        }
                        List<ProductDetails.PricingPhase> phases = tmp.getPricingPhases().getPricingPhaseList();
                        ProductDetails.PricingPhase phase = phases.get(0);
                        // Currency and subscription period are overwritten for each offer, so the
                        // last offer's values remain; the period is taken from that offer's final
                        // pricing phase.
                        m_microsCode = phase.getPriceCurrencyCode();
                        m_microsPrices[titleIndex] = phase.getPriceAmountMicros();
                        // A zero-price first phase is treated as a free trial, and its billing
                        // period is recorded.
                        if(phase.getPriceAmountMicros() == 0) {
                            m_freeTrialPeriod = phase.getBillingPeriod();
                        }
                        m_subscriptionPeriod = phases.get(phases.size() - 1).getBillingPeriod();
                        titleIndex++;
                    }
                } catch (Exception e) {
                    // Failures are only logged, and any fields set before the exception stay in
                    // place.
                    PrineRa.PrintLog(this.getClass().getName(), "YProduct:", e.getMessage());
                }
                break;
            default:
                break;
        }

        // Every stored price above 9999 is divided by 10000 with integer division, so 1990000
        // becomes 199 and 12345 becomes 1, while 5000 stays 5000.
        for(int i = 0; i < m_microsPrices.length; i++) {
            long price = m_microsPrices[i];
            m_microsPrices[i] = (price > 9999) ? price / 10000 : price;
        }
        return this;
    }
}
