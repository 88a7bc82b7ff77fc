/*
 * Flattens a bank-product redemption into a string-keyed map over the base login map. The optional
 * redeemDate is included as well.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFBankPrdRedeemInfoParam extends CFBaseParam {
    /** 收益返还类型(1:每日返还,2:最终返还) <br>必填 */
    public int ieReturnWay;
    /** 订单id <br>必填 */
    public String orderId;
    /** 交易密码 <br>必填 */
    public String payPassword;
    /** 东方赎回 <br>非必填 */
    public String redeemDate;

    public CFBankPrdRedeemInfoParam() {}

    /**
     * The two middle arguments are both strings, so passing payPassword before orderId compiles
     * unnoticed.
     */
    public CFBankPrdRedeemInfoParam(int ieReturnWay, String orderId, String payPassword, String redeemDate) {
        this.ieReturnWay = ieReturnWay;
        this.orderId = orderId;
        this.payPassword = payPassword;
        this.redeemDate = redeemDate;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        map.put("ieReturnWay", ieReturnWay);
        map.put("orderId", orderId);
        map.put("payPassword", payPassword);
        // redeemDate is optional and, when not given, is stored as a null entry rather than left
        // out.
        map.put("redeemDate", redeemDate);

        return  map;
    }
}
