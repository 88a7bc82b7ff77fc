/*
 * Builds request parameters for unbinding a bank card: the map from the base class plus bankCardId
 * and payPassword.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFUnBindBankParam extends CFBaseParam {
    public String bankCardId;
    public String payPassword;

    public CFUnBindBankParam() {}

    public CFUnBindBankParam(String bankCardId, String payPassword) {
        this.bankCardId = bankCardId;
        this.payPassword = payPassword;
    }

    @Override
    public HashMap<String, Object> toMap() {
        // These entries are put after the base entries, so a base key with the same name is
        // overwritten; unset fields go in as null values.
        HashMap<String, Object> map = super.toMap();
        map.put("bankCardId", bankCardId);
        map.put("payPassword", payPassword);
        return map;
    }
}
