/*
 * Display wrapper for one day's earning. It preformats the fund day and that day's interest as
 * strings, and splits a unit width into two weights: weight1 is the day's share of totalInterest
 * rounded to two decimals, and weight2 is the remainder.
 */
package com.galmerex.android.common.model.reference;

import com.common.util.DateUtil;
import com.common.util.NumberUtil;
import com.galmerex.android.service.model.CFDailyEarningDetail;

public class CFDailyEarningDetailRef {
    private String todayInterestRef;
    private String fundDayRef;

    private CFDailyEarningDetail dayFundList;

    private float weight1;
    private float weight2;

    /**
     * dayFundList must be non-null, since its getters are called immediately.
     */
    public CFDailyEarningDetailRef(CFDailyEarningDetail dayFundList, double totalInterest) {
        this.dayFundList = dayFundList;
        this.setFundDayRef(DateUtil.formatDate(dayFundList.getFundDay(), "yyyy-MM-dd"));
        this.setTodayInterestRef(NumberUtil.getDisplayNumberFraction2(dayFundList.getTodayInterest()));
        // Example: todayInterest 3 and totalInterest 8 give 0.375; times 100 is 37.5, Math.round
        // gives 38, so weight1 is 0.38 and weight2 about 0.62.
        weight1 = (float) (Math.round((dayFundList.getTodayInterest() / totalInterest) * 100) / 100.0); //四舍五入.
        weight2 = 1 - weight1;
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
