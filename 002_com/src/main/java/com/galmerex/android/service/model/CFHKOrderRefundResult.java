/*
 * Holds three strings, cardNo, productName and withdrawMoney; the money value is text, so callers
 * parse it themselves and no rounding happens here.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFHKOrderRefundResult implements Serializable {
    private String cardNo;
    private String productName;
    private String withdrawMoney;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }
}
