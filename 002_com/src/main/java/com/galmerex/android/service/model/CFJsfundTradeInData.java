package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFJsfundTradeInData implements Serializable {
    private String mfBalance;
    private List<CFBankCardDetail> cards;
    private String tradeInMinAmount;
    private String tips;
    private CFProtocol protocol;
    private String interestDisplayTime;
    private String returnAmountTime;

    public String getMfBalance() {
        return mfBalance;
    }

    public void setMfBalance(String mfBalance) {
        this.mfBalance = mfBalance;
    }

    public List<CFBankCardDetail> getCards() {
        return cards;
    }

    public void setCards(List<CFBankCardDetail> cards) {
        this.cards = cards;
    }

    public String getTradeInMinAmount() {
        return tradeInMinAmount;
    }

    public void setTradeInMinAmount(String tradeInMinAmount) {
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
