/*
 * Carries one series' earnings result: a series id, series name and a double amount, each stored
 * and read exactly as set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 存款业务收益的结果
 * 
 *
 */
public class CFInterestAnalysisResult implements Serializable {

	/**
	 * Laid out like the fund analysis result, but this amount reports earnings rather than
	 * available funds.
	 */
	private double amount;				//收益金额，如果类型是现金，为收益，反之标的的数量
	private String seriesId;			//标的的系列id
	private String seriesName;			//标的系列名字

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}
	public String getSeriesId() {
		return seriesId;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getAmount() {
		return amount;
	}
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public String getSeriesName() {
		return seriesName;
	}
}
