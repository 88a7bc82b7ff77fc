/*
 * Adds a product id, product type, fund code and amount to the base class map for a request.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFChoosePayParam extends CFBaseParam {
    public String productId;
    public int productType;
    public String fundCode;
    public String amount;

    public CFChoosePayParam() {}

    /**
     * Sets only the id and type; fundCode and amount stay null and are still put into the map as
     * null values.
     */
    public CFChoosePayParam(String productId, int productType) {
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("productId", productId);
        map.put("productType", productType);
        map.put("fundCode", fundCode);
        map.put("amount", amount);
        return map;
    }
}
