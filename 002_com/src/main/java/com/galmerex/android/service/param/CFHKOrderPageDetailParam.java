/*
 * Gathers order, paging, product and type values, all as strings, and adds them to the CFBaseParam
 * map under keys that match the field names.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFHKOrderPageDetailParam extends CFBaseParam
{
    public String order_id;
    public String pageNo;
    public String pageSize;
    public String productId;
    public String type;

    public CFHKOrderPageDetailParam()
    {
    }

    public CFHKOrderPageDetailParam(String order_id, String pageNo, String pageSize, String productId, String type)
    {
        this.order_id = order_id;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.productId = productId;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("order_id", this.order_id);
        // pageNo and pageSize stay String values in the map, unlike the int paging fields
        // elsewhere, so callers pass them already as text, e.g. "1" and "20".
        params.put("pageNo", this.pageNo);
        params.put("pageSize", this.pageSize);
        params.put("productId", this.productId);
        params.put("type", this.type);
        return params;
    }
}
