/*
 * Adds fundCode and page to the base class map, the same keys as CFFundHistoryNavsInfoParam, so
 * the two classes differ only in type.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundMonetaryMoreInfoParam extends CFBaseParam {
    public String fundCode;
    public int page;

    public CFFundMonetaryMoreInfoParam() {}

    public CFFundMonetaryMoreInfoParam(String fundCode, int page) {
        this.fundCode = fundCode;
        this.page = page;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("fundCode", fundCode);
        map.put("page", page);
        return map;
    }
}
