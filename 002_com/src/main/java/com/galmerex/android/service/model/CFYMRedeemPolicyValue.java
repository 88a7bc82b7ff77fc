/*
 * Serializable container that pairs a CFYMRedeemPolicyValueInfo with the product and user it
 * concerns, plus a fee rate and a tip string. The fields are independent and unchecked, and any of
 * the object references may be null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFYMRedeemPolicyValue implements Serializable {
    private CFYMRedeemPolicyValueInfo policyValueInfo;
    private CFProductDetail product;
    private CFUserInfo userInfo;
    /**
     * Held as a float, unlike the double amounts in the other models here, so it carries only
     * about seven significant digits.
     */
    private float feeRate;
    private String tips;

    public CFYMRedeemPolicyValueInfo getPolicyValueInfo() {
        return policyValueInfo;
    }

    public void setPolicyValueInfo(CFYMRedeemPolicyValueInfo policyValueInfo) {
        this.policyValueInfo = policyValueInfo;
    }

    public CFProductDetail getProduct() {
        return product;
    }

    public void setProduct(CFProductDetail product) {
        this.product = product;
    }

    public CFUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CFUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public float getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(float feeRate) {
        this.feeRate = feeRate;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
