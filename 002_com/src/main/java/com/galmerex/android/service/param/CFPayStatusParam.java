/*
 * Adds an order id and an int pay type to the base class map; payType is boxed to Integer.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFPayStatusParam extends CFBaseParam {
    public String orderId;
    public int payType;

    public CFPayStatusParam() {}

    public CFPayStatusParam(String orderId, int payType) {
        this.orderId = orderId;
        this.payType = payType;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("orderId", orderId);
        map.put("payType", payType);
        return map;
    }
}
