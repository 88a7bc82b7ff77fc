/*
 * Request parameters for stock detail charts. The service type, grid counts, stock type and fqtype
 * are ints; count, lastCount, code, market and id are strings. No defaults or checks are applied.
 */
package com.jalvirex.aqf.bean.parameter;

/**
 * 功能：个股详情图表网络请求参数
 */
public class StockDetailChartServiceParam extends BasicServiceParameter {
	/**
	 * Each int field stays at 0 until its setter runs.
	 */
	private int serviceType;
	private int longitudeNums;
	private int latitudeNums;
	private int stockType;
	/**
	 * fqtype is a plain int with no range check.
	 */
	private int fqtype;
	/**
	 * count and lastCount are strings, not ints, so any numeric text is kept unparsed.
	 */
	private String count;
	private String lastCount;
	private String stockCode;
	private String stockMarket;
	private String id;

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public int getLongitudeNums() {
		return longitudeNums;
	}

	public void setLongitudeNums(int longitudeNums) {
		this.longitudeNums = longitudeNums;
	}

	public int getLatitudeNums() {
		return latitudeNums;
	}

	public void setLatitudeNums(int latitudeNums) {
		this.latitudeNums = latitudeNums;
	}

	public int getStockType() {
		return stockType;
	}

	public void setStockType(int stockType) {
		this.stockType = stockType;
	}

	public int getFqtype() {
		return fqtype;
	}

	public void setFqtype(int fqtype) {
		this.fqtype = fqtype;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getLastCount() {
		return lastCount;
	}

	public void setLastCount(String lastCount) {
		this.lastCount = lastCount;
	}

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
