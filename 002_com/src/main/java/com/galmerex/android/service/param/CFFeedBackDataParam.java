/*
 * Gathers feedback contact, content and entry point into a string-keyed map over the base login
 * map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFeedBackDataParam extends CFBaseParam {
    /** 邮箱或手机号 <br>必填 */
    public String contact;
    /** 反馈内容 <br>必填 */
    public String content;
    /** 由哪个入口进入 <br>必填 */
    public int enter_type;

    public CFFeedBackDataParam() {}

    public CFFeedBackDataParam(String contact, String content, int enter_type) {
        this.contact = contact;
        this.content = content;
        this.enter_type = enter_type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        map.put("contact", contact);
        map.put("content", content);
        // enter_type is a raw int code and defaults to 0 when not set.
        map.put("enter_type", enter_type);

        return map;
    }
}
