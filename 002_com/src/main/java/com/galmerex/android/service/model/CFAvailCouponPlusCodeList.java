/*
 * Describes one red-packet code: its amount, the purchase amount it requires, the investment-day
 * range it applies to, and the times it was assigned, starts and expires. Every field has a bare
 * getter and setter with nothing computed or validated, and numeric fields stay zero until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFAvailCouponPlusCodeList implements Serializable {

    /***
     * 红包领取时间
     */
    private long assignTime;

    /***
     * 购买金额限制
     */
    private double buyAmountLimit;

    /***
     * 红包金额
     */
    private double codeAmount;

    /***
     * 红包码名称
     */
    private String codeName;

    /***
     * 红包使用说明
     */
    private String couponDesc;

    /***
     * 红包码id
     */
    private String id;

    /***
     * 红包失效时间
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
     * 红包有效开始时间
     */
    private long startTime;

    /**
     * assignTime, startTime and invalidTime are longs whose unit this class does not fix. Nothing
     * here compares them, so a start after the expiry is stored as given.
     */
    public void setAssignTime(long assignTime) {
        this.assignTime = assignTime;
    }

    public long getAssignTime() {
        return assignTime;
    }

    public void setBuyAmountLimit(double buyAmountLimit) {
        this.buyAmountLimit = buyAmountLimit;
    }

    public double getBuyAmountLimit() {
        return buyAmountLimit;
    }

    /**
     * codeAmount and buyAmountLimit are independent doubles, and nothing here ties the amount to
     * the limit.
     */
    public void setCodeAmount(double codeAmount) {
        this.codeAmount = codeAmount;
    }

    public double getCodeAmount() {
        return codeAmount;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getCouponDesc() {
        return couponDesc;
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
     * investDayLower and investDayUpper form a day range, but the setters accept any int. Keeping
     * lower at or below upper, say 30 and 90, is up to the caller.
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

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
