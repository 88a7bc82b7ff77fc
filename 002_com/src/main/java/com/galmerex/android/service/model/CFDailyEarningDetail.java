/*
 * Holds one day's figures, a long fundDay and three double amounts, which CFDailyEarningList
 * collects in its dayFundList. The class computes nothing: totalInterest is not summed from
 * todayInterest, and every field reads 0 until its setter runs.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFDailyEarningDetail implements Serializable{
	private long fundDay;
	private double todayInterest;
	private double totalAsset;
	private double totalInterest;
	public void setFundDay(long fundDay) {
		this.fundDay = fundDay;
	}
	public long getFundDay() {
		return fundDay;
	}
	public void setTodayInterest(double todayInterest) {
		this.todayInterest = todayInterest;
	}
	public double getTodayInterest() {
		return todayInterest;
	}
	public void setTotalAsset(double totalAsset) {
		this.totalAsset = totalAsset;
	}
	public double getTotalAsset() {
		return totalAsset;
	}
	public void setTotalInterest(double totalInterest) {
		this.totalInterest = totalInterest;
	}
	public double getTotalInterest() {
		return totalInterest;
	}
}
