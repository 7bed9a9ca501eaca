/*
 * Holds the shared Huawei IAP client and the caller's IPurchaseResponse in a static instance
 * created by Init. Init also checks the store environment and hands the result to the caller's
 * listeners. StartActivity launches HuBridgeActivity with the purchase details as intent extras.
 * That activity reads the client and the response back through get().
 */
package com.dravevo.huextra;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.IsEnvReadyResult;

public class HuBridge {
    private static HuBridge mc_this = null;

    /**
     * Returns null until Init runs, and each Init replaces the instance.
     */
    public static HuBridge get() { return mc_this; }

    private Activity m_activity = null;
    private IapClient mc_iapClient = null;
    public IPurchaseResponse mi_purchaseResponse = null;

    private HuBridge(Activity activity, IPurchaseResponse purchaseResponse) {
        m_activity = activity;
        mi_purchaseResponse = purchaseResponse;
        mc_iapClient = Iap.getIapClient(activity);
    }

    public static void Init(Activity activity, IPurchaseResponse purchaseResponse, OnSuccessListener<IsEnvReadyResult> onSuccess, OnFailureListener onFailure) {
        mc_this = new HuBridge(activity, purchaseResponse);
        mc_this.mc_iapClient.isEnvReady().addOnSuccessListener(onSuccess).addOnFailureListener(onFailure);
    }

    public IapClient GetBillingClient() {
        return mc_iapClient;
    }

    // the purchase runs in HuBridgeActivity, which answers IPurchaseResponse
    public void StartActivity(int purchaseProduct, String productId, long price) {
        // These extras are the ones HuBridgeActivity reads in onCreate.
        Intent intent = new Intent(m_activity, HuBridgeActivity.class);
        intent.putExtra(HuBridgeActivity._PURCHASE_PRODUCT, purchaseProduct);
        intent.putExtra(HuBridgeActivity._PRODUCT_ID, productId);
        intent.putExtra(HuBridgeActivity._PRICE, price);
        m_activity.startActivity(intent);
    }
}
