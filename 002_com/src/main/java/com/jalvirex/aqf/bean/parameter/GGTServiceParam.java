/*
 * Holds paging and sorting settings for a Hong Kong Stock Connect list request, defaulting to page
 * 1, 20 rows, sort field 0 and order 0, with a service type of -999 until a caller sets one. The
 * values are stored exactly as the setters receive them.
 */
package com.jalvirex.aqf.bean.parameter;

/**
 * 功能：港股通网络请求参数
 */
public class GGTServiceParam extends BasicServiceParameter {

    private int curPage = 1;
    private int rowOfPage = 20;
    private int sortBy = 0;
    private int order = 0;
    private int serviceType = -999;//网络请求数据类型
    public GGTServiceParam() {
    }

    public int getServiceType() {
        return this.serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getRowOfPage() {
        return rowOfPage;
    }

    public void setRowOfPage(int rowOfPage) {
        this.rowOfPage = rowOfPage;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
