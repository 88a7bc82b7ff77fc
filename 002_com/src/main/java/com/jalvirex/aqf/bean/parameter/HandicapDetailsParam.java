/*
 * Request parameters for trade details: an int service type and stock code, market and id strings.
 * Nothing is validated; the int starts at 0 and the strings at null until set.
 */
package com.jalvirex.aqf.bean.parameter;

/**
 * 功能：成交明细网络请求参数
 */
public class HandicapDetailsParam extends BasicServiceParameter {
	private int serviceType;
	private String stockCode;
	private String market;
	private String id;

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
