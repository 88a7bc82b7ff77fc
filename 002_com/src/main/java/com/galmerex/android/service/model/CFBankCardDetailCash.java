/*
 * Describes one bank card: number, type, bank code and name, daily and per-payment limits, an id,
 * a payable flag and the amount redeemable to it. It is the element type of the card list in
 * CFBankCardDataCash and only stores values.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBankCardDetailCash implements Serializable{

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
     * 是否可支付
     */
    private int isCanPay;

    /**
     * 单笔限额
     */
    private double perLimitAmount;

    /**
     * 可赎回金额
     */
    private double redeemableBalance;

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
     * The two limits are stored independently, with no ordering rule between them.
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
     * isCanPay is an int, not a boolean, so any code may be stored, and this class defines none of
     * its values.
     */
    public void setIsCanPay(int isCanPay) {
        this.isCanPay = isCanPay;
    }

    public int getIsCanPay() {
        return isCanPay;
    }

    public void setPerLimitAmount(double perLimitAmount) {
        this.perLimitAmount = perLimitAmount;
    }

    public double getPerLimitAmount() {
        return perLimitAmount;
    }

    /**
     * redeemableBalance is per card, and nothing here adds it into the balance of
     * CFBankCardDataCash.
     */
    public void setRedeemableBalance(double redeemableBalance) {
        this.redeemableBalance = redeemableBalance;
    }

    public double getRedeemableBalance() {
        return redeemableBalance;
    }
}
