/*
 * Adds a double amount and a product id to the base class map; the amount is stored as a boxed
 * Double.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFTransfeAddInfoParam extends CFBaseParam {
    public double amount;
    public String productId;

    public CFTransfeAddInfoParam() {}

    public CFTransfeAddInfoParam(double amount, String productId) {
        this.amount = amount;
        this.productId = productId;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("amount", amount);
        map.put("productId", productId);
        return map;
    }
}
