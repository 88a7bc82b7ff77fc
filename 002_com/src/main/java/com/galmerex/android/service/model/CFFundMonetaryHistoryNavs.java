/*
 * Holds one monetary history point: a date as a long and two return figures as Strings. It is the
 * element type of the history list in the monetary more data, and its Strings need parsing before
 * any arithmetic.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundMonetaryHistoryNavs  implements Serializable {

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
