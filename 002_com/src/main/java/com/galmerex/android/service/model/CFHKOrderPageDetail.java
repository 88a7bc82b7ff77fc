/*
 * Describes one page of CFHKOrderPageDetailResult entries with int totals for pages and items.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFHKOrderPageDetail implements Serializable {
    /**
     * The result list is returned by reference and may be null; totalPage and totalCount default
     * to 0 and are never checked against the list's size.
     */
    private List<CFHKOrderPageDetailResult> result;
    private int totalPage;
    private int totalCount;

    public List<CFHKOrderPageDetailResult> getResult() {
        return result;
    }

    public void setResult(List<CFHKOrderPageDetailResult> result) {
        this.result = result;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
