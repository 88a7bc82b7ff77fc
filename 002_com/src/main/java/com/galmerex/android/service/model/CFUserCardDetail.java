/*
 * Describes one bank card through its identifiers, bank name, type codes, exchange state, pay
 * limits and in/out totals, each stored in a private field with a matching getter and setter.
 * Every setter assigns its value unchanged and no method computes anything, so unset int and
 * double fields read 0 and unset Strings read null. Instances can go through Java serialization as
 * they stand.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFUserCardDetail implements Serializable {
    /**
     * Kept as given with no masking or format check, so whatever the setter receives is returned
     * in full.
     */
    private String bankCardNo;
    private String bankCode;
    private String bankName;

    /**
     * Note the two type fields differ: cardClassType is an int code and cardType a String, and
     * neither is derived from the other.
     */
    private int cardClassType;

    private String cardType;

    private String exchangeFailReason;

    /**
     * exchangeStatus and exchangeFailReason are independent; a failure reason can be present
     * whatever the status value is.
     */
    private int exchangeStatus;
    private String id;

    /**
     * Both limits are int, so fractional amounts cannot be held, and 0 is indistinguishable from
     * an unset limit.
     */
    private int payLimit;
    private int payLimitDay;

    private String phone;

    /**
     * Running totals are stored as passed; nothing here adds to them or checks they are
     * non-negative.
     */
    private double totalInAmount;
    private double totalOutAmount;

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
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

    public void setCardClassType(int cardClassType) {
        this.cardClassType = cardClassType;
    }

    public int getCardClassType() {
        return cardClassType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setExchangeFailReason(String exchangeFailReason) {
        this.exchangeFailReason = exchangeFailReason;
    }

    public String getExchangeFailReason() {
        return exchangeFailReason;
    }

    public void setExchangeStatus(int exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }

    public int getExchangeStatus() {
        return exchangeStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setPayLimit(int payLimit) {
        this.payLimit = payLimit;
    }

    public int getPayLimit() {
        return payLimit;
    }

    public void setPayLimitDay(int payLimitDay) {
        this.payLimitDay = payLimitDay;
    }

    public int getPayLimitDay() {
        return payLimitDay;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setTotalInAmount(double totalInAmount) {
        this.totalInAmount = totalInAmount;
    }

    public double getTotalInAmount() {
        return totalInAmount;
    }

    public void setTotalOutAmount(double totalOutAmount) {
        this.totalOutAmount = totalOutAmount;
    }

    public double getTotalOutAmount() {
        return totalOutAmount;
    }
}
