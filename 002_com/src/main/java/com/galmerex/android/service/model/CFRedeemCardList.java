/*
 * Describes one bank card available for redemption: card number, bank code and name, two ids and
 * two amounts. Despite the name, it is a single entry, not a list.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 赎回银行卡信息
 */

public class CFRedeemCardList implements Serializable {

    /**
     * availVol and totalAmt are both doubles that start at 0.0. The class keeps no relation
     * between them.
     */
    private double availVol;

    private String bankCardNo;

    private String bankCode;
    private String bankName;

    /**
     * custBankId and id are two separate string ids, and neither is checked for being set.
     */
    private String custBankId;

    private String id;

    private double totalAmt;

    public void setAvailVol(double availVol) {
        this.availVol = availVol;
    }

    public double getAvailVol() {
        return availVol;
    }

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

    public void setCustBankId(String custBankId) {
        this.custBankId = custBankId;
    }

    public String getCustBankId() {
        return custBankId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTotalAmt(double totalAmt) {
        this.totalAmt = totalAmt;
    }

    public double getTotalAmt() {
        return totalAmt;
    }
}
