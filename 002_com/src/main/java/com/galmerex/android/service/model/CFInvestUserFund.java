/*
 * Serializable record of one fund entry: code and name strings, a list of memo strings, four
 * double amounts and two int values. Every accessor reads or writes its field directly, so the
 * object derives nothing, validates nothing and sets no defaults beyond Java's own.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFInvestUserFund implements Serializable {
    private String fundCode;
    private String fundName;
    /**
     * The getter returns the stored list itself, not a copy, so adding to it through getMemo
     * changes this object; it is null until setMemo is called.
     */
    private List<String> memo;
    private double totalFund;
    private double todayProfit;
    private double yestodayProfit;
    private double floatPL;
    /**
     * hasProfit and showProfit both start at 0 and take any int; this class does not map their
     * values to meanings.
     */
    private int hasProfit;
    private int showProfit;

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public List<String> getMemo() {
        return memo;
    }

    public void setMemo(List<String> memo) {
        this.memo = memo;
    }

    public double getTotalFund() {
        return totalFund;
    }

    public void setTotalFund(double totalFund) {
        this.totalFund = totalFund;
    }

    public double getTodayProfit() {
        return todayProfit;
    }

    public void setTodayProfit(double todayProfit) {
        this.todayProfit = todayProfit;
    }

    public double getYestodayProfit() {
        return yestodayProfit;
    }

    public void setYestodayProfit(double yestodayProfit) {
        this.yestodayProfit = yestodayProfit;
    }

    public double getFloatPL() {
        return floatPL;
    }

    public void setFloatPL(double floatPL) {
        this.floatPL = floatPL;
    }

    public int getHasProfit() {
        return hasProfit;
    }

    public void setHasProfit(int hasProfit) {
        this.hasProfit = hasProfit;
    }

    public int getShowProfit() {
        return showProfit;
    }

    public void setShowProfit(int showProfit) {
        this.showProfit = showProfit;
    }
}
