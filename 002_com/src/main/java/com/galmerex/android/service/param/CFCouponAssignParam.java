/*
 * Adds a code string and an int type to the base class map, overwriting any entries the base map
 * already holds under those keys.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFCouponAssignParam extends CFBaseParam {
    public String code;
    public int type;

    public CFCouponAssignParam() {}

    public CFCouponAssignParam(String code, int type) {
        this.code = code;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("code", code);
        map.put("type", type);
        return map;
    }
}
