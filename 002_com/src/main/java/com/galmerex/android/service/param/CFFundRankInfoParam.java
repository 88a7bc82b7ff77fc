/*
 * Flattens a paged, sorted fund-ranking query into a string-keyed map over the base login map. All
 * four values are ints.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundRankInfoParam extends CFBaseParam {
    /** 是否降序 <br>必填 */
    public int isDesc;
    /** 页码 <br>必填 */
    public int pageNo;
    /** 请求位置(0:推荐基金，1：定投专区) <br>必填 */
    public int requestType;
    /** 排序字段 <br>必填 */
    public int sortTarget;

    public CFFundRankInfoParam() {}

    /**
     * Four int arguments in fixed order, so any swap, such as pageNo with sortTarget, compiles
     * silently.
     */
    public CFFundRankInfoParam(int isDesc, int pageNo, int requestType, int sortTarget) {
        this.isDesc = isDesc;
        this.pageNo = pageNo;
        this.requestType = requestType;
        this.sortTarget = sortTarget;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        // isDesc is an int flag rather than a boolean, and every value defaults to 0 when unset.
        map.put("isDesc", isDesc);
        map.put("pageNo", pageNo);
        map.put("requestType", requestType);
        map.put("sortTarget", sortTarget);

        return map;
    }
}
