/*
 * Runs one store purchase on its own activity. onCreate asks HuBridge's IAP client for a purchase
 * intent and launches the store screen. onActivityResult parses the outcome and reports it to
 * HuBridge's IPurchaseResponse. The error paths and the purchase result both finish the activity.
 */
package com.dravevo.huextra;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.dravevo.purchase.databinding.ActivityHuaweiBinding;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;

// bridge between the game's activity and the store's purchase screen
public class HuBridgeActivity extends Activity {
    static final String _PURCHASE_PRODUCT = "purchaseProduct";
    static final String _PRODUCT_ID = "productId";
    static final String _PRICE = "price";
    /**
     * This request code ties the store screen's result back to onActivityResult.
     */
    private static final int _REQUEST_BUY = 4002;

    private int m_purchaseProduct = 0;
    private String m_productId = "";
    private long m_price = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityHuaweiBinding.inflate(getLayoutInflater()).getRoot());

        // Missing extras give 0 for the kind and the price, and null for the product id.
        m_purchaseProduct = getIntent().getIntExtra(_PURCHASE_PRODUCT, 0);
        m_productId = getIntent().getStringExtra(_PRODUCT_ID);
        m_price = getIntent().getLongExtra(_PRICE, 0);

        PurchaseIntentReq req = new PurchaseIntentReq();
        // The kind passed in is used as the store's price type (0 consumable, 1 non consumable, 2
        // subscription).
        req.setPriceType(m_purchaseProduct);
        req.setProductId(m_productId);

        HuBridge.get().GetBillingClient().createPurchaseIntent(req).addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                // Only a status with a resolution can open the store screen. OnBuyShowDone is sent
                // once the screen is launched, before the buyer acts, and a launch that throws
                // falls through to the error report.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(HuBridgeActivity.this, _REQUEST_BUY);
                        HuBridge.get().mi_purchaseResponse.OnBuyShowDone(m_purchaseProduct, m_productId);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                    }
                }
                OnShowError();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                OnShowError();
            }
        });
    }

    /**
     * Reports the failed show with the kind and product id, then closes, since no result will
     * follow.
     */
    private void OnShowError() {
        HuBridge.get().mi_purchaseResponse.OnBuyShowError("createPurchaseIntent", m_purchaseProduct, m_productId);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and leave the activity open.
        if (requestCode != _REQUEST_BUY)
            return;

        PurchaseResultInfo info = HuBridge.get().GetBillingClient().parsePurchaseResultInfoFromIntent(data);
        IPurchaseResponse response = HuBridge.get().mi_purchaseResponse;
        // Only ORDER_STATE_SUCCESS is parsed. Any other code, or purchase data that fails to parse
        // as JSON, goes to OnBuyStatusError with the return code.
        if (info.getReturnCode() == OrderStatusCode.ORDER_STATE_SUCCESS) {
            try {
                InAppPurchaseData purchase = new InAppPurchaseData(info.getInAppPurchaseData());
                // The price the caller gave is sent alongside the store's price narrowed to int,
                // and the purchase token travels in the payload slot.
                response.OnBuyStatusDone(m_purchaseProduct, purchase.getProductId(), purchase.getOrderID(), m_price,
                        (int) purchase.getPrice(), purchase.getCurrency(), purchase.getPurchaseToken(), purchase.getPurchaseTime());
            } catch (JSONException e) {
                response.OnBuyStatusError("onActivityResult", m_purchaseProduct, info.getReturnCode(), m_productId);
            }
        } else {
            response.OnBuyStatusError("onActivityResult", m_purchaseProduct, info.getReturnCode(), m_productId);
        }
        finish();
    }
}
