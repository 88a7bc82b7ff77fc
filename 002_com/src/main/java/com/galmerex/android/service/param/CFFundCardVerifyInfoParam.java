/*
 * Adds a card id and a code to the base class map; both are strings and are passed through without
 * checks.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundCardVerifyInfoParam extends CFBaseParam {
    public String cardId;
    public String code;

    public CFFundCardVerifyInfoParam() {}

    public CFFundCardVerifyInfoParam(String cardId, String code) {
        this.cardId = cardId;
        this.code = code;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("cardId", cardId);
        map.put("code", code);
        return map;
    }
}
