/*
 * Holds a page number, page size, type and trade type, and copies all four into the map from the
 * base class, each as a boxed Integer.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFBalanceTradeRecordParam extends CFBaseParam {
    public int pageNo;
    public int pageSize;
    public int type;
    public int tradeType;

    /**
     * Leaves every field at 0, so toMap sends four zeros unless the fields are assigned first.
     */
    public CFBalanceTradeRecordParam() {}

    public CFBalanceTradeRecordParam(int pageNo, int pageSize, int type, int tradeType) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.type = type;
        this.tradeType = tradeType;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("type", type);
        map.put("tradeType", tradeType);
        return map;
    }
}
