/*
 * Pairs an available balance with the list of bank cards for a schedule; it serves as the cards
 * node of CFWageScheduleData.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFWageScheduleCard implements Serializable {
    private double balance;//余额
    /**
     * Held by reference and null until set, so callers should guard before iterating.
     */
    private List<CFBankCardDetail> bankCardList;//银行卡列表节点

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getBalance() {
        return balance;
    }

    public void setBankCardList(List<CFBankCardDetail> bankCardList) {
        this.bankCardList = bankCardList;
    }

    public List<CFBankCardDetail> getBankCardList() {
        return bankCardList;
    }

}
