/*
 * Holds an order amount and a type, and adds them to the base class map for a request.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFAvailCouponListParam extends CFBaseParam {
    public double orderAmount;
    public int type;

    public CFAvailCouponListParam() {}

    public CFAvailCouponListParam(double orderAmount, int type) {
        this.orderAmount = orderAmount;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        // The double is boxed to Double, so an amount of 100 is stored as the Double 100.0.
        map.put("orderAmount", orderAmount);
        map.put("type", type);
        return map;
    }
}
