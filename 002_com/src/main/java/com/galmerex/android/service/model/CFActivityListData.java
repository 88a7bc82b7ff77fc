/*
 * Serializable page of activity results: a list of CFActivityDetail and an int total count. The
 * count is stored separately and never checked against the list's size.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFActivityListData implements Serializable {
    private List<CFActivityDetail> result;
    private int totalCount;

    public List<CFActivityDetail> getResult() {
        return result;
    }

    public void setResult(List<CFActivityDetail> result) {
        this.result = result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
