/*
 * Carries paging values and a type, and turns them into a request map by adding three entries to
 * the map from the base class.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFActivityListParam extends CFBaseParam {
    public int pageIndex;
    public int pageSize;
    public int type;

    public CFActivityListParam() {}

    public CFActivityListParam(int pageIndex, int pageSize, int type) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        // The ints are boxed to Integer; with the no-argument constructor, all three are sent as
        // 0.
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        map.put("type", type);
        return map;
    }
}
