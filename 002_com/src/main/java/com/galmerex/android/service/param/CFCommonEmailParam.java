/*
 * Gathers an email address, order id and trade password into a string-keyed map over the base
 * login map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFCommonEmailParam extends CFBaseParam {

    /** 邮箱 <br>必填 */
    public String email;
    /** 订单id <br>必填 */
    public String order_id;
    /** 交易密码 <br>必填 */
    public String trade_password;

    public CFCommonEmailParam() {}

    public CFCommonEmailParam(String email, String order_id, String trade_password) {
        this.email = email;
        this.order_id = order_id;
        this.trade_password = trade_password;
    }

    @Override
    public HashMap<String, Object> toMap() {
        // Keys are added after the base map, so same-named extra entries are replaced.
        HashMap<String, Object> map = super.toMap();

        map.put("email", email);
        map.put("order_id", order_id);
        map.put("trade_password", trade_password);

        return map;
    }

}
