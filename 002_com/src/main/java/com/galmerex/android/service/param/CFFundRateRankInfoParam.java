/*
 * Adds no fields, so its map is exactly what the base class returns.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundRateRankInfoParam extends CFBaseParam {

    public CFFundRateRankInfoParam() {}

    @Override
    public HashMap<String, Object> toMap() {
        return super.toMap();
    }
}
