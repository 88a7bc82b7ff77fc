/*
 * Adds mobile_type, order_id and type to the map from CFBaseParam.toMap; fields left unset still
 * appear, as null or 0.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFIndexPicParam extends CFBaseParam
{
    public String mobile_type;
    public String order_id;
    public int type;

    public CFIndexPicParam()
    {
    }

    /**
     * Stores the arguments without checks; order_id may be null and is still put into the map.
     */
    public CFIndexPicParam(String mobile_type, String order_id, int type)
    {
        this.mobile_type = mobile_type;
        this.order_id = order_id;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("mobile_type", this.mobile_type);
        params.put("order_id", this.order_id);
        params.put("type", this.type);
        return params;
    }
}
