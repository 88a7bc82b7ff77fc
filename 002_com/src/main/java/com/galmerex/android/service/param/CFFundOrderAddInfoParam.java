/*
 * Adds a fund code and an amount to the base class map; the amount is held as a String, not a
 * number.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundOrderAddInfoParam extends CFBaseParam {
    public String fundCode;
    public String amount;

    public CFFundOrderAddInfoParam() {}

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("fundCode", fundCode);
        map.put("amount", amount);
        return map;
    }
}
