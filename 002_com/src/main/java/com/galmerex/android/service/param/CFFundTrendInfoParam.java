/*
 * Adds no fields; toMap returns the base class map unchanged.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundTrendInfoParam extends CFBaseParam {

    public CFFundTrendInfoParam() {}

    @Override
    public HashMap<String, Object> toMap() {
        return super.toMap();
    }
}
