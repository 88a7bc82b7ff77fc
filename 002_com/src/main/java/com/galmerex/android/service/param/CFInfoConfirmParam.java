/*
 * Adds a bank card id and an SMS code to the base class map; neither string is checked here.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFInfoConfirmParam extends CFBaseParam {
    public String bankCardId;
    public String smsCode;

    public CFInfoConfirmParam() {}

    public CFInfoConfirmParam(String bankCardId, String smsCode) {
        this.bankCardId = bankCardId;
        this.smsCode = smsCode;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("bankCardId", bankCardId);
        map.put("smsCode", smsCode);
        return map;
    }
}
