/*
 * Holds the query settings a detail service reads when it builds a request: stock name, code and
 * market, a catalog id, paging values, an id, a type, a query flag and a service type. It is a
 * plain mutable holder with no checks. FinanceDetailTableServiceImpl reads getServiceType to
 * choose its request and getStockCode and getMarket as request parameters.
 */
package com.jalvirex.aqf.info.beans.parameter;

public class InfoParam extends BasicServiceParameter {
    private String mStockName;
    private String mStockCode;
    private String mMarket;
    private String mCatalogId;
    /**
     * Defaults to false, so caching stays off unless setIsNeedCach(true) is called.
     */
    private boolean isNeedCach = false;
    private int mCurPage;
    /**
     * mRowOfPage and pageSize are separate fields with their own accessors, although both are
     * documented as the page size; setting one leaves the other unchanged.
     */
    private int mRowOfPage;//页大小
    private String mId;
    /**
     * Starts at 1, while the other int fields start at 0.
     */
    private int mType = 1;
    private int mQuery_flag;
    /**
     * Read by FinanceDetailTableServiceImpl.getDataList to pick the profit, debt or cash-flow
     * request; the default 0 matches none of its cases.
     */
    private int serviceType;

	private int pageSize;


	/**
     * 获取资讯目录
     */
    public String getCatalogId() {
        return mCatalogId;
    }

    /**
     * 获取当前页
     */
    public int getCurPage() {
        return mCurPage;
    }

    public String getId() {
        return mId;
    }

    public String getMarket() {
        return mMarket;
    }

    /**
     * 获取分页-每页显示数量
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 获取查询类别
     */
    public int getQueryFlag() {
        return mQuery_flag;
    }

    /**
     * 获取分页-每页显示数量
     */
    public int getRowOfPage() {
        return mRowOfPage;
    }


    public int getServiceType() {
        return serviceType;
    }

    /**
     * 获取股票代码
     */
    public String getStockCode() {
        return mStockCode;
    }

    /**
     * 获取股票名称
     */
    public String getStockName() {
        return mStockName;
    }

    public int getType() {
        return mType;
    }

    /**
     * 获取是否使用缓存
     */
    public boolean isNeedCach() {
        return isNeedCach;
    }

    /**
     * 设置资讯目录
     */
    public void setCatalogId(String cmd) {
        this.mCatalogId = cmd;
    }

    /**
     * 设置当前页
     */
    public void setCurPage(int m_cur_page) {
        this.mCurPage = m_cur_page;
    }

    public void setId(String m_id) {
        this.mId = m_id;
    }


    /**
     * 设置是否使用缓存
     * @param isNeedCach
     */
    public void setIsNeedCach(boolean isNeedCach) {
        this.isNeedCach = isNeedCach;
    }

    public void setMarket(String market) {
        this.mMarket = market;
    }

    /**
     * 设置分页—每页显示数量
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设置查询类别
     */
    public void setQueryFlag(int m_query_flag) {
        this.mQuery_flag = m_query_flag;
    }

    /**
     * 设置分页—每页显示数量
     * @param m_row_of_page
     */
    public void setRowOfPage(int m_row_of_page) {
        this.mRowOfPage = m_row_of_page;
    }


    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * 设置股票代码
     * @param stockCode
     */
    public void setStockCode(String stockCode) {
        this.mStockCode = stockCode;
    }

    /**
     * 设置股票名称
     * @param stockName
     */
    public void setStockName(String stockName) {
        this.mStockName = stockName;
    }

    public void setType(int type) {
        this.mType = type;
    }
}
