/*
 * Adds no fields; its map is the one the base class returns.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFProductSellHistoryParam extends CFBaseParam {

    public CFProductSellHistoryParam() {}

    @Override
    public HashMap<String, Object> toMap() {
        return super.toMap();
    }
}
