/*
 * Groups a CFUserInfo, a CFProductDetail and a CFYMRedeemCost into one serializable object.
 * Because default Java serialization writes every non-null field, a populated instance can only be
 * serialized if CFUserInfo and CFProductDetail are serializable too.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFYMRedeemOrder implements Serializable {
    private CFUserInfo user;
    private CFProductDetail product;
    private CFYMRedeemCost redemptionOrder;

    public CFUserInfo getUser() {
        return user;
    }

    public void setUser(CFUserInfo user) {
        this.user = user;
    }

    public CFProductDetail getProduct() {
        return product;
    }

    public void setProduct(CFProductDetail product) {
        this.product = product;
    }

    public CFYMRedeemCost getRedemptionOrder() {
        return redemptionOrder;
    }

    public void setRedemptionOrder(CFYMRedeemCost redemptionOrder) {
        this.redemptionOrder = redemptionOrder;
    }
}
