/*
 * Adapts a redeem product detail into the CFIndexProduct shape by copying its fields into the
 * inherited setters, so code written for index products can show it. The source object is also
 * kept for lookup through getCfRedeemProductDetail. The inherited fields are a snapshot taken in
 * the constructor, and calling conversionProxy again overwrites them from whatever detail is
 * passed.
 */
package com.galmerex.android.common.model.proxy;

import android.support.annotation.NonNull;

import com.galmerex.android.service.model.CFIndexProduct;
import com.galmerex.android.service.model.CFRedeemProductDetail;

public class CFIndexProductProxy extends CFIndexProduct {

    public CFIndexProductProxy(@NonNull CFRedeemProductDetail cfRedeemProductDetail) {
        // Copying runs before the field is assigned, which works because conversionProxy reads
        // only its argument, never the still-unset final field.
        conversionProxy(cfRedeemProductDetail);
        this.cfRedeemProductDetail = cfRedeemProductDetail;
    }

    private final CFRedeemProductDetail cfRedeemProductDetail;

    /**
     * Public and callable again with another detail, but that only overwrites the inherited
     * fields; getCfRedeemProductDetail still returns the detail given to the constructor.
     */
    public void conversionProxy(@NonNull CFRedeemProductDetail cfRedeemProductDetail) {
        setAlreadyBuyAmount(cfRedeemProductDetail.getAlreadyBuyAmount());
        setAppFeatureTags(cfRedeemProductDetail.getAppFeatureTags());
        setBuyStartTime(cfRedeemProductDetail.getBuyStartTime());
        setCanBuyAmount(cfRedeemProductDetail.getCanBuyAmount());
        setFinanceTotalAmount(cfRedeemProductDetail.getFinanceTotalAmount());
        setFloatFlag(cfRedeemProductDetail.getFloat_flag());
        setIcon(cfRedeemProductDetail.getIcon());
        setInvestementDays(cfRedeemProductDetail.getInvestementDays());
        setIsForNewer(cfRedeemProductDetail.getIsForNewer());
        setIsPlusInterest(cfRedeemProductDetail.getIsPlusInterest());
        setMaxYearReturnRate(cfRedeemProductDetail.getMax_year_return_rate());
        setMinYearReturnRate(cfRedeemProductDetail.getMin_year_return_rate());
        setPlusInterestDays(cfRedeemProductDetail.getPlusInterestDays());
        // The source id becomes productId here, whereas the list-detail proxy passes its id to
        // setId.
        setProductId(cfRedeemProductDetail.getId());
        setProductLeftTag(cfRedeemProductDetail.getProductLeftTag());
        setProductName(cfRedeemProductDetail.getProductName());
        setProductRightTag(cfRedeemProductDetail.getProductRightTag());
        setProductType(cfRedeemProductDetail.getProductType());
        setSpecialNote(cfRedeemProductDetail.getSpecialNote());
        setTag(cfRedeemProductDetail.getTag());
        setTagImg(cfRedeemProductDetail.getTagImg());
        setWapUrl(cfRedeemProductDetail.getWapUrl());
        setYearReturnRate(cfRedeemProductDetail.getYearReturnRate());
    }


    public CFRedeemProductDetail getCfRedeemProductDetail() {
        return cfRedeemProductDetail;
    }


}
