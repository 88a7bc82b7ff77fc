/*
 * Serializable bean with a description and a lower and an upper profit rate.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFTransferProduct implements Serializable {

	private String desc;
	// 收益率下限
	private double profitRateLower;
	// 收益率上限
	private double profitRateUpper;

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * The lower and upper rates are set separately and never compared, so the lower rate may
	 * exceed the upper rate without error.
	 */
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
