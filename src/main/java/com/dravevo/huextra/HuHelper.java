/*
 * Builds a product query for one price type and a list of product ids, for the IAP client's
 * product lookup.
 */
package com.dravevo.huextra;

import com.huawei.hms.iap.entity.ProductInfoReq;

import java.util.ArrayList;

public class HuHelper {
    // priceType: 0 = consumable, 1 = non consumable, 2 = subscription
    public static ProductInfoReq CreateProductInfoReq(int priceType, ArrayList<String> productIds) {
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(priceType);
        req.setProductIds(productIds);
        return req;
    }
}
