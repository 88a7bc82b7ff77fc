/*
 * Carries supplementary descriptive text and numbers for one product as a mutable value object.
 * Every setter stores its argument unchanged and every getter returns the stored value, with no
 * validation, conversion or derived field. It is reached from CFProductDetail through that class's
 * productAddition field, and it points to a CFProductExtraInfo and a CFProductTips, so serializing
 * a detail writes this object and those nested ones with it. A field that was never set reads back
 * as 0, 0.0, 0L or null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * Default Java serialization writes every instance field here, including the objects held in
 * extraInfo and tips. A null reference is written as null, but a non-null object whose class does
 * not implement Serializable makes writeObject throw NotSerializableException.
 */
public class CFProductAddition implements Serializable{

	private String administrator; //产品管理人
	private String administratorTitle; //产品管理人title
	private String appBuyDesc; //app购买说明
	private String appProductDesc; //app产品说明
	/**
	 * No unit or scale is fixed by this class; the getter returns exactly the double that was set,
	 * and 0.0 when it was never set.
	 */
	private double assetYearReturnRate; //产品全年收益 (利息加其他收益)
	private String buyNotice; //购买须知
	private String cooperationAgency; //合作机构
	/**
	 * Held by reference: getExtraInfo returns the very object passed to setExtraInfo, so changes
	 * made through it are seen by every holder of this addition.
	 */
	private CFProductExtraInfo extraInfo;//产品其他信息
	private String faq; //常见问题
	private String fitInvestorDesc; //适合投资者
	/**
	 * fitInvestorId and riskLevelId are not linked to fitInvestorDesc or riskLevelDesc; changing
	 * an id leaves its description text as it was.
	 */
	private int fitInvestorId; //适合投资者Id
	private String floatDesc; //上浮说明
	private String floatPic; //上浮标志型
	private String guaranterAgency; //担保机构
	/**
	 * Independent of the interestDesc field inside extraInfo; setting one string does not copy it
	 * into the other.
	 */
	private String interestDesc;//利息说明
	/**
	 * Defaults to 0 when never set, which under the field's own encoding reads as not
	 * newcomer-exclusive; any other int, such as 2, is stored and returned unchanged.
	 */
	private int isNewUserForFix; //是否是新手专享产品.1=新手专享;0=非新手专享
	private String issuer; //理财顾问
	/**
	 * Nothing ties the minimum and maximum pairs together: min 90 and max 30 days, or a
	 * minInterestEndTime later than maxInterestEndTime, are stored as given.
	 */
	private long maxInterestEndTime; //最大计息截止日期
	private int maxInvestementDays; //理财的最大周期
	private long minInterestEndTime; //最小计息截止日期
	private int minInvestementDays; //理财的最小周期
	private String note; //温馨提示
	/**
	 * An instance never given a value keeps 0, which is neither 1 nor -1, so a test for 1 and a
	 * test for -1 both come out false for it.
	 */
	private int prepaymentStatus; //是否提前结束，1为提前，-1位未提前
	private String productContracts; //产品合同
	private String productFeatureDesc; //产品特性
	private String productId; //产品Id
	private String purchaseAgreement; //认购协议
	private String redeemNotice; //退出须知
	private String riskLevelDesc; //风险等级描述
	private int riskLevelId; //风险等级Id
	private int settlePeriodType; //调整周期
	private double taxAdditional; //额外增加息率
	private String taxDesc; //收益规则
	/**
	 * Kept apart from taxAdditional although the field comment calls it an alias:
	 * setTaxValueAdd(1.5) leaves getTaxAdditional() at its old value, so the two agree only when
	 * whoever fills the object sets both.
	 */
	private double taxValueAdd; //加息息率(tax_additional的别名)
	private CFProductTips tips; //标签
	private String transferNotice; //交易须知


	public void setAdministrator(String administrator) {
		this.administrator = administrator;
	}
	public String getAdministrator() {
		return administrator;
	}

	public void setAdministratorTitle(String administratorTitle) {
		this.administratorTitle = administratorTitle;
	}
	public String getAdministratorTitle() {
		return administratorTitle;
	}

	public void setAppBuyDesc(String appBuyDesc) {
		this.appBuyDesc = appBuyDesc;
	}
	public String getAppBuyDesc() {
		return appBuyDesc;
	}

	public void setAppProductDesc(String appProductDesc) {
		this.appProductDesc = appProductDesc;
	}
	public String getAppProductDesc() {
		return appProductDesc;
	}

	public void setAssetYearReturnRate(double assetYearReturnRate) {
		this.assetYearReturnRate = assetYearReturnRate;
	}
	public double getAssetYearReturnRate() {
		return assetYearReturnRate;
	}

	public void setBuyNotice(String buyNotice) {
		this.buyNotice = buyNotice;
	}
	public String getBuyNotice() {
		return buyNotice;
	}

	public void setCooperationAgency(String cooperationAgency) {
		this.cooperationAgency = cooperationAgency;
	}
	public String getCooperationAgency() {
		return cooperationAgency;
	}
	public void setExtraInfo(CFProductExtraInfo extraInfo) {
		this.extraInfo = extraInfo;
	}
	public CFProductExtraInfo getExtraInfo() {
		return extraInfo;
	}

	public void setFaq(String faq) {
		this.faq = faq;
	}
	public String getFaq() {
		return faq;
	}

	public void setFitInvestorDesc(String fitInvestorDesc) {
		this.fitInvestorDesc = fitInvestorDesc;
	}
	public String getFitInvestorDesc() {
		return fitInvestorDesc;
	}

	public void setFitInvestorId(int fitInvestorId) {
		this.fitInvestorId = fitInvestorId;
	}
	public int getFitInvestorId() {
		return fitInvestorId;
	}

	public void setFloatDesc(String floatDesc) {
		this.floatDesc = floatDesc;
	}
	public String getFloatDesc() {
		return floatDesc;
	}

	public void setFloatPic(String floatPic) {
		this.floatPic = floatPic;
	}
	public String getFloatPic() {
		return floatPic;
	}

	public void setGuaranterAgency(String guaranterAgency) {
		this.guaranterAgency = guaranterAgency;
	}
	public String getGuaranterAgency() {
		return guaranterAgency;
	}

	public void setInterestDesc(String interestDesc) {
		this.interestDesc = interestDesc;
	}
	public String getInterestDesc() {
		return interestDesc;
	}

	public void setIsNewUserForFix(int isNewUserForFix) {
		this.isNewUserForFix = isNewUserForFix;
	}
	public int getIsNewUserForFix() {
		return isNewUserForFix;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}
	public String getIssuer() {
		return issuer;
	}

	public void setMaxInterestEndTime(long maxInterestEndTime) {
		this.maxInterestEndTime = maxInterestEndTime;
	}
	public long getMaxInterestEndTime() {
		return maxInterestEndTime;
	}

	public void setMaxInvestementDays(int maxInvestementDays) {
		this.maxInvestementDays = maxInvestementDays;
	}
	public int getMaxInvestementDays() {
		return maxInvestementDays;
	}

	public void setMinInterestEndTime(long minInterestEndTime) {
		this.minInterestEndTime = minInterestEndTime;
	}
	public long getMinInterestEndTime() {
		return minInterestEndTime;
	}

	public void setMinInvestementDays(int minInvestementDays) {
		this.minInvestementDays = minInvestementDays;
	}
	public int getMinInvestementDays() {
		return minInvestementDays;
	}

	public void setNote(String note) {
		this.note = note;
	}
	public String getNote() {
		return note;
	}

	public void setPrepaymentStatus(int prepaymentStatus) {
		this.prepaymentStatus = prepaymentStatus;
	}
	public int getPrepaymentStatus() {
		return prepaymentStatus;
	}

	public void setProductContracts(String productContracts) {
		this.productContracts = productContracts;
	}
	public String getProductContracts() {
		return productContracts;
	}

	public void setProductFeatureDesc(String productFeatureDesc) {
		this.productFeatureDesc = productFeatureDesc;
	}
	public String getProductFeatureDesc() {
		return productFeatureDesc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductId() {
		return productId;
	}

	public void setPurchaseAgreement(String purchaseAgreement) {
		this.purchaseAgreement = purchaseAgreement;
	}
	public String getPurchaseAgreement() {
		return purchaseAgreement;
	}

	public void setRedeemNotice(String redeemNotice) {
		this.redeemNotice = redeemNotice;
	}
	public String getRedeemNotice() {
		return redeemNotice;
	}

	public void setRiskLevelDesc(String riskLevelDesc) {
		this.riskLevelDesc = riskLevelDesc;
	}
	public String getRiskLevelDesc() {
		return riskLevelDesc;
	}

	public void setRiskLevelId(int riskLevelId) {
		this.riskLevelId = riskLevelId;
	}
	public int getRiskLevelId() {
		return riskLevelId;
	}

	public void setSettlePeriodType(int settlePeriodType) {
		this.settlePeriodType = settlePeriodType;
	}
	public int getSettlePeriodType() {
		return settlePeriodType;
	}

	public void setTaxAdditional(double taxAdditional) {
		this.taxAdditional = taxAdditional;
	}
	public double getTaxAdditional() {
		return taxAdditional;
	}

	public void setTaxDesc(String taxDesc) {
		this.taxDesc = taxDesc;
	}
	public String getTaxDesc() {
		return taxDesc;
	}

	public void setTaxValueAdd(double taxValueAdd) {
		this.taxValueAdd = taxValueAdd;
	}
	public double getTaxValueAdd() {
		return taxValueAdd;
	}

	public void setTips(CFProductTips tips) {
		this.tips = tips;
	}
	public CFProductTips getTips() {
		return tips;
	}

	public void setTransferNotice(String transferNotice) {
		this.transferNotice = transferNotice;
	}
	public String getTransferNotice() {
		return transferNotice;
	}

}
