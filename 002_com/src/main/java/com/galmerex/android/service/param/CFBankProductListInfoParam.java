/*
 * Adds paging values under two naming styles, camelCase and snake_case, plus a type, to the base
 * class map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFBankProductListInfoParam extends CFBaseParam {
    public int pageNo;
    public int pageSize;
    public int page_no;
    public int page_size;
    public int type;

    public CFBankProductListInfoParam() {}

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        // Each pair is backed by separate fields, so pageNo and page_no can differ and must each
        // be set.
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("page_no", page_no);
        map.put("page_size", page_size);
        map.put("type", type);
        return map;
    }
}
