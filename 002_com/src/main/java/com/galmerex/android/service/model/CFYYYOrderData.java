package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFYYYOrderData implements Serializable {
    private CFYYYOrderInfo order;
    private List<CFBankInterests> extra;
    private CFYYYTransferProduct transferProduct;
    private String transferTips;
    private CFShareContent transferShareContent;

    public CFYYYOrderInfo getOrder() {
        return order;
    }

    public void setOrder(CFYYYOrderInfo order) {
        this.order = order;
    }

    public List<CFBankInterests> getExtra() {
        return extra;
    }

    public void setExtra(List<CFBankInterests> extra) {
        this.extra = extra;
    }

    public CFYYYTransferProduct getTransferProduct() {
        return transferProduct;
    }

    public void setTransferProduct(CFYYYTransferProduct transferProduct) {
        this.transferProduct = transferProduct;
    }

    public String getTransferTips() {
        return transferTips;
    }

    public void setTransferTips(String transferTips) {
        this.transferTips = transferTips;
    }

    public CFShareContent getTransferShareContent() {
        return transferShareContent;
    }

    public void setTransferShareContent(CFShareContent transferShareContent) {
        this.transferShareContent = transferShareContent;
    }
}
