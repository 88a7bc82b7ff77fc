/*
 * Holds an order id and page_no/page_size paging, and adds the three to the map from
 * CFBaseParam.toMap under the same snake_case keys.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFYMRedeemListParam extends CFBaseParam
{
    public String order_id;
    public int page_no;
    public int page_size;

    public CFYMRedeemListParam()
    {
    }

    public CFYMRedeemListParam(String order_id, int page_no, int page_size)
    {
        this.order_id = order_id;
        this.page_no = page_no;
        this.page_size = page_size;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("order_id", this.order_id);
        // The paging values go in unchecked as Integer, 0 when never set.
        params.put("page_no", this.page_no);
        params.put("page_size", this.page_size);
        return params;
    }
}
