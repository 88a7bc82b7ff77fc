/*
 * Fund data for a redemption: code, name, share class, net value, share limits, a fee ratio range
 * and a notice URL. Values are stored as given, so none of the bounds below are enforced here.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 赎回基金信息
 */

public class CFRedeemFundInfo implements Serializable {
    private String fundCode;
    private String fundName;
    /**
     * maxRedmShare, minHoldShare and minRedmShare are independent doubles. The class does not
     * check that the minimum is below the maximum, so a caller comparing a requested share against
     * them must do that itself.
     */
    private double maxRedmShare;
    private double minHoldShare;
    private double minRedmShare;
    private double nav;
    /**
     * Lower and upper fee ratios are stored separately. Nothing here keeps lower no greater than
     * upper, or picks one of them.
     */
    private double redmFeeRatioLower;
    private double redmFeeRatioUpper;
    private String shareClass;
    /**
     * Kept as a String and not parsed or validated as a URL.
     */
    private String tradeNoticeUrl;

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getFundName() {
        return fundName;
    }

    public void setMaxRedmShare(double maxRedmShare) {
        this.maxRedmShare = maxRedmShare;
    }

    public double getMaxRedmShare() {
        return maxRedmShare;
    }

    public void setMinHoldShare(double minHoldShare) {
        this.minHoldShare = minHoldShare;
    }

    public double getMinHoldShare() {
        return minHoldShare;
    }

    public void setMinRedmShare(double minRedmShare) {
        this.minRedmShare = minRedmShare;
    }

    public double getMinRedmShare() {
        return minRedmShare;
    }

    public void setNav(double nav) {
        this.nav = nav;
    }

    public double getNav() {
        return nav;
    }

    public void setRedmFeeRatioLower(double redmFeeRatioLower) {
        this.redmFeeRatioLower = redmFeeRatioLower;
    }

    public double getRedmFeeRatioLower() {
        return redmFeeRatioLower;
    }

    public void setRedmFeeRatioUpper(double redmFeeRatioUpper) {
        this.redmFeeRatioUpper = redmFeeRatioUpper;
    }

    public double getRedmFeeRatioUpper() {
        return redmFeeRatioUpper;
    }

    public void setShareClass(String shareClass) {
        this.shareClass = shareClass;
    }

    public String getShareClass() {
        return shareClass;
    }

    public void setTradeNoticeUrl(String tradeNoticeUrl) {
        this.tradeNoticeUrl = tradeNoticeUrl;
    }

    public String getTradeNoticeUrl() {
        return tradeNoticeUrl;
    }
}
