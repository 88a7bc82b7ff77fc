/*
 * Serializable result of paying a bank order. It holds a nested CFRecommendProduct, charge and
 * order ids, the order amount as a double, buy-end and confirm-file times as Strings, a phone
 * String and infoConfirmVo. Each getter returns the stored reference, so changes a caller makes to
 * the returned CFRecommendProduct also change the object held here.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBankOrderPayData implements Serializable {
    private CFRecommendProduct recommendProduct;
    private String chargeOrderId;
    private double orderAmount;
    private String buyEndTime;
    private String sendConfirmFileTime;
    private String orderId;
    private String phone;
    /**
     * infoConfirmVo is a plain String, as in CFChargeOrder. CFChargeOrder also keeps
     * recommendProduct as a String, whereas this class nests a CFRecommendProduct.
     */
    private String infoConfirmVo;

    public CFRecommendProduct getRecommendProduct() {
        return recommendProduct;
    }

    public void setRecommendProduct(CFRecommendProduct recommendProduct) {
        this.recommendProduct = recommendProduct;
    }

    public String getChargeOrderId() {
        return chargeOrderId;
    }

    public void setChargeOrderId(String chargeOrderId) {
        this.chargeOrderId = chargeOrderId;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getBuyEndTime() {
        return buyEndTime;
    }

    public void setBuyEndTime(String buyEndTime) {
        this.buyEndTime = buyEndTime;
    }

    public String getSendConfirmFileTime() {
        return sendConfirmFileTime;
    }

    public void setSendConfirmFileTime(String sendConfirmFileTime) {
        this.sendConfirmFileTime = sendConfirmFileTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInfoConfirmVo() {
        return infoConfirmVo;
    }

    public void setInfoConfirmVo(String infoConfirmVo) {
        this.infoConfirmVo = infoConfirmVo;
    }
}
