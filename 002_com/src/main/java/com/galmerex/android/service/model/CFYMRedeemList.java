/*
 * Serializable page of redemption records: a list of CFYMRedeemListResult entries plus a separate
 * total count.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFYMRedeemList implements Serializable {
    private List<CFYMRedeemListResult> result;
    /**
     * Set independently of result, so it need not equal the list's size; it stays 0 until set.
     */
    private int totalCount;

    public List<CFYMRedeemListResult> getResult() {
        return result;
    }

    public void setResult(List<CFYMRedeemListResult> result) {
        this.result = result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
