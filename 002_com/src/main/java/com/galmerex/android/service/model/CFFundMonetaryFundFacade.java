/*
 * Holds one monetary fund point: a date as a long and two return figures kept as Strings, all
 * returned unchanged. It has the same three fields as the monetary history type but is a separate
 * class, so values must be copied field by field to move between them.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundMonetaryFundFacade  implements Serializable {

    private long date;

    private String incomePerWan;

    private String yearlyReturnLastWeek;

    public void setDate(long date) {
        this.date = date;
    }
    public long getDate() {
        return this.date;
    }

    public void setIncomePerWan(String incomePerWan) {
        this.incomePerWan = incomePerWan;
    }
    public String getIncomePerWan() {
        return this.incomePerWan;
    }

    public void setYearlyReturnLastWeek(String yearlyReturnLastWeek) {
        this.yearlyReturnLastWeek = yearlyReturnLastWeek;
    }
    public String getYearlyReturnLastWeek() {
        return this.yearlyReturnLastWeek;
    }

}
