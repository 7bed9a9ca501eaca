/*
 * Builds a form-encoded POST body for purchase requests, sends it asynchronously through the
 * inherited ChannelBase request, and routes the reply by the command given at construction. The
 * constructor seeds the body. RestorePurchase, the two Buy methods or ShowPurchase then append
 * their fields and start the request; for a restore, AddProduct fills the JSON array beforehand.
 * Restore replies, success or error, count down the static m_countWait and fire the client's
 * restore-finish callback once it drops below 1.
 */
package com.dravevo.purchase.network;

import android.os.AsyncTask;

import com.android.billingclient.api.Purchase;
import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.EProductType;
import com.dravevo.purchase.common.EWwwCommand;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.core.DevInfo;

public class ChannelPurchase extends ChannelBase implements IChannelBase
{
    private static final String _ORDER_ID = "OrderId";
    private static final String _ID_PRODUCT = "ProductId";
    private static final String _PURCHASE_TOKEN = "PurchaseToken";
    private static final String _PURCHASE_TIME = "PurchaseTime";
    private static final String _PURCHASE_STATE = "PurchaseState";
    private static final String _DEVELOPER_PAY_LOAD = "DeveloperPayload";
    private static final String _PRODUCT_TYPE = "ProductType";
    private static final String _DATA = "Data";

    /**
     * Static countdown shared by all instances and decremented per restore reply; -1 is its idle
     * value, restored after each finish.
     */
    public static int m_countWait = -1;

    private EWwwCommand me_wwwCommand;
    private EProductType me_productType;

    /**
     * Holds the form body; each request method appends to it and never replaces the defaults.
     */
    private String m_postParams = "";
    private String m_productJson = "";

    public ChannelPurchase(EWwwCommand me_wwwCommand, EProductType me_productType)
    {
        this.me_wwwCommand = me_wwwCommand;
        this.me_productType = me_productType;
        m_postParams = GetPostParamsDefault();
    }

    private String GetPostParamsDefault()
    {
        // Default fields are bundle, client id and OS from DevInfo, joined as key=value pairs with
        // '&'.
        String s_return = EKeys.GetString(EKeys._BUNDLE) + '=' + DevInfo.getInstance().m_packageName + '&' +
                EKeys.GetString(EKeys._CLIENT_ID) + '=' + DevInfo.getInstance()._CLIENT_ID + '&' +
                EKeys.GetString(EKeys._OPERATING_SYSTEM) + '=' + DevInfo.getInstance()._OPERATING_SYSTEM;

        return s_return;
    }

    /**
     * The first call opens the array with '[', later calls add a comma first, and RestorePurchase
     * closes it; two calls give
     * [{"ProductId":"a","PurchaseToken":"t1"},{"ProductId":"b","PurchaseToken":"t2"}].
     */
    public void AddProduct(String s_productId, String s_purchaseToken)
    {
        if (m_productJson.length() > 0)
            m_productJson += ',';
        else
            m_productJson = "[";

        m_productJson += (("{\"" + _ID_PRODUCT + "\":\"" + s_productId + "\"," +
                "\"" + _PURCHASE_TOKEN + "\":\"" + s_purchaseToken + "\"}"));
    }

    public void RestorePurchase()
    {
        m_productJson += ']';

        m_postParams += '&' + _DATA + '=' + m_productJson;

        super.Prepaid("https://inapp.adservice.example/", true, me_wwwCommand, m_postParams, this);

        // Starts the request on the AsyncTask thread pool, so this returns before any reply.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void BuyPurchaseHuawei(String s_purchaseOrderID, String s_productID, Long l_purchaseTime,
                                  int i_purchaseState, String s_purchaseToken, String s_developerPayload)
    {
        BuyProduct(s_purchaseOrderID, s_productID, l_purchaseTime, i_purchaseState, s_purchaseToken, s_developerPayload);
    }

    /**
     * Unpacks the Billing library Purchase into the same fields the other Buy method passes
     * directly.
     */
    public void BuyPurchaseGoogle(Purchase m_purchase)
    {
        BuyProduct(m_purchase.getOrderId(), m_purchase.getSku(), m_purchase.getPurchaseTime(), m_purchase.getPurchaseState(),
                m_purchase.getPurchaseToken(), m_purchase.getDeveloperPayload());
    }

    private void BuyProduct(String s_purchaseOrderID, String s_productID, Long l_purchaseTime,
                            int i_purchaseState, String s_purchaseToken, String s_developerPayload)
    {
        // Each value is concatenated as is; a null payload becomes the text "null".
        m_postParams += ('&' + _ORDER_ID + '=' + s_purchaseOrderID + '&' + _ID_PRODUCT + '=' + s_productID + '&' +
                _PURCHASE_TIME + '=' + l_purchaseTime + '&' + _PURCHASE_STATE + '=' + i_purchaseState + '&' +
                _PURCHASE_TOKEN + '=' + s_purchaseToken + '&' + _DEVELOPER_PAY_LOAD + '=' + s_developerPayload);

        super.Prepaid("https://inapp.adservice.example/", true, me_wwwCommand, m_postParams, this);

        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void ShowPurchase(String s_productId)
    {
        // Product type goes as its index, e.g. _SUBSCRIPTION gives ProductType=2.
        m_postParams += "&" + _PRODUCT_TYPE + "=" + EProductType.GetIndex(me_productType) +
                '&' + _ID_PRODUCT + '=' + s_productId;

        super.Prepaid("https://inapp.adservice.example/", true, me_wwwCommand, m_postParams, this);

        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void OnHttpError(String s_error)
    {
        // Only restore and buy commands are handled; any other command ignores the error.
        switch (me_wwwCommand)
        {
            case _RERSTORE_PURCHASES:
                new Parse().OnRestoreError(s_error);
                // Restore counts down even on error, so a failed request still lets the finish
                // callback fire.
                OnRestorePurchasesDone();
                break;

            case _BUY_PURCHASED:
                new Parse().OnBuyError(s_error);
                break;
        }
    }

    @Override
    public void OnHttpDone(String s_result)
    {
        switch (me_wwwCommand)
        {
            case _RERSTORE_PURCHASES:
                new Parse().OnRestoreDone(me_productType, s_result);
                OnRestorePurchasesDone();
                break;

            case _BUY_PURCHASED:
                new Parse().OnBuyDone(me_productType, s_result);
                break;
        }
    }

    /**
     * Example: with m_countWait at 2, the first call leaves 1 and waits, and the second reaches 0
     * and fires the finish; at the idle value -1 a single call gives -2 and fires at once.
     */
    public static void OnRestorePurchasesDone()
    {
        --m_countWait;
        OnRestorePurchasesFinish();
    }

    private static void OnRestorePurchasesFinish()
    {
        if (m_countWait < 1)
        {
            YovoPurchase.getInstance().mi_onClient.OnAddRestoreFinish(true);
            m_countWait = -1;
        }
    }
}
