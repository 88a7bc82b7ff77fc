/*
 * Adds a product id and an int product type to the base class map; the empty constructor leaves
 * them null and 0.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFRiskPaperListParam extends CFBaseParam {
    public String productId;
    public int productType;

    public CFRiskPaperListParam() {}

    public CFRiskPaperListParam(String productId, int productType) {
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("productId", productId);
        map.put("productType", productType);
        return map;
    }
}
