/*
 * One day's entry in a profit list: a day label kept as an unparsed String, and that day's profit
 * as a double.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFProfitListData implements Serializable {

    private String day;

    private double dayProfit;

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public void setDayProfit(double dayProfit) {
        this.dayProfit = dayProfit;
    }

    public double getDayProfit() {
        return dayProfit;
    }
}
