/*
 * Adds a code and a phone string to the base class map; the constructor takes the code first, then
 * the phone.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFSecurityPhoneParam extends CFBaseParam {
    public String code;
    public String phone;

    public CFSecurityPhoneParam() {}

    public CFSecurityPhoneParam(String code, String phone) {
        this.code = code;
        this.phone = phone;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("code", code);
        map.put("phone", phone);
        return map;
    }
}
