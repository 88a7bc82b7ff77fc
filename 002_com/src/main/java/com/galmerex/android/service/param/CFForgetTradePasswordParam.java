/*
 * Flattens a trade-password reset into a string-keyed map over the base login map. It carries the
 * bound card details, a verification code and the new trade password.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFForgetTradePasswordParam extends CFBaseParam {
    /** 绑卡银行卡号 <br>必填 */
    public String bank_num;
    /** 绑卡身份证号 <br>必填 */
    public String certificate_num;
    /** 验证码 <br>必填 */
    public String code;
    /** 绑卡姓名 <br>必填 */
    public String name;
    /** 绑卡手机号 <br>必填 */
    public String phone;
    /** 交易密码 <br>必填 */
    public String trade_pass;

    public CFForgetTradePasswordParam() {}

    /**
     * Six string arguments in fixed order; swapping name and phone, or any other pair, compiles
     * without error.
     */
    public CFForgetTradePasswordParam(String bank_num, String certificate_num, String code, String name, String phone, String trade_pass) {
        this.bank_num = bank_num;
        this.certificate_num = certificate_num;
        this.code = code;
        this.name = name;
        this.phone = phone;
        this.trade_pass = trade_pass;
    }

    @Override
    public HashMap<String, Object> toMap() {
        // Base entries go in first, then these six keys, which overwrite any same-named extras;
        // unset fields become null entries.
        HashMap<String, Object> map = super.toMap();

        map.put("bank_num", bank_num);
        map.put("certificate_num", certificate_num);
        map.put("code", code);
        map.put("name", name);
        map.put("phone", phone);
        map.put("trade_pass", trade_pass);

        return map;
    }
}
