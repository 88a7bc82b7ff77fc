/*
 * Adds two path strings, aPath and bPath, to the base class map; no constructor sets them, so they
 * must be assigned directly.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFCommitIDInfoParam extends CFBaseParam {
    public String aPath;
    public String bPath;

    public CFCommitIDInfoParam() {}

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("aPath", aPath);
        map.put("bPath", bPath);
        return map;
    }
}
