/*
 * Serializable record for one order: an int status, product name, two order ids, several double
 * amounts, long times, two booleans and a nested CFYYYPersonDetail. Every accessor reads or writes
 * one field directly, so no amount is derived from another and no status change is checked.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFYMOrderDetail implements Serializable {
    /**
     * Defaults to 0 and takes any int; this class defines no status values.
     */
    private int orderStatus;
    private String productName;
    /**
     * These four amounts are separate doubles starting at 0.0; nothing here keeps them consistent
     * with orderAmount or with each other.
     */
    private double alreadyReturnAmount;
    private double refundAmount;
    private double holdingAmount;
    private double todayReturnAmount;
    /**
     * Held as a string, unlike the long time fields, so it is not parsed or counted here.
     */
    private String holdingDays;
    /**
     * interestStartTime and orderTime are raw longs defaulting to 0, with no unit or time zone
     * applied in this class.
     */
    private long interestStartTime;
    private double yearReturnRate;
    /**
     * orderId and merchantOrderId are independent strings; neither is built from the other.
     */
    private String orderId;
    private double orderAmount;
    private long orderTime;
    /**
     * Both boolean flags start false until set.
     */
    private boolean isBuyDate;
    private boolean isBuySecondDate;
    private String merchantOrderId;
    /**
     * Null until set, so check it before reading person details.
     */
    private CFYYYPersonDetail personDetail;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getAlreadyReturnAmount() {
        return alreadyReturnAmount;
    }

    public void setAlreadyReturnAmount(double alreadyReturnAmount) {
        this.alreadyReturnAmount = alreadyReturnAmount;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public double getHoldingAmount() {
        return holdingAmount;
    }

    public void setHoldingAmount(double holdingAmount) {
        this.holdingAmount = holdingAmount;
    }

    public double getTodayReturnAmount() {
        return todayReturnAmount;
    }

    public void setTodayReturnAmount(double todayReturnAmount) {
        this.todayReturnAmount = todayReturnAmount;
    }

    public String getHoldingDays() {
        return holdingDays;
    }

    public void setHoldingDays(String holdingDays) {
        this.holdingDays = holdingDays;
    }

    public long getInterestStartTime() {
        return interestStartTime;
    }

    public void setInterestStartTime(long interestStartTime) {
        this.interestStartTime = interestStartTime;
    }

    public double getYearReturnRate() {
        return yearReturnRate;
    }

    public void setYearReturnRate(double yearReturnRate) {
        this.yearReturnRate = yearReturnRate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * Paired with setIsBuyDate, this getter maps under JavaBeans rules to a property named
     * isBuyDate; renaming either method changes that property name.
     */
    public boolean isIsBuyDate() {
        return isBuyDate;
    }

    public void setIsBuyDate(boolean isBuyDate) {
        this.isBuyDate = isBuyDate;
    }

    public boolean isIsBuySecondDate() {
        return isBuySecondDate;
    }

    public void setIsBuySecondDate(boolean isBuySecondDate) {
        this.isBuySecondDate = isBuySecondDate;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public CFYYYPersonDetail getPersonDetail() {
        return personDetail;
    }

    public void setPersonDetail(CFYYYPersonDetail personDetail) {
        this.personDetail = personDetail;
    }
}
