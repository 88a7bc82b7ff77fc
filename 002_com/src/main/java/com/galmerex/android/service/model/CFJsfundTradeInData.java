/*
 * Serializable record of two double amounts, a CFBankCardData, a CFProtocol and three strings,
 * with one getter and setter per field. The two time fields are plain strings, so no parsing or
 * time zone handling happens here.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFJsfundTradeInData implements Serializable {
    private double mfBalance;
    private CFBankCardData cards;
    /**
     * Stored as given; the class does not compare it with mfBalance or any other amount, so any
     * check against it must happen in calling code.
     */
    private double tradeInMinAmount;
    private String tips;
    private CFProtocol protocol;
    /**
     * Both time fields are free text; callers that need a date must parse it themselves.
     */
    private String interestDisplayTime;
    private String returnAmountTime;

    public double getMfBalance() {
        return mfBalance;
    }

    public void setMfBalance(double mfBalance) {
        this.mfBalance = mfBalance;
    }

    public CFBankCardData getCards() {
        return cards;
    }

    public void setCards(CFBankCardData cards) {
        this.cards = cards;
    }

    public double getTradeInMinAmount() {
        return tradeInMinAmount;
    }

    public void setTradeInMinAmount(double tradeInMinAmount) {
        this.tradeInMinAmount = tradeInMinAmount;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public CFProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(CFProtocol protocol) {
        this.protocol = protocol;
    }

    public String getInterestDisplayTime() {
        return interestDisplayTime;
    }

    public void setInterestDisplayTime(String interestDisplayTime) {
        this.interestDisplayTime = interestDisplayTime;
    }

    public String getReturnAmountTime() {
        return returnAmountTime;
    }

    public void setReturnAmountTime(String returnAmountTime) {
        this.returnAmountTime = returnAmountTime;
    }
}
