/*
 * Holds the amounts, ids and pay password for an HK order refund, and writes all six into the map
 * from CFBaseParam.toMap, keyed by field name.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFHKOrderReFundParam extends CFBaseParam
{
    public double fee;
    public double holdingAmount;
    public String orderId;
    public String payPassword;
    public String productId;
    public double withdrawMoney;

    public CFHKOrderReFundParam()
    {
    }

    /**
     * Takes the values as given; fee, holdingAmount and withdrawMoney are not compared or checked
     * against each other here.
     */
    public CFHKOrderReFundParam(double fee, double holdingAmount, String orderId, String payPassword, String productId, double withdrawMoney)
    {
        this.fee = fee;
        this.holdingAmount = holdingAmount;
        this.orderId = orderId;
        this.payPassword = payPassword;
        this.productId = productId;
        this.withdrawMoney = withdrawMoney;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        // The three double fields are boxed to Double in the map.
        params.put("fee", this.fee);
        params.put("holdingAmount", this.holdingAmount);
        params.put("orderId", this.orderId);
        params.put("payPassword", this.payPassword);
        params.put("productId", this.productId);
        params.put("withdrawMoney", this.withdrawMoney);
        return params;
    }
}
