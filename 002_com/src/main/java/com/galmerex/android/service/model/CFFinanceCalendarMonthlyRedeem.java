/*
 * Pairs a month String with a double redeemAmount; the month is neither parsed nor checked against
 * CFFinanceCalendarMonth entries.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFinanceCalendarMonthlyRedeem implements Serializable{
	private String month;
	private double redeemAmount;
	public void setMonth(String month) {
		this.month = month;
	}
	public String getMonth() {
		return month;
	}
	public void setRedeemAmount(double redeemAmount) {
		this.redeemAmount = redeemAmount;
	}
	public double getRedeemAmount() {
		return redeemAmount;
	}
}
