/*
 * Adds tradePassword and redeemOrderId to the base class map exactly as given; the class applies
 * no encoding to the password itself.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundRedeemConfirmInfoParam extends CFBaseParam {
    public String tradePassword;
    public String redeemOrderId;

    public CFFundRedeemConfirmInfoParam() {}

    public CFFundRedeemConfirmInfoParam(String tradePassword, String redeemOrderId) {
        this.tradePassword = tradePassword;
        this.redeemOrderId = redeemOrderId;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("tradePassword", tradePassword);
        map.put("redeemOrderId", redeemOrderId);
        return map;
    }
}
