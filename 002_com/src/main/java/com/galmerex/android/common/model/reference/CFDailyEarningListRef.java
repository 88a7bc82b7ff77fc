/*
 * Builds the display model for one investment's earnings. Every daily detail in the list is
 * wrapped in a CFDailyEarningDetailRef weighted against the same totalInterest, and the
 * already-earned interest is preformatted to two decimals. The wrappers are built once in the
 * constructor; the setters replace stored values without rebuilding them.
 */
package com.galmerex.android.common.model.reference;

import com.common.util.NumberUtil;
import com.galmerex.android.service.model.CFDailyEarningDetail;
import com.galmerex.android.service.model.CFDailyEarningList;

import java.util.ArrayList;
import java.util.List;

public class CFDailyEarningListRef {

    private CFDailyEarningList investList;
    private List<CFDailyEarningDetailRef> dayFundListRef;
    private String alreadyInterestRef;

    public CFDailyEarningListRef(CFDailyEarningList investList, double totalInterest) {
        // investList must be assigned before formatDayFundList runs, because that method reads the
        // field rather than a parameter.
        this.investList = investList;
        dayFundListRef = formatDayFundList(totalInterest);
        this.alreadyInterestRef = NumberUtil.getDisplayNumberFraction2(investList.getAlreadyInterest());
    }

    /**
     * Returns a new list in the same order as investList's day list, and an empty day list gives
     * an empty result. Calling it again rebuilds from the current investList but does not store
     * the result in dayFundListRef.
     */
    public List<CFDailyEarningDetailRef> formatDayFundList(double totalInterest) {
        List<CFDailyEarningDetailRef> dayFundList = new ArrayList<>();
        for (CFDailyEarningDetail cfDailyEarningDetail : investList.getDayFundList()) {
            CFDailyEarningDetailRef detailRef = new CFDailyEarningDetailRef(cfDailyEarningDetail, totalInterest);
            dayFundList.add(detailRef);
        }
        return dayFundList;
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
