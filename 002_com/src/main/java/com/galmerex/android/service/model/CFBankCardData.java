/*
 * Collects the values behind a payment choice: the balance, the user's bank cards, the
 * wealth-management fund amount with a flag for whether it is supported, and the last payment
 * method. The card list is stored by reference and starts null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFBankCardData implements Serializable {

    /**
     * 余额,单位:元
     */
    private double balance;

    /**
     * 银行卡列表
     */
    private List<CFBankCardDetail> bankCardList;

    /**
     * 是否支持理财金支付
     */
    private int isSupportMf;

    /**
     * 上次支付方式
     */
    private int lastPayWay;

    /**
     * 理财金余额
     */
    private double mfAmount;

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

    public void setIsSupportMf(int isSupportMf) {
        this.isSupportMf = isSupportMf;
    }

    public int getIsSupportMf() {
        return isSupportMf;
    }

    /**
     * lastPayWay and isSupportMf are raw int codes, and this class defines none of their values.
     */
    public void setLastPayWay(int lastPayWay) {
        this.lastPayWay = lastPayWay;
    }

    public int getLastPayWay() {
        return lastPayWay;
    }

    public void setMfAmount(double mfAmount) {
        this.mfAmount = mfAmount;
    }

    public double getMfAmount() {
        return mfAmount;
    }
}
