/*
 * Holds a phone number and a type string and adds them to the base request map under the keys
 * "phone" and "type".
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFVerityMessageParam extends CFBaseParam {
    public String phone;
    public String type;

    public CFVerityMessageParam() {}

    public CFVerityMessageParam(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("phone", phone);
        map.put("type", type);
        return map;
    }
}
