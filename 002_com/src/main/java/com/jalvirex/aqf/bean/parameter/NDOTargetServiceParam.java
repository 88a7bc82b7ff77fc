/*
 * Request parameters for the option underlying list, preset to page 1 with 20 rows and sortBy and
 * order at 0, so a caller only sets what differs.
 */
package com.jalvirex.aqf.bean.parameter;

/**
 * 功能：个股期权标的列表网络请求参数
 */
public class NDOTargetServiceParam extends BasicServiceParameter {
	/**
	 * Starts at -999 instead of 0; callers that need a service type must set it.
	 */
	private int serviceType = -999;
	/**
	 * Page numbers start at 1 here, not 0.
	 */
	private int curPage = 1;
	private int rowOfPage = 20;
	private int sortBy = 0;
	private int order = 0;
	/** 标的类型, 默认为期权标的 60:61 */
	private String type = "60:61";

	public int getServiceType() {
		return serviceType;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
