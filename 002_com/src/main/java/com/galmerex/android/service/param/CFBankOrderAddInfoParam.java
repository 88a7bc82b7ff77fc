/*
 * Flattens a bank-product order into a string-keyed map over the base login map. The map holds the
 * card, return mode, amount and product id.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFBankOrderAddInfoParam extends CFBaseParam {
    /** 绑卡ID <br>必填 */
    public String bank_card_id;
    /** 收益返还类型(1:每日返还,2:最终返还) <br>必填 */
    public int ieReturnWay;
    /** 订单金额 <br>必填 */
    public double orderAmount;
    /** 组合id（东方） <br>必填 */
    public String productId;

    /**
     * Leaves ieReturnWay at 0, which is neither of the two documented codes.
     */
    public CFBankOrderAddInfoParam() {}

    public CFBankOrderAddInfoParam(String bank_card_id, int ieReturnWay, double orderAmount, String productId) {
        this.bank_card_id = bank_card_id;
        this.ieReturnWay = ieReturnWay;
        this.orderAmount = orderAmount;
        this.productId = productId;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        map.put("bank_card_id", bank_card_id);
        // Written as given; an ieReturnWay never set goes into the map as 0.
        map.put("ieReturnWay", ieReturnWay);
        map.put("orderAmount", orderAmount);
        map.put("productId", productId);

        return map;
    }
}
