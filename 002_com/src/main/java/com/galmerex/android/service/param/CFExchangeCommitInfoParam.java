/*
 * Adds new and old bank card ids and four image strings to the base class map for a single
 * request.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFExchangeCommitInfoParam extends CFBaseParam {
    public String newBankCardId;
    public String oldBankCardId;
    public String img1;
    public String img2;
    public String img3;
    public String img4;

    public CFExchangeCommitInfoParam() {}

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("newBankCardId", newBankCardId);
        map.put("oldBankCardId", oldBankCardId);
        // All four image keys are always put, even when a field is null.
        map.put("img1", img1);
        map.put("img2", img2);
        map.put("img3", img3);
        map.put("img4", img4);
        return map;
    }
}
