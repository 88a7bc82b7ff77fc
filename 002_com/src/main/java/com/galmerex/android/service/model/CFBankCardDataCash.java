/*
 * Pairs a balance with a list of CFBankCardDetailCash cards, like CFBankCardData without its
 * payment-method and fund fields. The list is kept by reference and starts null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFBankCardDataCash implements Serializable {

    /**
     * 余额,单位:元
     */
    private double balance;

    /**
     * 银行卡列表
     */
    private List<CFBankCardDetailCash> bankCardList;

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getBalance() {
        return balance;
    }

    public void setBankCardList(List<CFBankCardDetailCash> bankCardList) {
        this.bankCardList = bankCardList;
    }

    public List<CFBankCardDetailCash> getBankCardList() {
        return bankCardList;
    }
}
