/*
 * Holds paging and sorting settings for an index list request: page 1 and 20 rows by default, sort
 * field 0, order 0 for descending or 1 for ascending, and a service type that is -999 until a
 * caller sets it. The setters apply no limits to what they store.
 */
package com.jalvirex.aqf.bean.parameter;

/**
 * 功能：指数网络请求参数
 */
public class IndexServiceParam extends BasicServiceParameter {

    private int curPage = 1;//当前页
    private int rowOfPage = 20;//数据条数
    private int sortBy = 0;//排序字段
    private int order = 0;//排序方式 0 降序 1 升序
    private int serviceType = -999;//网络请求数据类型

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
