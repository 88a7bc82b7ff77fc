/*
 * Adds type and img to the base parameter map; with only a no-argument constructor, callers set
 * both fields directly.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFUploadIDInfoParam extends CFBaseParam {
    public int type;
    public String img;

    public CFUploadIDInfoParam() {}

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        // The int is boxed to Integer, so a type that was never set goes in as 0.
        map.put("type", type);
        map.put("img", img);
        return map;
    }
}
