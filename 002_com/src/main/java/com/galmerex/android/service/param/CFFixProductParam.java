/*
 * Flattens a fixed-term product filter into a string-keyed map over the base login map. It holds a
 * day range and a product type.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFixProductParam extends CFBaseParam {
    /** 最小投资天数 <br>必填 */
    public int investDayLower;
    /** 最大投资天数 <br>必填 */
    public int investDayUpper;
    /** 产品类型 <br>必填 */
    public int type;

    public CFFixProductParam()

    {}

    /**
     * The day bounds are not checked against each other; for example lower 30 and upper 7 are
     * stored exactly as given.
     */
    public CFFixProductParam(int investDayLower, int investDayUpper, int type) {
        this.investDayLower = investDayLower;
        this.investDayUpper = investDayUpper;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        // Both bounds are boxed ints and default to 0 with the no-argument constructor.
        map.put("investDayLower", investDayLower);
        map.put("investDayUpper", investDayUpper);
        map.put("type", type);

        return map;
    }
}
