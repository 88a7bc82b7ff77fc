/*
 * Holds an order's purchase limits and rate as a plain serializable bean whose setters store
 * values as given and whose getters return them unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFHKPurchaseOrder implements Serializable {
	/**
	 * The three doubles default to 0.0 when not set, and canBuyAmount and maxBuyLimit are stored
	 * independently with no relation between them kept by this class.
	 */
	private double canBuyAmount;
	private String firstOrderId;
	private double maxBuyLimit;
	private double yearRate;

	public void setCanBuyAmount(double canBuyAmount) {
		this.canBuyAmount = canBuyAmount;
	}

	public double getCanBuyAmount() {
		return this.canBuyAmount;
	}

	public void setFirstOrderId(String firstOrderId) {
		this.firstOrderId = firstOrderId;
	}

	public String getFirstOrderId() {
		return this.firstOrderId;
	}

	public void setMaxBuyLimit(double maxBuyLimit) {
		this.maxBuyLimit = maxBuyLimit;
	}

	public double getMaxBuyLimit() {
		return this.maxBuyLimit;
	}

	public void setYearRate(double yearRate) {
		this.yearRate = yearRate;
	}

	public double getYearRate() {
		return this.yearRate;
	}

}
