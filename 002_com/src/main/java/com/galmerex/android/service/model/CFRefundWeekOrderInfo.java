/*
 * Result record for an early redemption, holding four values that are stored and returned
 * unchanged, with no checks.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 *  提前赎回返回的信息
 */

public class CFRefundWeekOrderInfo implements Serializable {
    private String bankCardNo;            //银行卡尾号

    /**
     * No rounding is done here: a value set as 100.005 comes back as the same double.
     */
    private double expectToAccountAmount; //预计共到账金额（元)

    /**
     * Kept as a String rather than a number or date type, so it is returned as received and cannot
     * be compared as a time without parsing.
     */
    private String expectToAccountTime;   //预计到账时间

    private String productName;           //产品名称

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setExpectToAccountAmount(double expectToAccountAmount) {
        this.expectToAccountAmount = expectToAccountAmount;
    }

    public double getExpectToAccountAmount() {
        return expectToAccountAmount;
    }

    public void setExpectToAccountTime(String expectToAccountTime) {
        this.expectToAccountTime = expectToAccountTime;
    }

    public String getExpectToAccountTime() {
        return expectToAccountTime;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }
}
