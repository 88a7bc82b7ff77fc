/*
 * Holds a category, an importance flag and paging values, all ints, and adds them under matching
 * keys to the CFBaseParam map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFMessageListParam extends CFBaseParam
{
    public int category;
    public int important;
    public int pageNo;
    public int pageSize;

    public CFMessageListParam()
    {
    }

    public CFMessageListParam(int category, int important, int pageNo, int pageSize)
    {
        this.category = category;
        this.important = important;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("category", this.category);
        params.put("important", this.important);
        // The paging values are not checked, so zero or negative values reach the map as given;
        // the default constructor leaves both at 0.
        params.put("pageNo", this.pageNo);
        params.put("pageSize", this.pageSize);
        return params;
    }
}
