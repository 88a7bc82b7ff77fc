/*
 * Serializable product record for the redemption bonus case, holding amounts, times, return rates,
 * tags and flags. Each field has one setter that stores the value and one getter that returns it,
 * with no derived values, checks or shared state, so a caller may fill and read the fields in any
 * order. Fields never set read as 0, 0.0 or null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 赎回加息产品
 */
public class CFRedeemPlusProduct implements Serializable {

    /**
     * alreadyBuyAmount, canBuyAmount, buyThresholdAmount and financeTotalAmount are separate
     * doubles. The class does not compute canBuyAmount from the others, so any such relation must
     * already hold in the data that fills it.
     */
    private double alreadyBuyAmount;
    private String appFeatureTags;
    /**
     * A long, so it can hold a millisecond epoch value without overflow; the unit itself is not
     * fixed here.
     */
    private long buyStartTime;    //开始购买时间
    private double buyThresholdAmount;
    private double canBuyAmount;

    private double financeTotalAmount;

    /**
     * float_flag and the two rate fields use underscores, so their accessors read setFloat_flag,
     * getMax_year_return_rate and so on, and must be called by those exact names.
     */
    private int float_flag;

    private String icon;
    private String id;
    private int investementDays;  //理财期限
    private int isForNewer;       //是否新手专享
    /**
     * isPlusInterest, isForNewer and the other flags are ints, not booleans. This class does not
     * define which numbers mean on or off.
     */
    private int isPlusInterest;

    /**
     * The minimum and maximum annual rates sit beside yearReturnRate, but nothing orders them or
     * ties yearReturnRate to that range.
     */
    private double max_year_return_rate;
    private double min_year_return_rate;
    /**
     * Bonus amount and bonus day count are independent, and nothing here multiplies or otherwise
     * combines them.
     */
    private double plusInterestAmount;
    private int plusInterestDays;
    /**
     * The left tag, right tag, tag and appFeatureTags are raw strings. appFeatureTags is one
     * String, and this class does not split it into separate tags.
     */
    private String productLeftTag;
    private String productName;   //产品名称
    private String productRightTag;
    private int productType;

    private String specialNote;
    private String tag;
    /**
     * Unlike tag, tagImg is an int, so it holds a number rather than a path.
     */
    private int tagImg;
    /**
     * wapUrl and icon are strings stored unchanged, and neither is checked for format.
     */
    private String wapUrl;
    private double yearReturnRate;  //年化收益率

    public void setAlreadyBuyAmount(double alreadyBuyAmount) {
        this.alreadyBuyAmount = alreadyBuyAmount;
    }

    public double getAlreadyBuyAmount() {
        return alreadyBuyAmount;
    }

    public void setAppFeatureTags(String appFeatureTags) {
        this.appFeatureTags = appFeatureTags;
    }

    public String getAppFeatureTags() {
        return appFeatureTags;
    }

    public void setBuyStartTime(long buyStartTime) {
        this.buyStartTime = buyStartTime;
    }

    public long getBuyStartTime() {
        return buyStartTime;
    }

    public void setBuyThresholdAmount(double buyThresholdAmount) {
        this.buyThresholdAmount = buyThresholdAmount;
    }

    public double getBuyThresholdAmount() {
        return buyThresholdAmount;
    }

    public void setCanBuyAmount(double canBuyAmount) {
        this.canBuyAmount = canBuyAmount;
    }

    public double getCanBuyAmount() {
        return canBuyAmount;
    }

    public void setFinanceTotalAmount(double financeTotalAmount) {
        this.financeTotalAmount = financeTotalAmount;
    }

    public double getFinanceTotalAmount() {
        return financeTotalAmount;
    }

    public void setFloat_flag(int float_flag) {
        this.float_flag = float_flag;
    }

    public int getFloat_flag() {
        return float_flag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setInvestementDays(int investementDays) {
        this.investementDays = investementDays;
    }

    public int getInvestementDays() {
        return investementDays;
    }

    public void setIsForNewer(int isForNewer) {
        this.isForNewer = isForNewer;
    }

    public int getIsForNewer() {
        return isForNewer;
    }

    public void setIsPlusInterest(int isPlusInterest) {
        this.isPlusInterest = isPlusInterest;
    }

    public int getIsPlusInterest() {
        return isPlusInterest;
    }

    public void setMax_year_return_rate(double max_year_return_rate) {
        this.max_year_return_rate = max_year_return_rate;
    }

    public double getMax_year_return_rate() {
        return max_year_return_rate;
    }

    public void setMin_year_return_rate(double min_year_return_rate) {
        this.min_year_return_rate = min_year_return_rate;
    }

    public double getMin_year_return_rate() {
        return min_year_return_rate;
    }

    public void setPlusInterestAmount(double plusInterestAmount) {
        this.plusInterestAmount = plusInterestAmount;
    }

    public double getPlusInterestAmount() {
        return plusInterestAmount;
    }

    public void setPlusInterestDays(int plusInterestDays) {
        this.plusInterestDays = plusInterestDays;
    }

    public int getPlusInterestDays() {
        return plusInterestDays;
    }

    public void setProductLeftTag(String productLeftTag) {
        this.productLeftTag = productLeftTag;
    }

    public String getProductLeftTag() {
        return productLeftTag;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductRightTag(String productRightTag) {
        this.productRightTag = productRightTag;
    }

    public String getProductRightTag() {
        return productRightTag;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getProductType() {
        return productType;
    }

    public void setSpecialNote(String specialNote) {
        this.specialNote = specialNote;
    }

    public String getSpecialNote() {
        return specialNote;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTagImg(int tagImg) {
        this.tagImg = tagImg;
    }

    public int getTagImg() {
        return tagImg;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setYearReturnRate(double yearReturnRate) {
        this.yearReturnRate = yearReturnRate;
    }

    public double getYearReturnRate() {
        return yearReturnRate;
    }
}
