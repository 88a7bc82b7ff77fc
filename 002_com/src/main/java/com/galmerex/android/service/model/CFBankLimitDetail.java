/*
 * Serializable limits for one bank: its name, an int notInService, a boolean binded, and payLimit
 * and payLimitDay as doubles. Unlike binded, notInService is an int, so it is not limited to two
 * values and is returned exactly as stored.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBankLimitDetail implements Serializable {
    private String bankName;
    private int notInService;
    private boolean binded;
    private double payLimit;
    private double payLimitDay;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getNotInService() {
        return notInService;
    }

    public void setNotInService(int notInService) {
        this.notInService = notInService;
    }

    public boolean isBinded() {
        return binded;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }

    public double getPayLimit() {
        return payLimit;
    }

    public void setPayLimit(double payLimit) {
        this.payLimit = payLimit;
    }

    public double getPayLimitDay() {
        return payLimitDay;
    }

    public void setPayLimitDay(double payLimitDay) {
        this.payLimitDay = payLimitDay;
    }
}
