/*
 * Request parameters for the stock detail 盘口 request: code, market, type and name strings and a
 * field list. stockType is a String here, unlike the int in the chart parameters.
 */
package com.jalvirex.aqf.bean.parameter;

import java.util.List;

/**
 * 功能：个股详情盘口网络请求参数
 */
public class StockDetailPanKouServiceParam extends BasicServiceParameter {
	private String stockCode;
	private String stockMarket;
	private String stockType;
	private String stockName;
	/**
	 * A raw List, so any element type can be stored, and the setter keeps the caller's list rather
	 * than a copy.
	 */
	private List fieldList;

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getStockMarket() {
		return stockMarket;
	}

	public void setStockMarket(String stockMarket) {
		this.stockMarket = stockMarket;
	}

	public String getStockType() {
		return stockType;
	}

	public void setStockType(String stockType) {
		this.stockType = stockType;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public List getFieldList() {
		return fieldList;
	}

	public void setFieldList(List fieldList) {
		this.fieldList = fieldList;
	}

}
