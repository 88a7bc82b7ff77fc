/*
 * Precomputes display values for one day's earning: the day as yyyy-MM-dd, the interest as
 * formatted money, and two weights. The weights split a bar by that day's share of a total that
 * the caller supplies.
 */
package com.galmerex.android.service.model.reference;

import com.common.util.AppUtils;
import com.galmerex.android.service.model.CFDailyEarningDetail;

public class CFDailyEarningDetailRef {

	private CFDailyEarningDetail dayFundList;
	
	private String fundDayRef;
	private String todayInterestRef;
	private float weight1;
	private float weight2;
	
	public CFDailyEarningDetailRef(CFDailyEarningDetail dayFundList, double allDayInterest) {
		super();
		this.dayFundList = dayFundList;
		
		fundDayRef = AppUtils.formatDate(dayFundList.getFundDay(), "yyyy-MM-dd");
		todayInterestRef = AppUtils.formatMoney(dayFundList.getTodayInterest());
		
		// The day's share of the total is rounded to two decimals. For example, an interest of 3
		// against a total of 12 gives 0.25, and weight2 then becomes 0.75. The two weights always
		// sum to 1.
		weight1 =  (float) (Math.round(dayFundList.getTodayInterest() / allDayInterest * 100) / 100.0);
		weight2 = 1.0f - weight1;
	}
	
	public String getTodayInterestRef() {
		return todayInterestRef;
	}
	public void setTodayInterestRef(String todayInterestRef) {
		this.todayInterestRef = todayInterestRef;
	}
	public String getFundDayRef() {
		return fundDayRef;
	}
	public void setFundDayRef(String fundDayRef) {
		this.fundDayRef = fundDayRef;
	}
	public CFDailyEarningDetail getDayFundList() {
		return dayFundList;
	}
	public void setDayFundList(CFDailyEarningDetail dayFundList) {
		this.dayFundList = dayFundList;
	}

	public float getWeight1() {
		return weight1;
	}

	public void setWeight1(float weight1) {
		this.weight1 = weight1;
	}

	public float getWeight2() {
		return weight2;
	}
	
	public void setWeight2(float weight2) {
		this.weight2 = weight2;
	}
	
}
