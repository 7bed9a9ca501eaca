/*
 * Base for store billing clients: it keeps the three product lists, counts product-group creation
 * down to one completion callback, reports product details in a fixed order, and builds restore
 * results as JSON text. Subclasses supply the store calls, the purchase-state mapping and the
 * retry decision. Every callback goes through YovoPurchase._get().mi_onClientPurchase, so the
 * facade must be constructed before any method here reports.
 */
package com.dravevo.purchase.client;

import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.YProduct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public abstract class PurchaseClient
{
    /**
     * Source-only constants; GetProductInfo passes the literal codes 0, 1 and 2 that match these
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductType
    {
        int _CONSUMABLE = 0;
        int _NON_CONSUMABLE = 1;
        int _SUBSCRIPTION = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseState
    {
        int _PURCHASED = 0;
        int _CANCELED = 1;
        int _PENDING = 2;
        int _REFUNDED = 3;
        int _NONE = 4;
        int _PURCHASED_TEMP = 5;
    }

    protected boolean m_isBillingConnected = false;

    protected int m_productType = -1;
    protected String m_idProductBuyNow = "";

    /**
     * Groups still to finish in CreateProduct; set to 3 and counted down by CreateProductFinish.
     */
    protected int m_createProductCount = 0;
    protected int m_RestoryProductCount = 0;

    /**
     * Each list stays null until its Create method runs, and GetProductInfo skips a null list.
     */
    protected List<YProduct> ml_productConsumable = null;
    protected List<YProduct> ml_productNonConsumable = null;
    protected List<YProduct> ml_productSubscription = null;

    public PurchaseClient()
    {
        m_isBillingConnected = false;
    }

    public abstract void Init();


    public void CreateProduct(String[] _productIDs, String[] _nonConsumableIDs, String[] _subscriptionIDs)
    {
        // One count per group. An empty group finishes at once, while a non-empty one is counted
        // down only when its creation path calls CreateProductFinish. Example: with no consumables
        // and two non-empty groups, the count goes from 3 to 2 here, then to 1 and 0 as those
        // groups finish, and the callback fires on the last.
        m_createProductCount = 3;
        if(_productIDs.length > 0)
        {
            CreateConsumable(_productIDs);
        }
        else
        {
            CreateProductFinish();
        }

        if(_nonConsumableIDs.length > 0)
        {
            CreateNonConsumable(_nonConsumableIDs);
        }
        else
        {
            CreateProductFinish();
        }

        if(_subscriptionIDs.length > 0)
        {
            CreateSubscription(_subscriptionIDs);
        }
        else
        {
            CreateProductFinish();
        }
    }

    /**
     * The base versions only allocate an empty list for the group and do not call
     * CreateProductFinish themselves.
     */
    protected void CreateConsumable(String[] idConsumable){ ml_productConsumable = new ArrayList<>(); }
    protected void CreateNonConsumable(String[] idNonConsumable){ ml_productNonConsumable = new ArrayList<>(); }
    protected void CreateSubscription(String[] idSubscription){ ml_productSubscription = new ArrayList<>(); }
    protected void CreateProductFinish()
    {
        m_createProductCount--;
        // Fires only on the step that reaches zero; further calls push the count below zero until
        // the next CreateProduct resets it.
        if(m_createProductCount == 0)
            YovoPurchase._get().mi_onClientPurchase.OnCreateProductFinish();
    }

    /**
     * Reports consumables, then non-consumables, then subscriptions, one callback per product, and
     * always ends with OnGetProductInfoFinish, even when every list is null or empty.
     */
    public void GetProductInfo()
    {
        //Consumable
        if(ml_productConsumable != null)
            for(YProduct product : ml_productConsumable)
                YovoPurchase._get().mi_onClientPurchase.OnGetProductInfo
                        (
                                0,
                                product.GetIdProduct(),
                                product.GetTitle(),
                                product.GetDescription(),
                                product.GetTags(),
                                product.GetMicrosPrices(),
                                product.GetMicrosCode(),
                                product.GetFreeTrialPeriod(),
                                product.GetSubscriptionPeriod(),
                                product.GetToken()
                        );
        //NonConsumable
        if(ml_productNonConsumable != null)
            for(YProduct product : ml_productNonConsumable)
                YovoPurchase._get().mi_onClientPurchase.OnGetProductInfo
                        (
                                1,
                                product.GetIdProduct(),
                                product.GetTitle(),
                                product.GetDescription(),
                                product.GetTags(),
                                product.GetMicrosPrices(),
                                product.GetMicrosCode(),
                                product.GetFreeTrialPeriod(),
                                product.GetSubscriptionPeriod(),
                                product.GetToken()
                        );
        //Subscription
        if(ml_productSubscription != null)
            for(YProduct product : ml_productSubscription)
                YovoPurchase._get().mi_onClientPurchase.OnGetProductInfo
                        (
                                2,
                                product.GetIdProduct(),
                                product.GetTitle(),
                                product.GetDescription(),
                                product.GetTags(),
                                product.GetMicrosPrices(),
                                product.GetMicrosCode(),
                                product.GetFreeTrialPeriod(),
                                product.GetSubscriptionPeriod(),
                                product.GetToken()
                        );

        YovoPurchase._get().mi_onClientPurchase.OnGetProductInfoFinish();
    }

    public abstract void BuyConsumable(String idProduct);
    public abstract void BuyNonConsumable(String idProduct);
    public abstract void BuySubscription(String idProduct, int index);
    /**
     * Runs the three restore hooks in fixed order; the base hooks do nothing.
     */
    public void Restore()
    {
        RestoreConsumable();
        RestoreNonConsumable();
        RestoreSubscription();
    }
    public abstract void ProductConsumeClear(String idProduct, boolean success);

    protected void RestoreConsumable(){}
    protected void RestoreNonConsumable(){}
    protected void RestoreSubscription(){}
    /**
     * Appends one product object to a JSON array under construction: empty input opens the array
     * with "[", otherwise a comma separates entries, and no closing bracket is added. Example: ""
     * with product a and token t gives [{"ProductId":"a","PurchaseToken":"t"}, and a second call
     * appends a comma and the next object.
     */
    protected String RestoreAddProduct(String jsonProduct, String idProduct, String purshcaseToken)
    {
        String ret = jsonProduct;
        if(ret.length() > 0)
            ret += ",";
        else
            ret = "[";

        ret += "{\"ProductId\":\"" + idProduct + "\",\"PurchaseToken\":\"" + purshcaseToken + "\"}";
        return ret;
    }
    /**
     * Subclasses map a store's purchase state code to a PurchaseState value, and decide from a
     * store response code whether to retry.
     */
    protected abstract int GetPurchaseState(int purchaseState);
    protected abstract boolean GetReTry(int response);
}
