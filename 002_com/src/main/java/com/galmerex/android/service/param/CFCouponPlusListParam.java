/*
 * Adds one status string to the base class map; status is a String here, not an int.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFCouponPlusListParam extends CFBaseParam {
    public String status;

    public CFCouponPlusListParam() {}

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("status", status);
        return map;
    }
}
