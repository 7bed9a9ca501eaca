/*
 * Extends PurchaseData with the buy-only fields: order id, purchase time, consumption state,
 * purchase type and developer payload. JsonParser.GetBuy builds it from one reply object, and
 * nothing changes it afterwards.
 */
package com.dravevo.purchase.network;

public class PurchaseDataFull extends PurchaseData
{
    private String   m_orderId = "";
    /**
     * Kept as the string read from the reply, not as a number.
     */
    private String   m_purchaseTime = "";
    private int      m_consumptionState = 0;
    private int      m_purchaseType = 0;
    private String   m_developerPayload = "";

    public PurchaseDataFull(String s_idProduct, int i_quantity, int i_purchaseState, int i_acknowledged,
                     int i_productType, String s_purchaseToken, String s_orderId, String s_purchaseTime,
                     int i_consumptionState, int i_purchaseType, String s_developerPayload)
    {
        // Base fields are set first by the PurchaseData constructor, then the five extra fields.
        super(s_idProduct, i_quantity, i_purchaseState, i_acknowledged, i_productType, s_purchaseToken);

        m_orderId = s_orderId;
        m_purchaseTime = s_purchaseTime;
        m_consumptionState = i_consumptionState;
        m_purchaseType = i_purchaseType;
        m_developerPayload = s_developerPayload;
    }

    public String GetOrderId()
    {
        return m_orderId;
    }

    public String GetPurchaseTime()
    {
        return m_purchaseTime;
    }

    public int GetConsumptionState()
    {
        return m_consumptionState;
    }

    public int GetPurchaseType()
    {
        return m_purchaseType;
    }

    public String GetDeveloperPayload()
    {
        return m_developerPayload;
    }

}
