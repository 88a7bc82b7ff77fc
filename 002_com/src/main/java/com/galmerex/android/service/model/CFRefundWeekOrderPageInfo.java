/*
 * Data for the redemption page: card, amount, timing, day counts, product name and annual rate.
 * The fields are independent, none is derived from another, and the setters accept any value.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 *    赎回页面返回的信息
 */

public class CFRefundWeekOrderPageInfo implements Serializable {
    private String bankCardNo;  //银行卡尾号

    private String bankName;    //银行卡名称

    /**
     * Stored as a double with no upper bound enforced by the class, so limiting an entered amount
     * to it is up to the caller.
     */
    private double canRefundAmount;   //可赎回金额（元）

    private String cardType;           //银行卡类别

    /**
     * expectToAccountTime and interestEndTime are Strings, not dates, so ordering them needs
     * parsing first.
     */
    private String expectToAccountTime;   //预计到账时间

    /**
     * interestBaseDays and investmentDays are separate ints. Values such as 7 and 30 are stored as
     * is, and nothing here checks that one does not exceed the other.
     */
    private int interestBaseDays;   // 提前赎回起息天数

    private String interestEndTime;   // 结息日

    private int investmentDays;       //投资天数

    private String productName;       //产品名称

    /**
     * Marked as a percent, so 4.5 would mean 4.5 percent rather than 0.045. The getter does no
     * conversion.
     */
    private double yearReturnRate;    //年化收益率(%)

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setCanRefundAmount(double canRefundAmount) {
        this.canRefundAmount = canRefundAmount;
    }

    public double getCanRefundAmount() {
        return canRefundAmount;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setExpectToAccountTime(String expectToAccountTime) {
        this.expectToAccountTime = expectToAccountTime;
    }

    public String getExpectToAccountTime() {
        return expectToAccountTime;
    }

    public void setInterestBaseDays(int interestBaseDays) {
        this.interestBaseDays = interestBaseDays;
    }

    public int getInterestBaseDays() {
        return interestBaseDays;
    }

    public void setInterestEndTime(String interestEndTime) {
        this.interestEndTime = interestEndTime;
    }

    public String getInterestEndTime() {
        return interestEndTime;
    }

    public void setInvestmentDays(int investmentDays) {
        this.investmentDays = investmentDays;
    }

    public int getInvestmentDays() {
        return investmentDays;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setYearReturnRate(double yearReturnRate) {
        this.yearReturnRate = yearReturnRate;
    }

    public double getYearReturnRate() {
        return yearReturnRate;
    }
}
