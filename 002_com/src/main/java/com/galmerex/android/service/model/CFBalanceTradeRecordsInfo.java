/*
 * Groups the three parts of one balance trade's detail: the trade itself, the user's bank card and
 * the withdrawal data. Each part is stored by reference and stays null until set, so readers
 * should expect any of them to be null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBalanceTradeRecordsInfo implements Serializable{

    /**
     * 基本信息
     */
    private CFBalanceTradeRecordsDetail trade;

    /**
     * 银行卡信息
     */
    private CFBalanceTradeRecordsBank userBank;

    /**
     * 赎回
     */
    private CFBalanceTradeRecordsWithdraw withdraw;

    public void setTrade(CFBalanceTradeRecordsDetail trade) {
        this.trade = trade;
    }

    public CFBalanceTradeRecordsDetail getTrade() {
        return trade;
    }

    public void setUserBank(CFBalanceTradeRecordsBank userBank) {
        this.userBank = userBank;
    }

    public CFBalanceTradeRecordsBank getUserBank() {
        return userBank;
    }

    public void setWithdraw(CFBalanceTradeRecordsWithdraw withdraw) {
        this.withdraw = withdraw;
    }

    public CFBalanceTradeRecordsWithdraw getWithdraw() {
        return withdraw;
    }

}
