/*
 * Immutable holder for one purchase as parsed by JsonParser.GetRestore: product id, quantity,
 * state, acknowledged flag, product type and token, all set once by the public constructor.
 */
package com.dravevo.purchase.network;

public class PurchaseData
{
    /**
     * Protected fields are visible to PurchaseDataFull; the token is private and read only through
     * GetPurchaseToken.
     */
    protected String m_idProduct = "";
    protected int m_quantity = 0;
    protected int m_purchaseState = 0;
    protected int m_acknowledged = 0;
    protected int m_productType = 0;
    private String m_purchaseToken = "";


    /**
     * Private, so no instance exists without its values; subclasses go through the public
     * constructor.
     */
    private PurchaseData()
    {
    }

    public PurchaseData(String s_idProduct, int i_quantity, int i_purchaseState, int i_acknowledged, int i_productType,
                 String s_purchaseToken)
    {
        m_idProduct = s_idProduct;
        m_quantity = i_quantity;
        m_purchaseState = i_purchaseState;
        m_acknowledged = i_acknowledged;
        m_productType = i_productType;
        m_purchaseToken = s_purchaseToken;
    }

    public String GetProductId()
    {
        return m_idProduct;
    }

    public int GetQuantity()
    {
        return m_quantity;
    }
    public int GetPurchaseState()
    {
        return m_purchaseState;
    }
    public int GetAcknowledged()
    {
        return m_acknowledged;
    }
    public int GetProductType()
    {
        return m_productType;
    }
    public String GetPurchaseToken()
    {
        return m_purchaseToken;
    }
}
