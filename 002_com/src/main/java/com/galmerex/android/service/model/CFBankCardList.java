/*
 * Serializable bean that, despite its name, holds a single card: id, bank name and card number as
 * Strings, and perLimitAmount and dayLimitAmount as doubles. Each setter stores its value
 * unchecked, and unset fields stay null or 0.0.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBankCardList implements Serializable {
    private String id;
    private String bankName;
    private String bankCardNo;
    private double perLimitAmount;
    private double dayLimitAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public double getPerLimitAmount() {
        return perLimitAmount;
    }

    public void setPerLimitAmount(double perLimitAmount) {
        this.perLimitAmount = perLimitAmount;
    }

    public double getDayLimitAmount() {
        return dayLimitAmount;
    }

    public void setDayLimitAmount(double dayLimitAmount) {
        this.dayLimitAmount = dayLimitAmount;
    }
}
