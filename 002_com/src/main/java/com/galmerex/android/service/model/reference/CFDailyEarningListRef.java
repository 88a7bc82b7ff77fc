/*
 * Wraps one investment's earning list. Each daily entry becomes a CFDailyEarningDetailRef weighted
 * against the same total, and the accrued interest is formatted as money. All of this runs once in
 * the constructor, and setInvestList rebuilds neither the list nor the money string.
 */
package com.galmerex.android.service.model.reference;

import com.common.util.AppUtils;
import com.galmerex.android.service.model.CFDailyEarningDetail;
import com.galmerex.android.service.model.CFDailyEarningList;

import java.util.ArrayList;
import java.util.List;

public class CFDailyEarningListRef {
	
	private CFDailyEarningList investList;	
	
	private List<CFDailyEarningDetailRef> dayFundListRef;
	
	private String alreadyInterestRef;

	
	public CFDailyEarningListRef(CFDailyEarningList investList, double allDayInterest) {
		super();
		this.investList = investList;
		
		// investList must be assigned before this line because formatDayFundList reads it.
		this.dayFundListRef = formatDayFundList(allDayInterest);
		alreadyInterestRef = AppUtils.formatMoney(investList.getAlreadyInterest());
	}
	
	/**
	 * Builds a new list in source order, one wrapper per daily entry. An empty source gives an
	 * empty list, and a null source list throws in the loop.
	 */
	public List<CFDailyEarningDetailRef> formatDayFundList(double allDayInterest)
	{
		List<CFDailyEarningDetailRef> listRef = new ArrayList<CFDailyEarningDetailRef>();
		List<CFDailyEarningDetail> list = investList.getDayFundList();
		for (CFDailyEarningDetail dayFundList : list)
		{
			listRef.add(new CFDailyEarningDetailRef(dayFundList, allDayInterest));
		}
		return listRef;
	}

	public CFDailyEarningList getInvestList() {
		return investList;
	}

	public void setInvestList(CFDailyEarningList investList) {
		this.investList = investList;
	}

	public List<CFDailyEarningDetailRef> getDayFundListRef() {
		return dayFundListRef;
	}

	public void setDayFundListRef(List<CFDailyEarningDetailRef> dayFundListRef) {
		this.dayFundListRef = dayFundListRef;
	}

	public String getAlreadyInterestRef() {
		return alreadyInterestRef;
	}

	public void setAlreadyInterestRef(String alreadyInterestRef) {
		this.alreadyInterestRef = alreadyInterestRef;
	}
	
}
