/*
 * Flattens a balance-redemption request into a string-keyed map layered over the base login map.
 * The fields cover card, password, amount and two integer mode codes.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFBalanceRedeemParam extends CFBaseParam {
    /** 绑卡ID <br>必填 */
    public String bank_card_id;
    /** 交易密码 <br>必填 */
    public String pay_password;
    /** 赎回方式  <br>必填 */
    public int redeem_type;
    /** 赎回金额（元） <br>必填 */
    public double withdraw_money;
    /** 赎回到 0:余额 1：首次购买渠道 <br>必填 */
    public int withdraw_type;

    /**
     * Leaves both mode codes at 0 and withdraw_money at 0.0.
     */
    public CFBalanceRedeemParam() {}

    public CFBalanceRedeemParam(String bank_card_id, String pay_password, int redeem_type, double withdraw_money, int withdraw_type) {
        this.bank_card_id = bank_card_id;
        this.pay_password = pay_password;
        this.redeem_type = redeem_type;
        this.withdraw_money = withdraw_money;
        this.withdraw_type = withdraw_type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        map.put("bank_card_id", bank_card_id);
        map.put("pay_password", pay_password);
        map.put("redeem_type", redeem_type);
        // withdraw_money is boxed as a Double, so an amount of 100 is stored as 100.0, not as an
        // integer.
        map.put("withdraw_money", withdraw_money);
        // withdraw_type keeps the raw int code, 0 or 1 per the field note, with no mapping or
        // check here.
        map.put("withdraw_type", withdraw_type);

        return map;
    }
}
