/*
 * Serializable page of CFTradeRecordsInfo entries with an int totalPage.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFTradeRecordsData implements Serializable {
    private List<CFTradeRecordsInfo> result;
    /**
     * Set separately from result and not computed from its size; defaults to 0 while result
     * defaults to null.
     */
    private int totalPage;

    public List<CFTradeRecordsInfo> getResult() {
        return result;
    }

    public void setResult(List<CFTradeRecordsInfo> result) {
        this.result = result;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
