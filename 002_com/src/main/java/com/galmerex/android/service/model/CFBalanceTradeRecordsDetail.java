/*
 * Carries the basic part of one balance trade's detail: balance, amount, title, description, and
 * status, kind, target and type codes. It also holds a balance display flag and create and update
 * timestamps. It serves as the trade member of CFBalanceTradeRecordsInfo and does nothing beyond
 * field access.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * Compared with CFBalanceTradeRecord, it drops the account id, record id and memo and adds
 * createTime, tradeKind and tradeTarget.
 */
public class CFBalanceTradeRecordsDetail implements Serializable {
    /**
     * 账户余额
     */
    private double balance;

    /**
     * 创建时间(时间戳)
     */
    private long createTime;

    /**
     * 是否显示余额
     */
    private int isBalanceDisplay;

    /**
     * 状态
     */
    private int status;

    /**
     * 交易金额
     */
    private double tradeAmount;

    /**
     * 交易描述
     */
    private String tradeDesc;

    /**
     * 交易大类
     */
    private int tradeKind;

    /**
     * 交易对象
     */
    private int tradeTarget;

    /**
     * 交易标题
     */
    private String tradeTitle;

    /**
     * 交易类型
     */
    private int tradeType;

    /**
     * 交易时间(时间戳)
     */
    private long updateTime;

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getBalance() {
        return balance;
    }

    /**
     * createTime and updateTime are set separately, so this class guarantees no order between
     * them.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * isBalanceDisplay is an int flag and accepts any value.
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

    /**
     * tradeKind, tradeTarget and tradeType are independent int codes, and nothing here checks that
     * a type belongs to its kind.
     */
    public void setTradeKind(int tradeKind) {
        this.tradeKind = tradeKind;
    }

    public int getTradeKind() {
        return tradeKind;
    }

    public void setTradeTarget(int tradeTarget) {
        this.tradeTarget = tradeTarget;
    }

    public int getTradeTarget() {
        return tradeTarget;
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

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

}
