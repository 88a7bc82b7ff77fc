package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBindBankCardData implements Serializable {
    private String recommendProduct;
    private String bindCouponResultDesc;
    private String recommendProductDesc;

    public String getRecommendProduct() {
        return recommendProduct;
    }

    public void setRecommendProduct(String recommendProduct) {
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
