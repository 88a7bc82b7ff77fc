/*
 * Request parameters for new-stock calendar details: a code and a market string, both null until
 * set.
 */
package com.jalvirex.aqf.bean.parameter;

/**
 * 功能：新股日历详情网络请求参数
 */
public class NewStockCalendarParam extends BasicServiceParameter {
	private String code;
	private String market;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

}
