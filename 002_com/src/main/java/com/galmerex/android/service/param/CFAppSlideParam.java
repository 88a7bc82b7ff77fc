/*
 * Builds a request map from the base class map plus a mobile_type string and an int type.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFAppSlideParam extends CFBaseParam {
    public String mobile_type;
    public int type;

    public CFAppSlideParam() {}

    public CFAppSlideParam(String mobile_type, int type) {
        this.mobile_type = mobile_type;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        // A null mobile_type is stored as a null value, since HashMap accepts nulls.
        map.put("mobile_type", mobile_type);
        map.put("type", type);
        return map;
    }
}
