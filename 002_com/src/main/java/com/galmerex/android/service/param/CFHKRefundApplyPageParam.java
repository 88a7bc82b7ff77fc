/*
 * Adds orderId and productId to the base class map, the same two keys as CFHKOrderDetailParam, so
 * the two classes differ only in type.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFHKRefundApplyPageParam extends CFBaseParam {
    public String orderId;
    public String productId;

    public CFHKRefundApplyPageParam() {}

    public CFHKRefundApplyPageParam(String orderId, String productId) {
        this.orderId = orderId;
        this.productId = productId;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("orderId", orderId);
        map.put("productId", productId);
        return map;
    }
}
