/*
 * Turns server reply JSON into purchase objects: GetRestore reads a Data array into PurchaseData
 * items, GetBuy reads a single Data object into a PurchaseDataFull, and IsOK defers to the core
 * plugin parser. The short keys such as "pid" and "q" are the wire names for each field.
 */
package com.dravevo.purchase.network;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser
{
    /**
     * Keys shared by restore and buy entries; each must be present, since getString and getInt
     * throw JSONException on a missing key.
     */
    private static final String _PRODUCT_ID = "pid";
    private static final String _QUANTITY = "q";
    private static final String _PURCHASE_STATE = "ps";
    private static final String _ACKNOWLEDGED = "a";
    private static final String _PRODUCT_TYPE = "prt";
    private static final String _PURCHASE_TOKEN = "pt";

    /**
     * Extra keys read only by GetBuy.
     */
    private static final String _ORDER_ID = "o";
    private static final String _PURCHASE_TIME = "t";
    private static final String _CONSUMPTION_STATE = "cs";
    private static final String _PURCHASE_TYPE = "pty";
    private static final String _DEVELOPER_PAYLOAD = "dp";

    private static final String _DATA = "Data";

    public static String IsOK(String s_result)
    {
        return com.prinera.yovoplugin.core.JsonParser.IsOK(s_result);
    }

    public static ArrayList<PurchaseData> GetRestore(String s_result)
    {
        ArrayList<PurchaseData> me_purchase = new ArrayList<PurchaseData>();

        try
        {
            JSONArray j_data = new JSONObject(s_result).getJSONArray(_DATA);

            // A JSONException on any entry ends the loop, and the entries already added are kept.
            // The partial list is returned, so malformed input yields an empty list rather than
            // null.
            for (int i=0; i < j_data.length(); ++i)
            {
                JSONObject j_purchase =  j_data.getJSONObject(i);

                me_purchase.add(new PurchaseData(j_purchase.getString(_PRODUCT_ID),
                        j_purchase.getInt(_QUANTITY),
                        j_purchase.getInt(_PURCHASE_STATE),
                        j_purchase.getInt(_ACKNOWLEDGED),
                        j_purchase.getInt(_PRODUCT_TYPE),
                        j_purchase.getString(_PURCHASE_TOKEN)));
            }
        }
        catch (JSONException ignored)
        {}

        return me_purchase;
    }

    public static PurchaseDataFull GetBuy(String s_result)
    {
        PurchaseDataFull mp_buy = null;

        try
        {
            // Data must be an object here, unlike the array GetRestore expects.
            JSONObject j_purchase =  new JSONObject(s_result).getJSONObject(_DATA);

            mp_buy = new PurchaseDataFull(j_purchase.getString(_PRODUCT_ID),
                    j_purchase.getInt(_QUANTITY),
                    j_purchase.getInt(_PURCHASE_STATE),
                    j_purchase.getInt(_ACKNOWLEDGED),
                    j_purchase.getInt(_PRODUCT_TYPE),
                    j_purchase.getString(_PURCHASE_TOKEN),
                    j_purchase.getString(_ORDER_ID),
                    j_purchase.getString(_PURCHASE_TIME),
                    j_purchase.getInt(_CONSUMPTION_STATE),
                    j_purchase.getInt(_PURCHASE_TYPE),
                    j_purchase.getString(_DEVELOPER_PAYLOAD));
        }
        catch (JSONException ignored)
        {}

        // Null when the reply is malformed or any of the eleven keys is missing, so callers must
        // check for null.
        return mp_buy;
    }
}
