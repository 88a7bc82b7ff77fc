/*
 * Keeps six strings, productName, bankName, cardNo, availableMoney, productId and cardTypeApp,
 * each set and read through a plain accessor.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFHKRefundApplyPage implements Serializable {
    private String productName;
    private String bankName;
    private String cardNo;
    /**
     * availableMoney is a string rather than a number, so comparing it with a requested amount
     * needs parsing by the caller, with null as the unset case.
     */
    private String availableMoney;
    /**
     * productId is held as a string, unlike the int id and seriesId fields of other model classes
     * in this package.
     */
    private String productId;
    private String cardTypeApp;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(String availableMoney) {
        this.availableMoney = availableMoney;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCardTypeApp() {
        return cardTypeApp;
    }

    public void setCardTypeApp(String cardTypeApp) {
        this.cardTypeApp = cardTypeApp;
    }
}
