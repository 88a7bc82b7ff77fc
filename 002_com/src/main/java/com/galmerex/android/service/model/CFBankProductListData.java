/*
 * Serializable bean joining a description String with a CFBankProduct page. The product list is
 * reached through getBankProducts().getProductList(), which throws a NullPointerException if
 * bankProducts was never set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBankProductListData implements Serializable {
    private String bankProductDesc;
    private CFBankProduct bankProducts;

    public String getBankProductDesc() {
        return bankProductDesc;
    }

    public void setBankProductDesc(String bankProductDesc) {
        this.bankProductDesc = bankProductDesc;
    }

    public CFBankProduct getBankProducts() {
        return bankProducts;
    }

    public void setBankProducts(CFBankProduct bankProducts) {
        this.bankProducts = bankProducts;
    }
}
