/*
 * Flattens a bank-order payment into a string-keyed map over the base login map. Two constructors
 * cover the full field set and a shorter card, order and password form.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFBankOrderPayInfoParam extends CFBaseParam {
    /** 绑定卡ID <br>必填 */
    public String bank_card_id;
    /** 收益返还类型<br>必填 */
    public int ieReturnWay;
    /** 订单Id <br>必填 */
    public String order_id;
    /** 支付密码 <br>必填 */
    public String pay_password;
    /** 短信验证码 <br>必填 */
    public String smsAuthCode;

    public CFBankOrderPayInfoParam() { }

    /**
     * Arguments must follow this order; three adjacent strings mean a swapped order_id and
     * pay_password still compiles.
     */
    public CFBankOrderPayInfoParam(String bank_card_id, int ieReturnWay, String order_id, String pay_password, String smsAuthCode) {
        this.bank_card_id = bank_card_id;
        this.ieReturnWay = ieReturnWay;
        this.order_id = order_id;
        this.pay_password = pay_password;
        this.smsAuthCode = smsAuthCode;
    }

    /**
     * Shorter form leaves ieReturnWay at 0 and smsAuthCode null.
     */
    public CFBankOrderPayInfoParam(String bank_card_id, String order_id, String pay_password) {
        this.bank_card_id = bank_card_id;
        this.order_id = order_id;
        this.pay_password = pay_password;
    }

    @Override
    public HashMap<String, Object> toMap() {
        // Both fields skipped by the three-argument constructor are still written below, as 0 and
        // null.
        HashMap<String, Object> map = super.toMap();

        map.put("bank_card_id", bank_card_id);
        map.put("ieReturnWay", ieReturnWay);
        map.put("order_id", order_id);
        map.put("pay_password", pay_password);
        map.put("smsAuthCode", smsAuthCode);

        return map;
    }
}
