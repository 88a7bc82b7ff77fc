/*
 * Adapts a redeem plus product into the CFProductListDetail shape by copying its fields through
 * the inherited setters, and keeps the source for getCfRedeemPlusProduct. The copy is made once in
 * the constructor. A later conversionProxy call overwrites the inherited fields but not the stored
 * source.
 */
package com.galmerex.android.common.model.proxy;

import android.support.annotation.NonNull;

import com.galmerex.android.service.model.CFProductListDetail;
import com.galmerex.android.service.model.CFRedeemPlusProduct;

public class CFProductListDetailProxy extends CFProductListDetail {

    public CFProductListDetailProxy(@NonNull CFRedeemPlusProduct cfRedeemPlusProduct) {
        // Conversion reads only the argument, so it can run before the final field is assigned.
        conversionProxy(cfRedeemPlusProduct);
        this.cfRedeemPlusProduct = cfRedeemPlusProduct;
    }

    private final CFRedeemPlusProduct cfRedeemPlusProduct;

    /**
     * Copies twenty fields. Unlike the index-product proxy it includes buyThresholdAmount and
     * plusInterestAmount, and it leaves productName, the tag fields and specialNote unset.
     */
    public void conversionProxy(@NonNull CFRedeemPlusProduct cfRedeemPlusProduct) {
        setAlreadyBuyAmount(cfRedeemPlusProduct.getAlreadyBuyAmount());
        setAppFeatureTags(cfRedeemPlusProduct.getAppFeatureTags());
        setBuyStartTime(cfRedeemPlusProduct.getBuyStartTime());
        setBuyThresholdAmount(cfRedeemPlusProduct.getBuyThresholdAmount());
        setCanBuyAmount(cfRedeemPlusProduct.getCanBuyAmount());
        setFinanceTotalAmount(cfRedeemPlusProduct.getFinanceTotalAmount());
        setFloatFlag(cfRedeemPlusProduct.getFloat_flag());
        setIcon(cfRedeemPlusProduct.getIcon());
        setInvestementDays(cfRedeemPlusProduct.getInvestementDays());
        setIsForNewer(cfRedeemPlusProduct.getIsForNewer());
        setIsPlusInterest(cfRedeemPlusProduct.getIsPlusInterest());
        setMaxYearReturnRate(cfRedeemPlusProduct.getMax_year_return_rate());
        setMinYearReturnRate(cfRedeemPlusProduct.getMin_year_return_rate());
        setPlusInterestAmount(cfRedeemPlusProduct.getPlusInterestAmount());
        setPlusInterestDays(cfRedeemPlusProduct.getPlusInterestDays());
        setId(cfRedeemPlusProduct.getId());
        setProductType(cfRedeemPlusProduct.getProductType());
        setTagImg(cfRedeemPlusProduct.getTagImg());
        setWapUrl(cfRedeemPlusProduct.getWapUrl());
        setYearReturnRate(cfRedeemPlusProduct.getYearReturnRate());
    }


    public CFRedeemPlusProduct getCfRedeemPlusProduct() {
        return cfRedeemPlusProduct;
    }


}
