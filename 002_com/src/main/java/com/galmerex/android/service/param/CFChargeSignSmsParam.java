/*
 * Adds a phone string and a product number string to the base class map; with the empty
 * constructor both start as null and are then stored as null values.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFChargeSignSmsParam extends CFBaseParam {
    public String phone;
    public String productNo;

    public CFChargeSignSmsParam() {}

    public CFChargeSignSmsParam(String phone, String productNo) {
        this.phone = phone;
        this.productNo = productNo;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("phone", phone);
        map.put("productNo", productNo);
        return map;
    }
}
