/*
 * Holds one balance trade entry: account and record ids, the account balance, and the amount,
 * title, description and memo. It also has type and status codes, a display flag and an update
 * timestamp. Each field has a plain getter and setter, and codes such as type and status are raw
 * ints whose values are not named here.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBalanceTradeRecord implements Serializable{

    /*
     * 账号id
     */
    private String accountId;

    /*
     * 账户余额
     */
    private double balance;

    /*
     * id
     */
    private String id;

    /*
     * 是否显示余额
     */
    private int isBalanceDisplay;

    /*
     * 状态
     */
    private int status;

    /*
     * 交易金额
     */
    private double tradeAmount;

    /*
     * 交易描述
     */
    private String tradeDesc;

    /*
     * 交易备注
     */
    private String tradeMemo;

    /*
     * 交易标题
     */
    private String tradeTitle;

    /*
     * 交易类型
     */
    private int tradeType;

    /*
     * 交易时间(时间戳)
     */
    private long updateTime;


    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getBalance() {
        return balance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * isBalanceDisplay is an int rather than a boolean, so any value may be stored. This class
     * does not decide which value means the balance is shown.
     */
    public void setIsBalanceDisplay(int isBalanceDisplay) {
        this.isBalanceDisplay = isBalanceDisplay;
    }

    public int getIsBalanceDisplay() {
        return isBalanceDisplay;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * tradeAmount is a double with no sign rule here, so whether outflows are negative depends on
     * the data set into it.
     */
    public void setTradeAmount(double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public double getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeDesc(String tradeDesc) {
        this.tradeDesc = tradeDesc;
    }

    public String getTradeDesc() {
        return tradeDesc;
    }

    public void setTradeMemo(String tradeMemo) {
        this.tradeMemo = tradeMemo;
    }

    public String getTradeMemo() {
        return tradeMemo;
    }

    public void setTradeTitle(String tradeTitle) {
        this.tradeTitle = tradeTitle;
    }

    public String getTradeTitle() {
        return tradeTitle;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getTradeType() {
        return tradeType;
    }

    /**
     * updateTime is a long timestamp that defaults to 0, and its unit is not fixed by this class.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
