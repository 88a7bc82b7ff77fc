/*
 * Serializable charge order with four Strings: order id, phone, recommendProduct and
 * infoConfirmVo. CFBankOrderPayData nests a CFRecommendProduct, but here recommendProduct is a
 * String, so this class does not unpack any structure it has.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFChargeOrder implements Serializable {
    private String orderId;
    private String phone;
    private String recommendProduct;
    private String infoConfirmVo;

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

    public String getRecommendProduct() {
        return recommendProduct;
    }

    public void setRecommendProduct(String recommendProduct) {
        this.recommendProduct = recommendProduct;
    }

    public String getInfoConfirmVo() {
        return infoConfirmVo;
    }

    public void setInfoConfirmVo(String infoConfirmVo) {
        this.infoConfirmVo = infoConfirmVo;
    }
}
