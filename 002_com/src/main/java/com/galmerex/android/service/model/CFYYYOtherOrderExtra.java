/*
 * Holds transfer, redemption and bonus-interest details for an order as a mutable, serializable
 * bean, referenced from CFYYYOrderExtra through its orderExtra field; each setter stores its
 * argument unchanged and each getter returns it, with no checks.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, changing the field list changes the derived one and breaks
 * reading back older serialized data.
 */
public class CFYYYOtherOrderExtra implements Serializable {

    private long amountReceiveTime;
    private int ebankInvestPhase;
    private double initialFee; //转让发起费用
    /**
     * plusDays and plusPercent are independent values; nothing here derives an amount from them,
     * and both read 0 when unset.
     */
    private int plusDays;
    private double plusPercent;
    private long reserveRedeemTime;
    /**
     * A double kept separate from initialFee; no net amount is computed from the two here.
     */
    private double transferAmount;
    /**
     * An int status code; the setter accepts any value and does not change transferSettleTime.
     */
    private int transferSettleStatus;
    private int ieReturnWay;
    /**
     * Raw long moments stored as given, with no check that transferTime precedes
     * transferSettleTime.
     */
    private long transferSettleTime;
    private long transferTime;

    public void setAmountReceiveTime(long amountReceiveTime) {
        this.amountReceiveTime = amountReceiveTime;
    }

    public long getAmountReceiveTime() {
        return amountReceiveTime;
    }

    public void setEbankInvestPhase(int ebankInvestPhase) {
        this.ebankInvestPhase = ebankInvestPhase;
    }

    public int getEbankInvestPhase() {
        return ebankInvestPhase;
    }

    public void setIeReturnWay(int ieReturnWay) {
        this.ieReturnWay = ieReturnWay;
    }

    public int getIeReturnWay() {
        return ieReturnWay;
    }

    public void setInitialFee(double initialFee) {
        this.initialFee = initialFee;
    }

    public double getInitialFee() {
        return initialFee;
    }

    public void setPlusDays(int plusDays) {
        this.plusDays = plusDays;
    }

    public int getPlusDays() {
        return plusDays;
    }

    public void setPlusPercent(double plusPercent) {
        this.plusPercent = plusPercent;
    }

    public double getPlusPercent() {
        return plusPercent;
    }

    public void setReserveRedeemTime(long reserveRedeemTime) {
        this.reserveRedeemTime = reserveRedeemTime;
    }

    public long getReserveRedeemTime() {
        return reserveRedeemTime;
    }

    public void setTransferAmount(double transferAmount) {
        this.transferAmount = transferAmount;
    }

    public double getTransferAmount() {
        return transferAmount;
    }

    public void setTransferSettleStatus(int transferSettleStatus) {
        this.transferSettleStatus = transferSettleStatus;
    }

    public int getTransferSettleStatus() {
        return transferSettleStatus;
    }

    public void setTransferSettleTime(long transferSettleTime) {
        this.transferSettleTime = transferSettleTime;
    }

    public long getTransferSettleTime() {
        return transferSettleTime;
    }

    public void setTransferTime(long transferTime) {
        this.transferTime = transferTime;
    }

    public long getTransferTime() {
        return transferTime;
    }
}
