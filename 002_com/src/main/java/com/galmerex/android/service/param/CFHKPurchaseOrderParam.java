/*
 * Holds the same inputs as CFHKAddOrderParam minus the address and order amount: ignoreNewOrder,
 * productId, productType and rate are added to the CFBaseParam map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFHKPurchaseOrderParam extends CFBaseParam
{
    public int ignoreNewOrder;
    public String productId;
    public int productType;
    public double rate;

    public CFHKPurchaseOrderParam()
    {
    }

    public CFHKPurchaseOrderParam(int ignoreNewOrder, String productId, int productType, double rate)
    {
        this.ignoreNewOrder = ignoreNewOrder;
        this.productId = productId;
        this.productType = productType;
        this.rate = rate;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        // ignoreNewOrder and productType go in as Integer and rate as Double; a
        // default-constructed instance sends 0, null, 0 and 0.0.
        params.put("ignoreNewOrder", this.ignoreNewOrder);
        params.put("productId", this.productId);
        params.put("productType", this.productType);
        params.put("rate", this.rate);
        return params;
    }
}
