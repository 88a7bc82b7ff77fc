/*
 * Request parameters for an option contract list: stock code, market, ispc and deadline month. All
 * four are strings that stay null until set, and the setters accept any value without checking.
 */
package com.jalvirex.aqf.bean.parameter;

/**
 * 功能：个股期权合约列表网络请求参数
 */
public class NDOTargetContractListServiceParam extends BasicServiceParameter {
	private String stockCode;
	private String market;
	private String ispc;
	private String deadlineMonth;

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getIspc() {
		return ispc;
	}

	public void setIspc(String ispc) {
		this.ispc = ispc;
	}

	public String getDeadlineMonth() {
		return deadlineMonth;
	}

	public void setDeadlineMonth(String deadlineMonth) {
		this.deadlineMonth = deadlineMonth;
	}

}
