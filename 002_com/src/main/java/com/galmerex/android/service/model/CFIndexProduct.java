/*
 * Describes one product entry as a flat serializable bean of amounts, rates, day counts, integer
 * flags and display strings. Each setter stores its argument and the matching getter returns it
 * with no checks. Relations such as minYearReturnRate against maxYearReturnRate, or
 * alreadyBuyAmount against financeTotalAmount, are not enforced here. CFIndexProductList groups
 * these objects into lists.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 理财模块首页查询所有产品
 *
 */
public class CFIndexProduct implements Serializable{

	/**
	 * The amounts are doubles that read as 0.0 when never set, so to a caller doing arithmetic a
	 * missing amount looks the same as a real zero.
	 */
	private double alreadyBuyAmount;
	private String appFeatureTags;
	/**
	 * buyStartTime is a long that defaults to 0, and this class applies no unit or time zone to
	 * it.
	 */
	private long buyStartTime;
	private double buyThresholdAmount;
	private double canBuyAmount;
	private double financeTotalAmount;
	/**
	 * floatFlag, isForNewer, isPlusInterest, productType and tagImg are ints rather than booleans
	 * or enums, defaulting to 0. Code reading them must compare them against whatever integer
	 * values it expects.
	 */
	private int floatFlag;
	private String icon;
	/**
	 * investementDays keeps this spelling in its field and its accessors, so code that binds by
	 * name must use it as written.
	 */
	private int investementDays;
	private int isForNewer;
	private int isPlusInterest;
	/**
	 * Three return rates are stored side by side, a single yearReturnRate plus a min and max pair,
	 * and none is computed from the others.
	 */
	private double maxYearReturnRate;
	private double minYearReturnRate;
	/**
	 * plusInterestAmount and plusInterestDays are stored independently of isPlusInterest, so a
	 * caller may see nonzero values even when that flag is 0.
	 */
	private double plusInterestAmount;
	private int plusInterestDays;
	/**
	 * productId is a String, so it stays null until set, unlike the numeric fields, which fall
	 * back to 0.
	 */
	private String productId;
	private String productLeftTag;
	private String productName;
	private String productRightTag;
	private int productType;
	private String specialNote;
	private String tag;
	private int tagImg;
	private String wapUrl;
	private double yearReturnRate;

	public void setAlreadyBuyAmount(double alreadyBuyAmount){
		this.alreadyBuyAmount = alreadyBuyAmount;
	}
	public double getAlreadyBuyAmount(){
		return this.alreadyBuyAmount;
	}
	public void setAppFeatureTags(String appFeatureTags){
		this.appFeatureTags = appFeatureTags;
	}
	public String getAppFeatureTags(){
		return this.appFeatureTags;
	}
	public void setBuyStartTime(long buyStartTime){
		this.buyStartTime = buyStartTime;
	}
	public long getBuyStartTime(){
		return this.buyStartTime;
	}
	public void setBuyThresholdAmount(double buyThresholdAmount){
		this.buyThresholdAmount = buyThresholdAmount;
	}
	public double getBuyThresholdAmount(){
		return this.buyThresholdAmount;
	}
	public void setCanBuyAmount(double canBuyAmount){
		this.canBuyAmount = canBuyAmount;
	}
	public double getCanBuyAmount(){
		return this.canBuyAmount;
	}
	public void setFinanceTotalAmount(double financeTotalAmount){
		this.financeTotalAmount = financeTotalAmount;
	}
	public double getFinanceTotalAmount(){
		return this.financeTotalAmount;
	}
	public void setFloatFlag(int floatFlag){
		this.floatFlag = floatFlag;
	}
	public int getFloatFlag(){
		return this.floatFlag;
	}
	public void setIcon(String icon){
		this.icon = icon;
	}
	public String getIcon(){
		return this.icon;
	}
	public void setInvestementDays(int investementDays){
		this.investementDays = investementDays;
	}
	public int getInvestementDays(){
		return this.investementDays;
	}
	public void setIsForNewer(int isForNewer){
		this.isForNewer = isForNewer;
	}
	public int getIsForNewer(){
		return this.isForNewer;
	}
	public void setIsPlusInterest(int isPlusInterest){
		this.isPlusInterest = isPlusInterest;
	}
	public int getIsPlusInterest(){
		return this.isPlusInterest;
	}
	public void setMaxYearReturnRate(double maxYearReturnRate){
		this.maxYearReturnRate = maxYearReturnRate;
	}
	public double getMaxYearReturnRate(){
		return this.maxYearReturnRate;
	}
	public void setMinYearReturnRate(double minYearReturnRate){
		this.minYearReturnRate = minYearReturnRate;
	}
	public double getMinYearReturnRate(){
		return this.minYearReturnRate;
	}
	public void setPlusInterestAmount(double plusInterestAmount){
		this.plusInterestAmount = plusInterestAmount;
	}
	public double getPlusInterestAmount(){
		return this.plusInterestAmount;
	}
	public void setPlusInterestDays(int plusInterestDays){
		this.plusInterestDays = plusInterestDays;
	}
	public int getPlusInterestDays(){
		return this.plusInterestDays;
	}
	public void setProductId(String productId){
		this.productId = productId;
	}
	public String getProductId(){
		return this.productId;
	}
	public void setProductLeftTag(String productLeftTag){
		this.productLeftTag = productLeftTag;
	}
	public String getProductLeftTag(){
		return this.productLeftTag;
	}
	public void setProductName(String productName){
		this.productName = productName;
	}
	public String getProductName(){
		return this.productName;
	}
	public void setProductRightTag(String productRightTag){
		this.productRightTag = productRightTag;
	}
	public String getProductRightTag(){
		return this.productRightTag;
	}
	public void setProductType(int productType){
		this.productType = productType;
	}
	public int getProductType(){
		return this.productType;
	}
	public void setSpecialNote(String specialNote){
		this.specialNote = specialNote;
	}
	public String getSpecialNote(){
		return this.specialNote;
	}
	public void setTag(String tag){
		this.tag = tag;
	}
	public String getTag(){
		return this.tag;
	}
	public void setTagImg(int tagImg){
		this.tagImg = tagImg;
	}
	public int getTagImg(){
		return this.tagImg;
	}
	public void setWapUrl(String wapUrl){
		this.wapUrl = wapUrl;
	}
	public String getWapUrl(){
		return this.wapUrl;
	}
	public void setYearReturnRate(double yearReturnRate){
		this.yearReturnRate = yearReturnRate;
	}
	public double getYearReturnRate(){
		return this.yearReturnRate;
	}

}
