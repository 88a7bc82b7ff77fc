/*
 * Serializable result of binding a bank card: a nested CFRecommendProduct plus two description
 * Strings, one for the bind coupon result and one for the recommended product. Getters return the
 * stored references, and every field stays null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBindBankCardData implements Serializable {
    private CFRecommendProduct recommendProduct;
    private String bindCouponResultDesc;
    private String recommendProductDesc;

    public CFRecommendProduct getRecommendProduct() {
        return recommendProduct;
    }

    public void setRecommendProduct(CFRecommendProduct recommendProduct) {
        this.recommendProduct = recommendProduct;
    }

    public String getBindCouponResultDesc() {
        return bindCouponResultDesc;
    }

    public void setBindCouponResultDesc(String bindCouponResultDesc) {
        this.bindCouponResultDesc = bindCouponResultDesc;
    }

    public String getRecommendProductDesc() {
        return recommendProductDesc;
    }

    public void setRecommendProductDesc(String recommendProductDesc) {
        this.recommendProductDesc = recommendProductDesc;
    }
}
