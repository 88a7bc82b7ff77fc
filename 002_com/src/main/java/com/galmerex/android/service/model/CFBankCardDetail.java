/*
 * Describes one bank card: number, type, bank code and name, daily and per-payment limits, and an
 * id. It also holds a paused-service flag with its message and a flag for fund quick-pay support.
 * All fields are plain values with one getter and setter each and no checks.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * Shares its first six fields with CFBankCardDetailCash. In place of that class's payability flag
 * and redeemable balance, it carries service status and fund support.
 */
public class CFBankCardDetail implements Serializable{

    /**
     * 银行卡号
     */
    private String bankCardNo;

    /**
     * 银行卡类型
     */
    private int bankCardType;

    /**
     * 银行代码
     */
    private String bankCode;

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 单日限额
     */
    private double dayLimitAmount;

    /**
     * 用户银行卡ID
     */
    private String id;

    /**
     * 是否暂停服务
     */
    private int notInService;

    /**
     * 暂停服务提醒
     */
    private String notInServiceMsg;

    /**
     * 单笔限额
     */
    private double perLimitAmount;

    /**
     * 是否支持该卡快捷支付购买基金
     */
    private int supportHowBuyFund;

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardType(int bankCardType) {
        this.bankCardType = bankCardType;
    }

    public int getBankCardType() {
        return bankCardType;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * dayLimitAmount and perLimitAmount are independent doubles. A per-payment limit above the
     * daily one, such as 50000.0 against 20000.0, is kept as set.
     */
    public void setDayLimitAmount(double dayLimitAmount) {
        this.dayLimitAmount = dayLimitAmount;
    }

    public double getDayLimitAmount() {
        return dayLimitAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * notInService is an int flag and notInServiceMsg is a separate string, so a message may be
     * present whatever the flag holds.
     */
    public void setNotInService(int notInService) {
        this.notInService = notInService;
    }

    public int getNotInService() {
        return notInService;
    }

    public void setNotInServiceMsg(String notInServiceMsg) {
        this.notInServiceMsg = notInServiceMsg;
    }

    public String getNotInServiceMsg() {
        return notInServiceMsg;
    }

    public void setPerLimitAmount(double perLimitAmount) {
        this.perLimitAmount = perLimitAmount;
    }

    public double getPerLimitAmount() {
        return perLimitAmount;
    }

    public void setSupportHowBuyFund(int supportHowBuyFund) {
        this.supportHowBuyFund = supportHowBuyFund;
    }

    public int getSupportHowBuyFund() {
        return supportHowBuyFund;
    }
}
