/*
 * Holds one process-wide purchase facade that picks a store billing client by an integer type and
 * forwards every billing call to it. The first constructed instance registers itself for _get,
 * takes the activity and the client callback from DevInfo, and creates the client. Purchase
 * clients reach that callback through _get.
 */
package com.dravevo.purchase;

import android.app.Activity;

import com.dravevo.purchase.client.PurchaseClient;
import com.dravevo.purchase.client.PurchaseClientGoogle;
import com.dravevo.purchase.client.PurchaseClientHuawei;
import com.prinera.yovoplugin.IOnClientPurchase;
import com.prinera.yovoplugin.core.DevInfo;

public class YovoPurchase
{
	private static YovoPurchase mc_this = null;

    public Activity m_activity = null;
    public IOnClientPurchase mi_onClientPurchase = null;

    public PurchaseClient mc_purchaseClient = null;

    /**
     * Returns null until the first constructor call.
     */
    public static synchronized YovoPurchase _get() { return mc_this; } //getInstance

    private YovoPurchase() { }

    /**
     * Only the first construction fills the fields; later instances keep null fields while _get
     * keeps returning the first. A clientType of 0 selects the Google client and 1 the Huawei
     * client; any other value leaves no client set.
     */
    public YovoPurchase(Activity activity, int clientType)
    {
        if (mc_this == null)
        {
            m_activity = activity;
            mi_onClientPurchase = DevInfo._get()._iOnClient();
            mc_this = this;

            switch (clientType)
            {
                case 0:
                    mc_purchaseClient = new PurchaseClientGoogle();
                    break;

                case 1:
                    mc_purchaseClient = new PurchaseClientHuawei();
                    break;
            }
        }
    }

    public void Init() { mc_purchaseClient.Init(); }
    public void CreateProduct(String[] idConsumable, String[] idNonConsumable, String[] idSubscription) { mc_purchaseClient.CreateProduct(idConsumable, idNonConsumable, idSubscription); }
    public void ProductConsumeClear(String idProduct, boolean success) { mc_purchaseClient.ProductConsumeClear(idProduct, success); }

    public void GetProductInfo() { mc_purchaseClient.GetProductInfo(); }
    public void BuyConsumable(String idProduct) { mc_purchaseClient.BuyConsumable(idProduct); }
    public void BuyNonConsumable(String idProduct) { mc_purchaseClient.BuyNonConsumable(idProduct); }
    public void BuySubscription(String idProduct, int index) { mc_purchaseClient.BuySubscription(idProduct, index); }
    public void Restore() { mc_purchaseClient.Restore(); }
}
