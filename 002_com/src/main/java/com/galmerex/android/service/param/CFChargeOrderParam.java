/*
 * Flattens a top-up order into a string-keyed map over the base login map. It covers the all-in
 * flag, card, amount, password, channel code and an optional SMS code.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFChargeOrderParam extends CFBaseParam {
    /** 是否选择全投0否1是 <br>必填 */
    public int all_in;
    /** 绑定卡ID <br>必填 */
    public String bank_card_id;
    /** 充值金额（单位：元） <br>必填 */
    public double order_amount;
    /** （bank_card_id至少有一个不为空） <br>必填 */
    public String pay_password;
    /** 支付渠道：0表示接入快付，1表示接入易宝 <br>必填 */
    public int pay_type;
    /** 短信验证码 <br>非必填 */
    public String smsAuthCode;

    public CFChargeOrderParam() {}

    public CFChargeOrderParam(int all_in, String bank_card_id, double order_amount, String pay_password, int pay_type, String smsAuthCode) {
        this.all_in = all_in;
        this.bank_card_id = bank_card_id;
        this.order_amount = order_amount;
        this.pay_password = pay_password;
        this.pay_type = pay_type;
        this.smsAuthCode = smsAuthCode;
    }

    /**
     * Omits smsAuthCode, which stays null but is still written to the map.
     */
    public CFChargeOrderParam(int all_in, String bank_card_id, double order_amount, String pay_password, int pay_type) {
        this.all_in = all_in;
        this.bank_card_id = bank_card_id;
        this.order_amount = order_amount;
        this.pay_password = pay_password;
        this.pay_type = pay_type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        // all_in is an int flag, 0 or 1 per its note, copied with no check.
        map.put("all_in", all_in);
        map.put("bank_card_id", bank_card_id);
        // Boxed as Double, so a top-up of 50 yuan appears as 50.0.
        map.put("order_amount", order_amount);
        map.put("pay_password", pay_password);
        // pay_type keeps its raw int channel code with no mapping or check here.
        map.put("pay_type", pay_type);
        map.put("smsAuthCode", smsAuthCode);

        return map;
    }
}
