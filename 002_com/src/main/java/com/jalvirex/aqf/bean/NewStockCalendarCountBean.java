/*
 * Holds five integer counts for the new-share calendar: refunds, listed, not listed, to be
 * subscribed, and subscribed without a win. Each is read and written through a plain getter and
 * setter pair. The fields are declared after the accessors, which makes no difference in Java; as
 * primitives they all read 0 until set.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;

public class NewStockCalendarCountBean extends BasicStockBean {
    /**
     * Returns 0 when no count has been set, the same as a genuine zero count, so callers cannot
     * tell the two apart.
     */
    public int getTotalRefundment() {
        return totalRefundment;
    }

    public void setTotalRefundment(int totalRefundment) {
        this.totalRefundment = totalRefundment;
    }

    public int getTotalList() {
        return totalList;
    }

    public void setTotalList(int totalList) {
        this.totalList = totalList;
    }

    public int getTotalNoList() {
        return totalNoList;
    }

    public void setTotalNoList(int totalNoList) {
        this.totalNoList = totalNoList;
    }

    public int getTotalIssueList() {
        return totalIssueList;
    }

    public void setTotalIssueList(int totalIssueList) {
        this.totalIssueList = totalIssueList;
    }

    public int getTotalSubNewStockList() {
        return totalSubNewStockList;
    }

    public void setTotalSubNewStockList(int totalSubNewStockList) {
        this.totalSubNewStockList = totalSubNewStockList;
    }

    private int totalRefundment;
    private int totalList;
    private int totalNoList;
    //需申购数量
    private int totalIssueList;
    //申购没中签数量
    private int totalSubNewStockList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
