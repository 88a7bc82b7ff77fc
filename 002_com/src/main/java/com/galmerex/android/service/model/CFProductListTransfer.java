/*
 * Holds a lower and an upper profit-rate bound as doubles with plain accessors. Nothing keeps the
 * lower bound at or below the upper one.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFProductListTransfer implements Serializable{

	/**
	 * 产品预期收益下限(%)
	 */ 
	private double profitRateLower;

	/**
	 * 产品预期收益上限(%)
	 */
	private double profitRateUpper;

	public void setProfitRateLower(double profitRateLower) {
		 this.profitRateLower = profitRateLower;
	 }

	public double getProfitRateLower() {
		 return profitRateLower;
	 }

	public void setProfitRateUpper(double profitRateUpper) {
		 this.profitRateUpper = profitRateUpper;
	 }

	public double getProfitRateUpper() {
		 return profitRateUpper;
	 }
}
