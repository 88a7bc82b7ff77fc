/*
 * Holds an order amount, an order string and a product id, all strings, and adds them under the
 * same keys to the CFBaseParam map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFYMAddOrderParam extends CFBaseParam
{
    public String orderAmount;
    public String orderStr;
    public String productId;

    public CFYMAddOrderParam()
    {
    }

    public CFYMAddOrderParam(String orderAmount, String orderStr, String productId)
    {
        this.orderAmount = orderAmount;
        this.orderStr = orderStr;
        this.productId = productId;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        // orderAmount stays text here, unlike the double in CFHKAddOrderParam.
        params.put("orderAmount", this.orderAmount);
        params.put("orderStr", this.orderStr);
        params.put("productId", this.productId);
        return params;
    }
}
