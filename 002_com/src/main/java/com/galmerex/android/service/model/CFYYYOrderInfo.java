/*
 * Holds descriptive and interest-term data for one product order as a mutable, serializable bean:
 * name and icon text, interest start, settle and end moments as raw longs, day counts, yearly
 * rates, and int codes for settlement, transfer, product subtype and prepayment. Each field has
 * one setter that stores its argument unchanged and one getter that returns it, with no checks and
 * no value computed from another. CFYYYOrderExtra references an instance of this class through its
 * orderInfo field.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the field list changes the one Java derives,
 * and data serialized before that change can no longer be read back.
 */
public class CFYYYOrderInfo implements Serializable {

    private String icon;    //产品图标
    private String name;
    /**
     * The interest moments are raw longs stored as given; nothing checks that interestStartTime
     * comes before interestSettleTime or interestEndTime, and an unset value reads 0.
     */
    private long interestEndTime;
    private long interestSettleTime;
    private long interestStartTime;
    /**
     * A plain double, so a value such as 0.1 is held only approximately, and arithmetic on it can
     * carry a small tail in the last digits.
     */
    private double interestBase;
    private int investementDays;
    private long finalInterestEndTime;
    /**
     * settlePeriodType and settleMethod are bare int codes, while settleMethodName is separate
     * text; setting a code does not update the name, so the two can disagree.
     */
    private int settlePeriodType;
    private int settleMethod;
    private String settleMethodName;
    private double yearReturnRate;
    private int plusInterestDays;
    private double plusInterestAmount;
    /**
     * An int flag, not a boolean: any value is accepted, 0 when unset, and it is not tied to
     * plusInterestDays or plusInterestAmount, which keep their own values.
     */
    private int isPlusInterest;
    /**
     * The max/min end times, day counts and yearly rates below are separate fields with no
     * ordering check; setting only maxYearReturnRate to 0.08 leaves minYearReturnRate at 0.0.
     */
    private long maxInterestEndTime;
    private long minInterestEndTime;
    private int maxInvestementDays;
    private int minInvestementDays; 
    private double minYearReturnRate;
    private double maxYearReturnRate;
    private int transferType;
    /**
     * Kept as one String; no splitting or parsing into separate tags happens here, and null is
     * returned until it is set.
     */
    private String featureTags;
    private int productSubType;
    private int prepaymentStatus;
    private String productTypeDesc;

    public void setFeatureTags(String featureTags) {
        this.featureTags = featureTags;
    }

    public String getFeatureTags() {
        return featureTags;
    }

    public void setFinalInterestEndTime(long finalInterestEndTime) {
        this.finalInterestEndTime = finalInterestEndTime;
    }

    public long getFinalInterestEndTime() {
        return finalInterestEndTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setInterestBase(double interestBase) {
        this.interestBase = interestBase;
    }

    public double getInterestBase() {
        return interestBase;
    }

    public void setInterestEndTime(long interestEndTime) {
        this.interestEndTime = interestEndTime;
    }

    public long getInterestEndTime() {
        return interestEndTime;
    }

    public void setInterestSettleTime(long interestSettleTime) {
        this.interestSettleTime = interestSettleTime;
    }

    public long getInterestSettleTime() {
        return interestSettleTime;
    }

    public void setInterestStartTime(long interestStartTime) {
        this.interestStartTime = interestStartTime;
    }

    public long getInterestStartTime() {
        return interestStartTime;
    }

    public void setInvestementDays(int investementDays) {
        this.investementDays = investementDays;
    }

    public int getInvestementDays() {
        return investementDays;
    }

    public void setIsPlusInterest(int isPlusInterest) {
        this.isPlusInterest = isPlusInterest;
    }

    public int getIsPlusInterest() {
        return isPlusInterest;
    }

    public void setMaxInterestEndTime(long maxInterestEndTime) {
        this.maxInterestEndTime = maxInterestEndTime;
    }

    public long getMaxInterestEndTime() {
        return maxInterestEndTime;
    }

    public void setMaxInvestementDays(int maxInvestementDays) {
        this.maxInvestementDays = maxInvestementDays;
    }

    public int getMaxInvestementDays() {
        return maxInvestementDays;
    }

    public void setMaxYearReturnRate(double maxYearReturnRate) {
        this.maxYearReturnRate = maxYearReturnRate;
    }

    public double getMaxYearReturnRate() {
        return maxYearReturnRate;
    }

    public void setMinInterestEndTime(long minInterestEndTime) {
        this.minInterestEndTime = minInterestEndTime;
    }

    public long getMinInterestEndTime() {
        return minInterestEndTime;
    }

    public void setMinInvestementDays(int minInvestementDays) {
        this.minInvestementDays = minInvestementDays;
    }

    public int getMinInvestementDays() {
        return minInvestementDays;
    }

    public void setMinYearReturnRate(double minYearReturnRate) {
        this.minYearReturnRate = minYearReturnRate;
    }

    public double getMinYearReturnRate() {
        return minYearReturnRate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlusInterestAmount(double plusInterestAmount) {
        this.plusInterestAmount = plusInterestAmount;
    }

    public double getPlusInterestAmount() {
        return plusInterestAmount;
    }

    public void setPlusInterestDays(int plusInterestDays) {
        this.plusInterestDays = plusInterestDays;
    }

    public int getPlusInterestDays() {
        return plusInterestDays;
    }

    public void setPrepaymentStatus(int prepaymentStatus) {
        this.prepaymentStatus = prepaymentStatus;
    }

    public int getPrepaymentStatus() {
        return prepaymentStatus;
    }

    public void setProductSubType(int productSubType) {
        this.productSubType = productSubType;
    }

    public int getProductSubType() {
        return productSubType;
    }

    public void setProductTypeDesc(String productTypeDesc) {
        this.productTypeDesc = productTypeDesc;
    }

    public String getProductTypeDesc() {
        return productTypeDesc;
    }

    public void setSettleMethod(int settleMethod) {
        this.settleMethod = settleMethod;
    }

    public int getSettleMethod() {
        return settleMethod;
    }

    public void setSettleMethodName(String settleMethodName) {
        this.settleMethodName = settleMethodName;
    }

    public String getSettleMethodName() {
        return settleMethodName;
    }

    public void setSettlePeriodType(int settlePeriodType) {
        this.settlePeriodType = settlePeriodType;
    }

    public int getSettlePeriodType() {
        return settlePeriodType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public int getTransferType() {
        return transferType;
    }

    /**
     * Stored independently of minYearReturnRate and maxYearReturnRate; setting it neither checks
     * nor moves those bounds.
     */
    public void setYearReturnRate(double yearReturnRate) {
        this.yearReturnRate = yearReturnRate;
    }

    public double getYearReturnRate() {
        return yearReturnRate;
    }
}
