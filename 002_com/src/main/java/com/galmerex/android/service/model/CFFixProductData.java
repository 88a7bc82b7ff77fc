/*
 * Groups a list of product details, an image path String and one redeem-plus product object into a
 * single Serializable value. The setters store the references they are given, so each getter
 * returns the same list and object the caller passed in, or null if never set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFixProductData implements Serializable{

    private List<CFProductListDetail> fixProducts;

    private String imgurl;

    private CFRedeemPlusProduct redeemPlusProduct;

    public void setFixProducts(List<CFProductListDetail> fixProducts) {
        this.fixProducts = fixProducts;
    }
    public List<CFProductListDetail> getFixProducts() {
        return this.fixProducts;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
    public String getImgurl() {
        return this.imgurl;
    }

    public void setRedeemPlusProduct(CFRedeemPlusProduct redeemPlusProduct) {
        this.redeemPlusProduct = redeemPlusProduct;
    }
    public CFRedeemPlusProduct getRedeemPlusProduct() {
        return this.redeemPlusProduct;
    }

}
