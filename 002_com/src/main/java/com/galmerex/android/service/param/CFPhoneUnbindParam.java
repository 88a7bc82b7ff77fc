/*
 * Adds a pay password and a verify code to the base class map exactly as given; the class applies
 * no encoding to either.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFPhoneUnbindParam extends CFBaseParam {
    public String payPassword;
    public String verifyCode;

    public CFPhoneUnbindParam() {}

    public CFPhoneUnbindParam(String payPassword, String verifyCode) {
        this.payPassword = payPassword;
        this.verifyCode = verifyCode;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("payPassword", payPassword);
        map.put("verifyCode", verifyCode);
        return map;
    }
}
