/*
 * Serializable bean for one bank card: card number, bank name and bank id as Strings, plus
 * payLimit and payLimitDay as ints. CFBankCardList and CFBankLimitDetail hold their limits as
 * doubles, but this class cannot store a fractional limit.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBankCardInfo implements Serializable {
    private String bankCardNo;
    private String bankName;
    private int payLimit;
    private int payLimitDay;
    private String bankId;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getPayLimit() {
        return payLimit;
    }

    public void setPayLimit(int payLimit) {
        this.payLimit = payLimit;
    }

    public int getPayLimitDay() {
        return payLimitDay;
    }

    public void setPayLimitDay(int payLimitDay) {
        this.payLimitDay = payLimitDay;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }
}
