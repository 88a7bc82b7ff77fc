/*
 * Serializable page of CFMessageDetail entries plus an int total count.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFMessageListData implements Serializable {
    private List<CFMessageDetail> result;
    /**
     * Set independently of result, so it need not equal result.size(); result starts null and this
     * starts at 0.
     */
    private int totalCount;

    public List<CFMessageDetail> getResult() {
        return result;
    }

    public void setResult(List<CFMessageDetail> result) {
        this.result = result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
