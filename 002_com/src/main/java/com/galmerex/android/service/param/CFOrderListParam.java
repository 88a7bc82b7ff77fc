/*
 * Carries ordering, an order id, an order type and page_no/page_size paging, and adds the five
 * values to the CFBaseParam map using snake_case keys matching the fields.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFOrderListParam extends CFBaseParam
{
    public int order_by;
    public String order_id;
    public int order_type;
    public int page_no;
    public int page_size;

    public CFOrderListParam()
    {
    }

    public CFOrderListParam(int order_by, String order_id, int order_type, int page_no, int page_size)
    {
        this.order_by = order_by;
        this.order_id = order_id;
        this.order_type = order_type;
        this.page_no = page_no;
        this.page_size = page_size;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("order_by", this.order_by);
        // order_id is the only String here; with the default constructor it is put as null while
        // the int fields are put as 0.
        params.put("order_id", this.order_id);
        params.put("order_type", this.order_type);
        params.put("page_no", this.page_no);
        params.put("page_size", this.page_size);
        return params;
    }
}
