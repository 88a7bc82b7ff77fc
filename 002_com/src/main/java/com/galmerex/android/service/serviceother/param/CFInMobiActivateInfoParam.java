/*
 * Request parameters for the activation call. toMap extends the base parameter map with the
 * Android ID, IDFA and user agent.
 */
package com.galmerex.android.service.serviceother.param;

import com.galmerex.android.service.param.CFBaseParam;

import java.util.HashMap;

public class CFInMobiActivateInfoParam extends CFBaseParam {
    public String android_id;
    public String idfa;
    public String user_agent;

    public CFInMobiActivateInfoParam(){
        super();
    }
    public CFInMobiActivateInfoParam(String android_id,String idfa,String user_agent){
        super();
        this.android_id = android_id;
        this.idfa = idfa;
        this.user_agent = user_agent;

    }

    /**
     * Starts from the base map, so base entries are kept, and these three keys overwrite any base
     * entries with the same names. Null fields are stored as null values.
     */
    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("android_id",android_id);
        map.put("idfa",idfa);
        map.put("user_agent",user_agent);
        return map;
    }
}
