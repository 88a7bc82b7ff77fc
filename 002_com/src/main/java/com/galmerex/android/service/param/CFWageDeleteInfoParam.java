package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFWageDeleteInfoParam extends CFBaseParam {
    public String payPassword;
    public String scheduleId;

    public CFWageDeleteInfoParam() {}

    public CFWageDeleteInfoParam(String payPassword, String scheduleId) {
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
