/*
 * Adds a page number, page size and product type to the base class map, each boxed to Integer.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFHistroyProductParam extends CFBaseParam {
    public int pageNo;
    public int pageSize;
    public int productType;

    /**
     * With this constructor, all three fields are 0 until set.
     */
    public CFHistroyProductParam() {}

    public CFHistroyProductParam(int pageNo, int pageSize, int productType) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.productType = productType;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("productType", productType);
        return map;
    }
}
