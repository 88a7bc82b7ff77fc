/*
 * Holds one month of the calendar: the month as an unparsed String and its CFFinanceCalendarDay
 * list, which stays null until setDays runs.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFinanceCalendarMonth implements Serializable{
	private List<CFFinanceCalendarDay> days;
	private String month;

	public void setDays(List<CFFinanceCalendarDay> days) {
		this.days = days;
	}
	public List<CFFinanceCalendarDay> getDays() {
		return days;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getMonth() {
		return month;
	}
}
