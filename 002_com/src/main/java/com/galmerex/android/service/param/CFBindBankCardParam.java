/*
 * Flattens a bank-card binding request into a string-keyed map over the base login map. It carries
 * card, identity, verification code, holder details, trade password and two integer flags.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFBindBankCardParam extends CFBaseParam {
    /** 银行卡ID <br>必填 */
    public String bank_id;
    /** 银行卡号<br>必填 */
    public String bank_num;
    /** 身份证号 <br>必填 */
    public String certificate_num;
    /** 短信验证码 <br>必填 */
    public String code;
    /**
     * Undocumented integer flag; defaults to 0 when the no-argument constructor is used and is
     * always written.
     */
    public int isHasBindCoupon;
    /** 用户名 <br>必填 */
    public String name;
    /** 手机号 <br>必填 */
    public String phone;
    /** 交易密码 <br>必填 */
    public String trade_pass;
    /** 类型 <br>必填 */
    public int type;


    public CFBindBankCardParam() {}

    /**
     * Nine arguments in fixed order, with runs of adjacent strings, so swapping bank_id and
     * bank_num or name and phone compiles but fills the wrong keys.
     */
    public CFBindBankCardParam(String bank_id, String bank_num, String certificate_num, String code, int isHasBindCoupon, String name, String phone, String trade_pass, int type) {
        this.bank_id = bank_id;
        this.bank_num = bank_num;
        this.certificate_num = certificate_num;
        this.code = code;
        this.isHasBindCoupon = isHasBindCoupon;
        this.name = name;
        this.phone = phone;
        this.trade_pass = trade_pass;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        // Subclass keys are added after the base map, replacing any same-named extra entry.
        HashMap<String, Object> map = super.toMap();
        map.put("bank_id", bank_id);
        map.put("bank_num", bank_num);
        map.put("certificate_num", certificate_num);
        map.put("code", code);
        map.put("isHasBindCoupon", isHasBindCoupon);
        map.put("name", name);
        map.put("phone", phone);
        map.put("trade_pass", trade_pass);
        map.put("type", type);

        return map;
    }

}
