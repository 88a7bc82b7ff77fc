/*
 * Request parameters for listing option expiry months: a stock code and a market string, both null
 * until set and never checked.
 */
package com.jalvirex.aqf.bean.parameter;

/**
 * 功能：个股期权合约到期月份网络请求参数
 */
public class NDOTargetContractTimeListServiceParam extends BasicServiceParameter {
	private String stockCode;
	private String market;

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

}
