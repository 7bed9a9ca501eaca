/*
 * Maps each product type to a fixed integer index for request parameters: consumable 0,
 * non-consumable 1, subscription 2.
 */
package com.dravevo.purchase.common;

public enum EProductType
{
    _CONSUMABLE,     // изнашивающийся product type
    _NON_CONSUMABLE, // не изнашивающийся product type
    _SUBSCRIPTION,   // подписка
    _NONE;           // ничего

    public static int GetIndex(EProductType me_productType)
    {
        // _NONE matches no assignment below and keeps this default, so GetIndex(_NONE) returns
        // -99.
        int i_return = -99;

        switch (me_productType)
        {
            case _CONSUMABLE:
                i_return = 0;
                break;

            case _NON_CONSUMABLE:
                i_return = 1;
                break;

            case _SUBSCRIPTION:
                i_return = 2;
                break;

            case _NONE:
                break;
        }

        return i_return;
    }
}
