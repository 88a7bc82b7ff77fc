/*
 * Holds one user's holding in a fund as a flat set of independent values: money amounts and
 * profits as doubles, codes and texts as Strings, and several states and flags as ints. Nothing is
 * computed or checked; each setter stores its argument and each getter returns it, so totals and
 * profits are only as consistent as the values set. No serialVersionUID is declared, so Java
 * derives one from the class shape. Adding, removing or renaming a field changes that value, and
 * older serialized copies then fail to read back.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundDetailUserFund implements Serializable {

    /**
     * Money values are binary doubles, so 0.1 + 0.2 yields 0.30000000000000004; any arithmetic on
     * them needs rounding before display.
     */
    private double buyWaitingConfirmAmount;

    private String dividentGiveTo;

    /**
     * dividentWay, dividentWayStatus, hasProfit, showProfit, riskLevel, tradingButtonAble and type
     * are plain ints with no constants or range checks here. Any int is accepted, and each
     * defaults to 0.
     */
    private int dividentWay;

    /**
     * The confirm day is a String, not a date, so any parsing or comparison falls to the reader.
     */
    private String dividentWayConfirmDay;

    private int dividentWayStatus;

    /**
     * floatProfit, todayProfit, yestodayProfit and totalProfit are separate fields. Setting one
     * never updates the others, so totalProfit is not a sum of the daily values.
     */
    private double floatProfit;

    private String fundCode;

    /**
     * The code prefix is kept apart from fundCode and is never joined to it here.
     */
    private String fundCodePrefix;

    private String fundName;

    private int hasProfit;

    private double holdShare;

    /**
     * Its accessor is isIsQDNet, so bean-style introspection reports the property as isQDNet.
     */
    private boolean isQDNet;

    /**
     * The pair setqDTradingDays and getqDTradingDays keeps the field's lowercase first letter, so
     * tools that map by property name see qDTradingDays.
     */
    private int qDTradingDays;

    private int riskLevel;

    private String shareClass;

    private int showProfit;

    private double todayProfit;

    /**
     * totalFund is stored as given, not derived from holdShare and unitNet. A holdShare of 100 at
     * a unitNet of 1.5 leaves totalFund at whatever was set, not 150.
     */
    private double totalFund;

    private double totalProfit;

    private String trackingIndex;

    private String tradeRecordDesc;

    private int tradingButtonAble;

    private String tradingButtonDesc;

    private int type;

    private double unitNet;

    /**
     * The net value day is a long that defaults to 0 when unset; the reader must decide what the
     * number counts.
     */
    private long unitNetDay;

    private double yestodayProfit;

    public void setBuyWaitingConfirmAmount(double buyWaitingConfirmAmount) {
        this.buyWaitingConfirmAmount = buyWaitingConfirmAmount;
    }
    public double getBuyWaitingConfirmAmount() {
        return this.buyWaitingConfirmAmount;
    }

    public void setDividentGiveTo(String dividentGiveTo) {
        this.dividentGiveTo = dividentGiveTo;
    }
    public String getDividentGiveTo() {
        return this.dividentGiveTo;
    }

    public void setDividentWay(int dividentWay) {
        this.dividentWay = dividentWay;
    }
    public int getDividentWay() {
        return this.dividentWay;
    }

    public void setDividentWayConfirmDay(String dividentWayConfirmDay) {
        this.dividentWayConfirmDay = dividentWayConfirmDay;
    }
    public String getDividentWayConfirmDay() {
        return this.dividentWayConfirmDay;
    }

    public void setDividentWayStatus(int dividentWayStatus) {
        this.dividentWayStatus = dividentWayStatus;
    }
    public int getDividentWayStatus() {
        return this.dividentWayStatus;
    }

    public void setFloatProfit(double floatProfit) {
        this.floatProfit = floatProfit;
    }
    public double getFloatProfit() {
        return this.floatProfit;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }
    public String getFundCode() {
        return this.fundCode;
    }

    public void setFundCodePrefix(String fundCodePrefix) {
        this.fundCodePrefix = fundCodePrefix;
    }
    public String getFundCodePrefix() {
        return this.fundCodePrefix;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }
    public String getFundName() {
        return this.fundName;
    }

    public void setHasProfit(int hasProfit) {
        this.hasProfit = hasProfit;
    }
    public int getHasProfit() {
        return this.hasProfit;
    }

    public void setHoldShare(double holdShare) {
        this.holdShare = holdShare;
    }
    public double getHoldShare() {
        return this.holdShare;
    }

    public void setIsQDNet(boolean isQDNet) {
        this.isQDNet = isQDNet;
    }
    public boolean isIsQDNet() {
        return this.isQDNet;
    }

    public void setqDTradingDays(int qDTradingDays) {
        this.qDTradingDays = qDTradingDays;
    }
    public int getqDTradingDays() {
        return this.qDTradingDays;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }
    public int getRiskLevel() {
        return this.riskLevel;
    }

    public void setShareClass(String shareClass) {
        this.shareClass = shareClass;
    }
    public String getShareClass() {
        return this.shareClass;
    }

    public void setShowProfit(int showProfit) {
        this.showProfit = showProfit;
    }
    public int getShowProfit() {
        return this.showProfit;
    }

    public void setTodayProfit(double todayProfit) {
        this.todayProfit = todayProfit;
    }
    public double getTodayProfit() {
        return this.todayProfit;
    }

    public void setTotalFund(double totalFund) {
        this.totalFund = totalFund;
    }
    public double getTotalFund() {
        return this.totalFund;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }
    public double getTotalProfit() {
        return this.totalProfit;
    }

    public void setTrackingIndex(String trackingIndex) {
        this.trackingIndex = trackingIndex;
    }
    public String getTrackingIndex() {
        return this.trackingIndex;
    }

    public void setTradeRecordDesc(String tradeRecordDesc) {
        this.tradeRecordDesc = tradeRecordDesc;
    }
    public String getTradeRecordDesc() {
        return this.tradeRecordDesc;
    }

    public void setTradingButtonAble(int tradingButtonAble) {
        this.tradingButtonAble = tradingButtonAble;
    }
    public int getTradingButtonAble() {
        return this.tradingButtonAble;
    }

    public void setTradingButtonDesc(String tradingButtonDesc) {
        this.tradingButtonDesc = tradingButtonDesc;
    }
    public String getTradingButtonDesc() {
        return this.tradingButtonDesc;
    }

    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return this.type;
    }

    public void setUnitNet(double unitNet) {
        this.unitNet = unitNet;
    }
    public double getUnitNet() {
        return this.unitNet;
    }

    public void setUnitNetDay(long unitNetDay) {
        this.unitNetDay = unitNetDay;
    }
    public long getUnitNetDay() {
        return this.unitNetDay;
    }

    public void setYestodayProfit(double yestodayProfit) {
        this.yestodayProfit = yestodayProfit;
    }
    public double getYestodayProfit() {
        return this.yestodayProfit;
    }

}
