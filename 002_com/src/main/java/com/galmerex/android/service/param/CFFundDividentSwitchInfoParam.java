/*
 * Flattens a fund dividend-mode change into a string-keyed map over the base login map. It holds
 * the mode code, fund code and share class.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundDividentSwitchInfoParam extends CFBaseParam {
    /** 分红模式(0:现金模式，1：再投资模式) <br>必填 */
    public int dividentWay;
    /** 基金代码 <br>必填 */
    public String fundCode;
    /** 份额分类 <br>必填 */
    public String shareClass;

    public CFFundDividentSwitchInfoParam() {}

    public CFFundDividentSwitchInfoParam(int dividentWay, String fundCode, String shareClass) {
        this.dividentWay = dividentWay;
        this.fundCode = fundCode;
        this.shareClass = shareClass;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        // dividentWay is an int, 0 for cash and 1 for reinvest per the note, and defaults to 0.
        map.put("dividentWay", dividentWay);
        map.put("fundCode", fundCode);
        map.put("shareClass", shareClass);

        return map;
    }
}
