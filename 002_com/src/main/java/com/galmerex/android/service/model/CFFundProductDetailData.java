/*
 * Gathers one fund's detail in fourteen fields: numbers such as buyThresholdAmount, canPurchase
 * and riskLevel, strings for the name, codes, protocols, trade notice URL and trade description,
 * two selection flags, and three lists, namely strings in payNotice, CFFundProDetailFeeRateList
 * entries in feeRatioList and CFFundPerformances entries in performances. Every field is reached
 * through a single getter and setter with no checks, so the object is filled by assignment and
 * then read back unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundProductDetailData implements Serializable {
    private double buyThresholdAmount;
    private String name;
    private String fundCodePrefix;
    private String protocols;
    /**
     * canPurchase is an int rather than a boolean, so any value is accepted; the class gives no
     * meaning to particular values and it defaults to 0.
     */
    private int canPurchase;
    /**
     * The three list getters return the stored list references, so edits made by callers change
     * this object, and each list stays null until its setter runs.
     */
    private List<String> payNotice;
    private String tradeNoticeUrl;
    private List<CFFundProDetailFeeRateList> feeRatioList;
    /**
     * Both flags default to false; their getters are spelled isIsAgreementSelected and
     * isIsSelected, repeating the is prefix, while the setters are setIsAgreementSelected and
     * setIsSelected.
     */
    private boolean isAgreementSelected;
    private boolean isSelected;
    private String fundCode;
    private int riskLevel;
    private String tradeDescription;
    private List<CFFundPerformances> performances;

    public double getBuyThresholdAmount() {
        return buyThresholdAmount;
    }

    public void setBuyThresholdAmount(double buyThresholdAmount) {
        this.buyThresholdAmount = buyThresholdAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFundCodePrefix() {
        return fundCodePrefix;
    }

    public void setFundCodePrefix(String fundCodePrefix) {
        this.fundCodePrefix = fundCodePrefix;
    }

    public String getProtocols() {
        return protocols;
    }

    public void setProtocols(String protocols) {
        this.protocols = protocols;
    }

    public int getCanPurchase() {
        return canPurchase;
    }

    public void setCanPurchase(int canPurchase) {
        this.canPurchase = canPurchase;
    }

    public List<String> getPayNotice() {
        return payNotice;
    }

    public void setPayNotice(List<String> payNotice) {
        this.payNotice = payNotice;
    }

    public String getTradeNoticeUrl() {
        return tradeNoticeUrl;
    }

    public void setTradeNoticeUrl(String tradeNoticeUrl) {
        this.tradeNoticeUrl = tradeNoticeUrl;
    }

    public List<CFFundProDetailFeeRateList> getFeeRatioList() {
        return feeRatioList;
    }

    public void setFeeRatioList(List<CFFundProDetailFeeRateList> feeRatioList) {
        this.feeRatioList = feeRatioList;
    }

    public boolean isIsAgreementSelected() {
        return isAgreementSelected;
    }

    public void setIsAgreementSelected(boolean isAgreementSelected) {
        this.isAgreementSelected = isAgreementSelected;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getTradeDescription() {
        return tradeDescription;
    }

    public void setTradeDescription(String tradeDescription) {
        this.tradeDescription = tradeDescription;
    }

    public List<CFFundPerformances> getPerformances() {
        return performances;
    }

    public void setPerformances(List<CFFundPerformances> performances) {
        this.performances = performances;
    }
}
