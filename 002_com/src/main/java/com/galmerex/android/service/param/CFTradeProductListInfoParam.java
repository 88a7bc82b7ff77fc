/*
 * Holds four ints, order, pageNo, pageSize and sortBy, and adds each, boxed to Integer, under the
 * same key to the map from CFBaseParam.toMap.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFTradeProductListInfoParam extends CFBaseParam
{
    public int order;
    public int pageNo;
    public int pageSize;
    public int sortBy;

    public CFTradeProductListInfoParam()
    {
    }

    /**
     * Arguments are stored as passed; no range check is made on the page values or the sort codes.
     */
    public CFTradeProductListInfoParam(int order, int pageNo, int pageSize, int sortBy)
    {
        this.order = order;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortBy = sortBy;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("order", this.order);
        params.put("pageNo", this.pageNo);
        params.put("pageSize", this.pageSize);
        params.put("sortBy", this.sortBy);
        return params;
    }
}
