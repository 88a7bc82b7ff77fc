/*
 * Adds a single fundCodes string and an int operateType to the base class map; the class does not
 * split or join codes itself.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundProSelectedOprateInfoParam extends CFBaseParam {
    public String fundCodes;
    public int operateType;

    public CFFundProSelectedOprateInfoParam() {}

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("fundCodes", fundCodes);
        map.put("operateType", operateType);
        return map;
    }
}
