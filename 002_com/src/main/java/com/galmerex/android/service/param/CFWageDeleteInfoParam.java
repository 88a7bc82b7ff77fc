/*
 * Adds payPassword and scheduleId to the base request map; scheduleId is a primitive long, so it
 * is 0 when unset and boxed to Long in the map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFWageDeleteInfoParam extends CFBaseParam {
    public String payPassword;
    public long scheduleId;

    public CFWageDeleteInfoParam() {}

    public CFWageDeleteInfoParam(String payPassword, long scheduleId) {
        this.payPassword = payPassword;
        this.scheduleId = scheduleId;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("payPassword", payPassword);
        map.put("scheduleId", scheduleId);
        return map;
    }
}
