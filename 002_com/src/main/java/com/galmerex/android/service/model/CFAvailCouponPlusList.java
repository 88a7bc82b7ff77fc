/*
 * Describes one rate-boost code: its annual-yield increase, the number of boosted days, the
 * investment-day range it fits, and its assignment, start and expiry times. Each field has a bare
 * getter and setter. Doubles, ints and longs default to zero and strings to null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * Shares id, the day bounds and the three time fields with CFAvailCouponPlusCodeList. In place of
 * that class's amount and purchase limit, it carries a percent and a day count.
 */
public class CFAvailCouponPlusList implements Serializable {

    /***
     * 加息码领取时间
     */
    private long assignTime;
    /***
     * 加息码id
     */
    private String id;
    /***
     * 加息码失效时间
     */
    private long invalidTime;
    /***
     * 该码可使用的投资天数下限
     */
    private int investDayLower;
    /***
     * 该码可使用的投资天数上限
     */
    private int investDayUpper;
    /***
     * 加息码名称
     */
    private String name;
    /***
     * 加息天数
     */
    private int plusDays;
    /***
     * 加息码使用说明
     */
    private String plusDesc;
    /***
     * 加息码上浮年化收益率
     */
    private double plusPercent;

    /***
     * 加息码有效开始时间
     */
    private long startTime;

    public void setAssignTime(long assignTime) {
        this.assignTime = assignTime;
    }

    public long getAssignTime() {
        return assignTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public long getInvalidTime() {
        return invalidTime;
    }

    /**
     * The day-range setters do no checks, so a lower bound above the upper bound is kept as set.
     */
    public void setInvestDayLower(int investDayLower) {
        this.investDayLower = investDayLower;
    }

    public int getInvestDayLower() {
        return investDayLower;
    }

    public void setInvestDayUpper(int investDayUpper) {
        this.investDayUpper = investDayUpper;
    }

    public int getInvestDayUpper() {
        return investDayUpper;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlusDays(int plusDays) {
        this.plusDays = plusDays;
    }

    public int getPlusDays() {
        return plusDays;
    }

    public void setPlusDesc(String plusDesc) {
        this.plusDesc = plusDesc;
    }

    public String getPlusDesc() {
        return plusDesc;
    }

    /**
     * plusPercent is stored as given, and this class does not settle whether 0.5 means half a
     * point or fifty percent.
     */
    public void setPlusPercent(double plusPercent) {
        this.plusPercent = plusPercent;
    }

    public double getPlusPercent() {
        return plusPercent;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
