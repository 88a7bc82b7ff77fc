/*
 * Flattens a paged daily-earnings query into a string-keyed map over the base login map. It holds
 * the investment type, order id, page number, page size and product type.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFDailyEarningListParam extends CFBaseParam {
    /** 1:定期宝;2:银行理财的宝明天到账-更多 <br>必填 */
    public int invest_type;
    /** 订单id <br>必填 */
    public String order_id;
    /** 页码 <br>必填 */
    public int page_no;
    /** 每页数量 <br>必填 */
    public int page_size;
    /** 产品类型 <br>必填 */
    public int product_type;

    public CFDailyEarningListParam() {}

    /**
     * Four int parameters sit among the five, so mixing up page_no and page_size compiles
     * silently.
     */
    public CFDailyEarningListParam(int invest_type, String order_id, int page_no, int page_size, int product_type) {
        this.invest_type = invest_type;
        this.order_id = order_id;
        this.page_no = page_no;
        this.page_size = page_size;
        this.product_type = product_type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        map.put("invest_type", invest_type);
        map.put("order_id", order_id);
        // With the no-argument constructor both page values are 0; they are passed as-is with no
        // range check.
        map.put("page_no", page_no);
        map.put("page_size", page_size);
        map.put("product_type", product_type);

        return map;
    }
}
