/*
 * Sits at the top of a calendar structure. calendars leads through CFFinanceCalendarDetail to
 * months, then days, then each day's products and schedules. Beside it, monthlyRedeemAmounts holds
 * CFFinanceCalendarMonthlyRedeem entries, each with a month string and an amount, and user holds a
 * CFFinanceCalendarUser. Every level only stores references, so nothing here matches redeem
 * entries to calendar months.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFinanceCalendarData implements Serializable{
	private int activitySign;
	private CFFinanceCalendarDetail calendars;
	private List<CFFinanceCalendarMonthlyRedeem> monthlyRedeemAmounts;
	private CFFinanceCalendarUser user;

	public void setActivitySign(int activitySign) {
		this.activitySign = activitySign;
	}
	public int getActivitySign() {
		return activitySign;
	}
	public void setCalendars(CFFinanceCalendarDetail calendars) {
		this.calendars = calendars;
	}
	public CFFinanceCalendarDetail getCalendars() {
		return calendars;
	}
	public void setMonthlyRedeemAmounts(
			List<CFFinanceCalendarMonthlyRedeem> monthlyRedeemAmounts) {
		this.monthlyRedeemAmounts = monthlyRedeemAmounts;
	}
	public List<CFFinanceCalendarMonthlyRedeem> getMonthlyRedeemAmounts() {
		return monthlyRedeemAmounts;
	}
	public void setUser(CFFinanceCalendarUser user) {
		this.user = user;
	}
	public CFFinanceCalendarUser getUser() {
		return user;
	}
}
