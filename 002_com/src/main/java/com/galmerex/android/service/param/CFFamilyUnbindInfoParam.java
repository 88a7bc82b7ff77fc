/*
 * Adds an account id, an int type and three device-related strings to the base class map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFamilyUnbindInfoParam extends CFBaseParam {
    public String entrustAccountId;
    public int type;
    public String device_id;
    public String mobile_os_type;
    public String target;

    public CFFamilyUnbindInfoParam() {}

    /**
     * Leaves device_id, mobile_os_type and target null; assign those public fields before calling
     * toMap if they should carry values.
     */
    public CFFamilyUnbindInfoParam(String entrustAccountId, int type) {
        this.entrustAccountId = entrustAccountId;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("entrustAccountId", entrustAccountId);
        map.put("type", type);
        map.put("device_id", device_id);
        map.put("mobile_os_type", mobile_os_type);
        map.put("target", target);
        return map;
    }
}
