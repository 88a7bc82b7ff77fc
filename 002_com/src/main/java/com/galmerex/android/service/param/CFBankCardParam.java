/*
 * Adds a bank card number string and an int type to the base class map for a request.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFBankCardParam extends CFBaseParam {
    public String bankCardNum;
    public int type;

    public CFBankCardParam() {}

    public CFBankCardParam(String bankCardNum, int type) {
        this.bankCardNum = bankCardNum;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        // Stored as given; no format check or masking happens here.
        map.put("bankCardNum", bankCardNum);
        map.put("type", type);
        return map;
    }
}
