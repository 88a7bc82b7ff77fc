/*
 * Holds one day's fund figures: the day as a string, plus that day's interest, total assets and
 * total interest as doubles. Each field is read and written through a plain getter and setter pair
 * with no checks or conversion.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 每日收益
 * 
 */
public class CFDayFundList implements Serializable {
	
	private double todayInterest;		//今日收益，如果没有收益为0
	/**
	 * The date is kept as a string, so any format the sender uses passes through unparsed and
	 * unchecked.
	 */
	private String fundDay;				//日期
	private double totalAsset;			//总资产
	private double totalInterest;		//总收益
	
	public void setTodayInterest(double todayInterest) {
		this.todayInterest = todayInterest;
	}
	public double getTodayInterest() {
		return todayInterest;
	}
	public void setFundDay(String fundDay) {
		this.fundDay = fundDay;
	}
	public String getFundDay() {
		return fundDay;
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
