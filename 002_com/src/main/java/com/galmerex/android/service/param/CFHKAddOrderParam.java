/*
 * Holds the inputs for adding an HK order and, through toMap, adds them to the map from
 * CFBaseParam. Each field goes in under a key spelled exactly like the field.
 */
package com.galmerex.android.service.param;

import com.galmerex.android.service.model.CFHKBasicAddress;

import java.util.HashMap;

public class CFHKAddOrderParam extends CFBaseParam
{
    public CFHKBasicAddress address;
    public int ignoreNewOrder;
    public double orderAmount;
    public String productId;
    public int productType;
    public double rate;

    public CFHKAddOrderParam()
    {
    }

    /**
     * Copies each argument into the same-named field without checks, so nulls and any numbers pass
     * straight through to toMap.
     */
    public CFHKAddOrderParam(CFHKBasicAddress address, int ignoreNewOrder, double orderAmount, String productId, int productType, double rate)
    {
        this.address = address;
        this.ignoreNewOrder = ignoreNewOrder;
        this.orderAmount = orderAmount;
        this.productId = productId;
        this.productType = productType;
        this.rate = rate;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        // The address goes in as the CFHKBasicAddress reference itself, not split into separate
        // keys.
        params.put("address", this.address);
        params.put("ignoreNewOrder", this.ignoreNewOrder);
        params.put("orderAmount", this.orderAmount);
        params.put("productId", this.productId);
        params.put("productType", this.productType);
        params.put("rate", this.rate);
        return params;
    }
}
