/*
 * Groups an order with its extra details, a transfer product, a transfer tip string and share
 * content into one serializable object. The class only stores and returns references: each getter
 * hands back the same object that was set, so changes made through it are seen by every holder of
 * this instance.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFYYYOrderData implements Serializable {
    private CFOrderInfo order;
    private CFYYYOrderExtra extra;
    private CFYYYTransferProduct transferProduct;
    private String transferTips;
    /**
     * Any of these references may be null; nothing here checks them.
     */
    private CFShareContent transferShareContent;

    public CFOrderInfo getOrder() {
        return order;
    }

    public void setOrder(CFOrderInfo order) {
        this.order = order;
    }

    public CFYYYOrderExtra getExtra() {
        return extra;
    }

    public void setExtra(CFYYYOrderExtra extra) {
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
