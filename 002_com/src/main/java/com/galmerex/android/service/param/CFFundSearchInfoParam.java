/*
 * Adds one keyWord string to the base class map, under a key spelled exactly like the field.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundSearchInfoParam extends CFBaseParam {
    public String keyWord;

    public CFFundSearchInfoParam() {}

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("keyWord", keyWord);
        return map;
    }
}
