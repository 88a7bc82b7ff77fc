/*
 * Flattens a family-finance binding request into a string-keyed map over the base login map. All
 * eight fields are strings and marked optional, yet every key is always written.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFamilyFinanceBindInfoParam extends CFBaseParam {

    /** 邀请码 <br>非必填 */
    public String code;
    /** 好友昵称 <br>非必填 */
    public String entrustNickname;
    /** 1：注册码输入在注册界面 0：注册码输入在注册界面之外 <br>非必填 */
    public String new_register;
    /** 渠道id <br>非必填 */
    public String origin;
    /** 密码 <br>非必填 */
    public String password;
    /** 电话号码 <br>非必填 */
    public String phone;
    /** 产品代码 <br>非必填 */
    public String productCode;
    /** 调研id <br>非必填 */
    public String resolution;

    public CFFamilyFinanceBindInfoParam() {}

    /**
     * Eight string arguments in fixed order, so any swap compiles unnoticed and fills the wrong
     * key.
     */
    public CFFamilyFinanceBindInfoParam(String code, String entrustNickname, String new_register, String origin, String password, String phone, String productCode, String resolution) {
        this.code = code;
        this.entrustNickname = entrustNickname;
        this.new_register = new_register;
        this.origin = origin;
        this.password = password;
        this.phone = phone;
        this.productCode = productCode;
        this.resolution = resolution;
    }

    @Override
    public HashMap<String, Object> toMap() {
        // Unset fields become null entries; the keys follow the base map, replacing same-named
        // extras.
        HashMap<String, Object> map = super.toMap();

        map.put("code", code);
        map.put("entrustNickname", entrustNickname);
        map.put("new_register", new_register);
        map.put("origin", origin);
        map.put("password", password);
        map.put("phone", phone);
        map.put("productCode", productCode);
        map.put("resolution", resolution);

        return map;
    }
}
