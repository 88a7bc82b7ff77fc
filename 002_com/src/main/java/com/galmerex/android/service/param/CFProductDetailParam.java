/*
 * Holds four string values, id, namePrefix, pjId and rate, and adds them under the same keys to
 * the map from CFBaseParam.toMap.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFProductDetailParam extends CFBaseParam
{
    public String id;
    public String namePrefix;
    public String pjId;
    public String rate;

    public CFProductDetailParam()
    {
    }

    public CFProductDetailParam(String id, String namePrefix, String pjId, String rate)
    {
        this.id = id;
        this.namePrefix = namePrefix;
        this.pjId = pjId;
        this.rate = rate;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("id", this.id);
        params.put("namePrefix", this.namePrefix);
        params.put("pjId", this.pjId);
        // rate is a String here, so it enters the map exactly as the caller formatted it, not as a
        // Double.
        params.put("rate", this.rate);
        return params;
    }
}
