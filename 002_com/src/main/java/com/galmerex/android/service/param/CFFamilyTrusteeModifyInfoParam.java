/*
 * Adds an account id, a nickname, a device id, an OS type and a target to the base class map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFamilyTrusteeModifyInfoParam extends CFBaseParam {
    public String entrustAccountId;
    public String nickname;
    public String device_id;
    public String mobile_os_type;
    public String target;

    public CFFamilyTrusteeModifyInfoParam() {}

    /**
     * Sets only the id and nickname; device_id, mobile_os_type and target stay null unless
     * assigned directly, and are then sent as null values.
     */
    public CFFamilyTrusteeModifyInfoParam(String entrustAccountId, String nickname) {
        this.entrustAccountId = entrustAccountId;
        this.nickname = nickname;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("entrustAccountId", entrustAccountId);
        map.put("nickname", nickname);
        map.put("device_id", device_id);
        map.put("mobile_os_type", mobile_os_type);
        map.put("target", target);
        return map;
    }
}
