/*
 * Carries one row of a fund breakdown by series: a series id and name paired with a double amount,
 * each stored and returned exactly as set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 资金分析的结果
 * 
 */
public class CFFundAnalysisResult implements Serializable {

	/**
	 * One field holds either cash or a count, so a reader must know the series kind before
	 * treating the value as money.
	 */
	private double amount;					//金额，如果类型是现金，为可用金额；否则为标的的数量（货币，元）
	private String seriesId;				//系列id
	private String seriesName;				//系列名称
	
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
