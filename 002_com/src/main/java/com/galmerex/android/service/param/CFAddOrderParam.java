/*
 * Holds the fields for placing an order and flattens them into one string-keyed map. The map is
 * built on top of the base map, which holds any extra entries plus login id and token.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFAddOrderParam extends CFBaseParam {
    /** 优惠劵id <br>选填 */
    public String couponId;
    /** 银币丁id <br>必填 */
    public String investCouponId;
    /** 订单金额 <br>必填 */
    public double orderAmount;
    /** 订单参数（{"redeem":1,"type":2}） <br>必填 */
    public String orderStr;
    /** 产品ID <br>必填 */
    public String productId;

    /**
     * Leaves orderAmount at 0.0 and every string null, yet toMap still writes all five keys, so
     * unset fields show up as null or zero entries.
     */
    public CFAddOrderParam() {}

    public CFAddOrderParam(String couponId, String investCouponId, double orderAmount, String orderStr, String productId) {
        this.couponId = couponId;
        this.investCouponId = investCouponId;
        this.orderAmount = orderAmount;
        this.orderStr = orderStr;
        this.productId = productId;
    }

    @Override
    public HashMap<String, Object> toMap() {
        // The base map is built first and these keys are written afterwards, so a same-named extra
        // entry is replaced by the field value.
        HashMap<String, Object> map = super.toMap();

        map.put("couponId", couponId);
        map.put("investCouponId", investCouponId);
        map.put("orderAmount", orderAmount);
        map.put("orderStr", orderStr);
        map.put("productId", productId);

        return map;
    }
}
