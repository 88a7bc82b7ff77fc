/*
 * Serializable bean with three figures: today's redeem amount, total invest amount and total user
 * count.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 平台流水的model
 */
public class CFTodayData implements Serializable {
	/**
	 * All three fields are Strings, not numbers, so any arithmetic or numeric formatting must
	 * parse them first; each reads null until set.
	 */
	private String todayRedeemAmount;
    private String totalInvestAmount;
    private String totalUserCount;

	public void setTodayRedeemAmount(String todayRedeemAmount) {
		this.todayRedeemAmount = todayRedeemAmount;
	}

	public String getTodayRedeemAmount() {
		return todayRedeemAmount;
	}

	public void setTotalInvestAmount(String totalInvestAmount) {
		this.totalInvestAmount = totalInvestAmount;
	}

	public String getTotalInvestAmount() {
		return totalInvestAmount;
	}

	public void setTotalUserCount(String totalUserCount) {
		this.totalUserCount = totalUserCount;
	}

	public String getTotalUserCount() {
		return totalUserCount;
	}


}
