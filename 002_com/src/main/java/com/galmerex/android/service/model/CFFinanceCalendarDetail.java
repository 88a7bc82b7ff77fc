/*
 * Wraps the list of CFFinanceCalendarMonth entries that CFFinanceCalendarData exposes as
 * calendars; the list reference is stored unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFinanceCalendarDetail implements Serializable{
	private List<CFFinanceCalendarMonth> months;

	public void setMonths(List<CFFinanceCalendarMonth> months) {
		this.months = months;
	}
	public List<CFFinanceCalendarMonth> getMonths() {
		return months;
	}
}
