/*
 * Holds one calendar day inside CFFinanceCalendarMonth: the day as a String, never parsed here,
 * and its lists of CFFinanceCalendarProduct and CFFinanceCalendarSchedule entries. The lists are
 * stored by reference and read null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFinanceCalendarDay implements Serializable{
	private String day;
	private List<CFFinanceCalendarProduct> products;
	private List<CFFinanceCalendarSchedule> schedules;

	public void setDay(String day) {
		this.day = day;
	}
	public String getDay() {
		return day;
	}
	public void setProducts(List<CFFinanceCalendarProduct> products) {
		this.products = products;
	}
	public List<CFFinanceCalendarProduct> getProducts() {
		return products;
	}
	public void setSchedules(List<CFFinanceCalendarSchedule> schedules) {
		this.schedules = schedules;
	}
	public List<CFFinanceCalendarSchedule> getSchedules() {
		return schedules;
	}
}
