/*
 * Gathers a fund's origin code, full name and code into a string-keyed map over the base login
 * map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundCountInfoParam extends CFBaseParam {
    /** 投资详情的推荐基金 详情0 什么是基金 1 基金是买卖“份额” <br>必填 */
    public int fromwhere;
    /** 基金全称 <br>必填 */
    public String fullname;
    /** 基金专用代码 <br>必填 */
    public String windcode;

    public CFFundCountInfoParam() {}

    public CFFundCountInfoParam(int fromwhere, String fullname, String windcode) {
        this.fromwhere = fromwhere;
        this.fullname = fullname;
        this.windcode = windcode;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        // fromwhere is an int code, 0 or 1 per the note, defaulting to 0 when unset.
        map.put("fromwhere", fromwhere);
        map.put("fullname", fullname);
        map.put("windcode", windcode);

        return map;
    }
}
