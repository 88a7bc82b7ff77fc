/*
 * Flattens an invitation-code binding request into a string-keyed map over the base login map.
 * Only origin is marked required, yet every field is always written.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFCodeBindParam extends CFBaseParam {
    /** 邀请码 <br>非必填 */
    public String code;
    /** 渠道id <br>必填 */
    public String origin;
    /** 密码 <br>非必填 */
    public String password;
    /** 支付密码 <br>非必填 */
    public String pay_password;
    /** 电话号码 <br>非必填 */
    public String phone;
    /** 产品代码 <br>非必填 */
    public String productCode;
    /** 调研id <br>非必填 */
    public String resolution;

    public CFCodeBindParam() {}

    /**
     * Seven string arguments in fixed order; a swapped pair such as password and pay_password
     * compiles and lands under the wrong key.
     */
    public CFCodeBindParam(String code, String origin, String password, String pay_password, String phone, String productCode, String resolution) {
        this.code = code;
        this.origin = origin;
        this.password = password;
        this.pay_password = pay_password;
        this.phone = phone;
        this.productCode = productCode;
        this.resolution = resolution;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        // Optional fields that were never set are written as null entries rather than omitted.
        map.put("code", code);
        map.put("origin", origin);
        // The login and payment passwords travel as two separate keys.
        map.put("password", password);
        map.put("pay_password", pay_password);
        map.put("phone", phone);
        map.put("productCode", productCode);
        map.put("resolution", resolution);

        return map;
    }
}
