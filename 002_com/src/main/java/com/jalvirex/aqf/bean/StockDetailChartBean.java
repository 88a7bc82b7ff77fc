/*
 * Abstract base for chart data. It adds price, date, volume and axis-bound strings plus bar and
 * scale lists to the identity fields. It does not implement parceling itself; each subclass writes
 * whichever of these fields it needs.
 */
package com.jalvirex.aqf.bean;

import com.jalvirex.quotation_chart.viewbeans.Histogram;
import java.util.ArrayList;
import java.util.List;

/**
 * 个股图表数据的基类：现价、昨收、坐标刻度、成交量
 */
public abstract class StockDetailChartBean extends BasicStockBean {
	protected String nowPrice;
	protected String averagePrice;
	protected String date;
	protected String volume;
	protected String yesterday;
	/**
	 * Axis bounds are kept as strings; nothing here parses them or checks that the minimum is
	 * below the maximum.
	 */
	protected String YMaxPrice;
	protected String YMinPrice;
	protected String YMaxTurnover;
	protected String YMinTurnover;
	/**
	 * The lists start empty rather than null, so subclasses can add to them at once, as
	 * KLineBean's parcel constructor does.
	 */
	protected List<Histogram.HistogramBean> turnovers = new ArrayList<Histogram.HistogramBean>();
	protected List<String> leftScale = new ArrayList<String>();
	protected List<String> rightScale = new ArrayList<String>();
	protected List<String> bottomScale = new ArrayList<String>();

	public String getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getYesterday() {
		return yesterday;
	}

	public void setYesterday(String yesterday) {
		this.yesterday = yesterday;
	}

	public String getYMaxPrice() {
		return YMaxPrice;
	}

	public void setYMaxPrice(String YMaxPrice) {
		this.YMaxPrice = YMaxPrice;
	}

	public String getYMinPrice() {
		return YMinPrice;
	}

	public void setYMinPrice(String YMinPrice) {
		this.YMinPrice = YMinPrice;
	}

	public String getYMaxTurnover() {
		return YMaxTurnover;
	}

	public void setYMaxTurnover(String YMaxTurnover) {
		this.YMaxTurnover = YMaxTurnover;
	}

	public String getYMinTurnover() {
		return YMinTurnover;
	}

	public void setYMinTurnover(String YMinTurnover) {
		this.YMinTurnover = YMinTurnover;
	}

	public List<Histogram.HistogramBean> getTurnovers() {
		return turnovers;
	}

	/**
	 * These setters store the caller's list itself, not a copy, so later changes by the caller
	 * show here. KLineBean's parceling and clone call methods on turnovers, leftScale and
	 * bottomScale, so those must not be set to null.
	 */
	public void setTurnovers(List<Histogram.HistogramBean> turnovers) {
		this.turnovers = turnovers;
	}

	public List<String> getLeftScale() {
		return leftScale;
	}

	public void setLeftScale(List<String> leftScale) {
		this.leftScale = leftScale;
	}

	public List<String> getRightScale() {
		return rightScale;
	}

	public void setRightScale(List<String> rightScale) {
		this.rightScale = rightScale;
	}

	public List<String> getBottomScale() {
		return bottomScale;
	}

	public void setBottomScale(List<String> bottomScale) {
		this.bottomScale = bottomScale;
	}

}
