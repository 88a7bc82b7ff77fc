/*
 * Adds an amount, order id, policy number and int type to the base class map for one request.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFHKCallbackParam extends CFBaseParam {
    public double amount;
    public String orderId;
    public String policyNo;
    public int type;

    public CFHKCallbackParam() {}

    public CFHKCallbackParam(double amount, String orderId, String policyNo, int type) {
        this.amount = amount;
        this.orderId = orderId;
        this.policyNo = policyNo;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        // The double amount is boxed to Double, so an amount of 12.5 is stored as the number 12.5,
        // not as a string.
        map.put("amount", amount);
        map.put("orderId", orderId);
        map.put("policyNo", policyNo);
        map.put("type", type);
        return map;
    }
}
