/*
 * Serializable pair of Strings holding a bank name and a card number, stored as given. Keeping the
 * number as a String preserves leading zeros and any formatting.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBalanceTradeRecordsBank implements Serializable {
    private String bankName;
    private String bankCardNo;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
