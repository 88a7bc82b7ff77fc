/*
 * Groups a CFUserFund, a CFFundOrderInfo detail, a CFBankCardDetail and a tips string; the getters
 * hand back the same nested objects that were set, so changes made through them affect this
 * object.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundPurchaseData implements Serializable {
    private CFUserFund fund;
    private CFFundOrderInfo detail;
    private CFBankCardDetail bankCard;
    private String tips;

    public CFUserFund getFund() {
        return fund;
    }

    public void setFund(CFUserFund fund) {
        this.fund = fund;
    }

    public CFFundOrderInfo getDetail() {
        return detail;
    }

    public void setDetail(CFFundOrderInfo detail) {
        this.detail = detail;
    }

    public CFBankCardDetail getBankCard() {
        return bankCard;
    }

    public void setBankCard(CFBankCardDetail bankCard) {
        this.bankCard = bankCard;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
