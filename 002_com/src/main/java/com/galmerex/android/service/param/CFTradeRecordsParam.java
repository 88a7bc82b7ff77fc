/*
 * Holds a fund code plus five int selectors and paging values, and adds all six to the CFBaseParam
 * map under the field names.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFTradeRecordsParam extends CFBaseParam
{
    public String fundCode;
    public int kind;
    public int pageNo;
    public int pageSize;
    public int sourcePageType;
    public int type;

    public CFTradeRecordsParam()
    {
    }

    public CFTradeRecordsParam(String fundCode, int kind, int pageNo, int pageSize, int sourcePageType, int type)
    {
        this.fundCode = fundCode;
        this.kind = kind;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sourcePageType = sourcePageType;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        // fundCode is the one String and may be null; the int fields kind, sourcePageType and type
        // default to 0 and are written either way.
        params.put("fundCode", this.fundCode);
        params.put("kind", this.kind);
        params.put("pageNo", this.pageNo);
        params.put("pageSize", this.pageSize);
        params.put("sourcePageType", this.sourcePageType);
        params.put("type", this.type);
        return params;
    }
}
