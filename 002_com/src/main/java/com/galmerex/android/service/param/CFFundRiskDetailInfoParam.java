/*
 * Adds a product id and an int type to the base class map; the empty constructor leaves them null
 * and 0.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundRiskDetailInfoParam extends CFBaseParam {
    public String productId;
    public int type;

    public CFFundRiskDetailInfoParam() {}

    public CFFundRiskDetailInfoParam(String productId, int type) {
        this.productId = productId;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("productId", productId);
        map.put("type", type);
        return map;
    }
}
