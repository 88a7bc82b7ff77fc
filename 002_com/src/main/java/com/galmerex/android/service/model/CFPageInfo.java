/*
 * Serializable pair of int paging totals: page count and record count.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFPageInfo implements Serializable {
    /**
     * Both start at 0 and are stored as given; totalPage is not computed from totalRecord.
     */
    private int totalPage;
    private int totalRecord;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }
}
