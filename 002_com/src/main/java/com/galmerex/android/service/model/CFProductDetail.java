/*
 * Holds the full data for one product as a mutable, serializable carrier with no logic. Each
 * setter stores its argument and each getter returns the field, with no checks and no value
 * derived from another field. Related data hangs off it by reference: a CFProductAddition (which
 * holds a CFProductExtraInfo and a CFProductTips), a list of CFProductAppFeatureTags, a
 * CFGuaranterFacade and a CFShareContent. Pairs that describe the same thing, such as a number and
 * its display text, are filled separately and stay in step only if the code that fills them sets
 * both. Fields never set read as 0, 0.0, 0L or null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the whole graph reachable from here: productAddition, guaranterFacade,
 * shareContent, and the list in productAppFeatureTags together with each of its elements. The list
 * object's own class must be serializable too, as ArrayList is.
 */
public class CFProductDetail implements Serializable{

	private String aliasName; //别称
	private double alreadyBuyAmount; //已认购金额
	private String backNotice; //退出须知
	private String bpShortRedeemRule; //银行产品短期赎回规则
	/**
	 * buyStartTime and buyEndTime are not checked against each other, and isAfterBuyEndTime is not
	 * computed from them; all three hold whatever was last set.
	 */
	private long buyEndTime; //认购结束时间
	/**
	 * buyIncrAmount, buyThresholdAmount and defaultBuyAmount are not checked against one another.
	 * For example, a default of 1500 with threshold 1000 and step 1000 is stored even though 1500
	 * is not the threshold plus a whole number of steps.
	 */
	private double buyIncrAmount; //认购递增金额
	/**
	 * Stored and returned as a long rather than an int or boolean; how a value maps to yes or no
	 * is left to the reader.
	 */
	private long isAfterBuyEndTime; //是否过了认购时间

	private double buyLimitAmount; //产品最大购买
	private long buyStartTime; //认购开始时间
	private double buyThresholdAmount; //起购金额
	/**
	 * alreadyBuyAmount, canBuyAmount and financeTotalAmount are not linked here. For example, a
	 * total of 100000 with 30000 bought does not set the remaining amount to 70000; each must be
	 * set on its own.
	 */
	private double canBuyAmount; //还可认购金额
    /**
     * Changing canBuyAmount does not refresh this text, so code that updates one must set the
     * other to keep them matching.
     */
    private String canBuyAmountDesc; //剩余可认购金额(文案)
	private String code; //产品代号
	private String confirmDesc; //确认份额说明
	private double defaultBuyAmount; //默认购买金额
	private String eBankProductDesc; //银行产品购买方式
	private String extendStr; //扩展字段
	private double financeTotalAmount; //产品总额度
	private long finishTime; //结束时间
	private int floatFlag; //是否上浮
	private CFGuaranterFacade guaranterFacade; //担保机构信息
	private String icon; //产品icon
	private String id; //产品id
	private double interestBase; //起息金额
	private long interestEndTime; //计息截止日期
	private long interestSettleTime; //结息日
	private long interestStartTime; //计息开始日期
	private String investScopeDesc; //投资范围
	/**
	 * Not derived from interestStartTime and interestEndTime; the day count and the dates are set
	 * and read separately.
	 */
	private int investementDays; //投资周期天数
	private int isCoupon; //是否满足赠送联合无忧券
	/**
	 * Separate from isNewUserForFix in productAddition; setting one does not update the other, so
	 * the two can disagree.
	 */
	private int isForNewer; //是否新手专享
	private int isInvested; //是否已投过此系列标
	private int isOffline; //是否线下产品（自动化不对接资金托管）
	private int isPlusInterest; //是否加息 0-否 1-是
	private int isSelected; //是否选中
	/**
	 * minYearReturnRate, maxYearReturnRate and yearReturnRate are independent doubles; a minimum
	 * above the maximum, or a rate outside that range, is stored as given.
	 */
	private double maxYearReturnRate; //最大年化收益
	private double minScale; //最小规模
	private double minYearReturnRate; //最小年化收益
	private String name; //产品名称
	private String notice; //公告
	private String orderStr; //产品排序
	/**
	 * plusInterestAmount, plusInterestDays and isPlusInterest are not tied together; a nonzero
	 * amount with isPlusInterest 0 is kept exactly as set.
	 */
	private double plusInterestAmount; //加息年化利率
	private int plusInterestDays; //加息天数
	private long preOnlineTime; //预上线时间
	private CFProductAddition productAddition; //产品附加信息
	/**
	 * Null until set. The getter returns the same list instance that was passed in, so adding to
	 * or removing from it changes what this object holds, and callers should check for null before
	 * iterating.
	 */
	private List<CFProductAppFeatureTags> productAppFeatureTags; //产品app特性
	private String productDetailWapUrl; //产品详情在APP中H5链接
	private String productPics; //产品相关图片
	/**
	 * Reads 0 when never set, which under the field's own encoding means a non-electronic
	 * contract.
	 */
	private int productSubType; //合同类型 0：非电子合同 1：电子合同
	private int productType; //产品类型
	private String productTypeDesc; //产品类型描述
	private long redeemPlusStartTime; //赎回加息帐户生效时间
	/**
	 * A stored number only: it does not count down by itself and keeps its value until
	 * setRemainTime is called again.
	 */
	private long remainTime; //剩余秒数
	private String seriesId; //产品系列ID

	private String rpShortPurchaseRule; //资产端短期赎回规则
	private int redeemPlusFlag; //当日是否处于赎回加息
	private String seriesName; //产品系列名称
	/**
	 * Reads 0 when never set, which matches neither 1 nor 2 in the field's own encoding.
	 */
	private int settleMethod; //结息方式 1-到期收益 2-先息后本
	private String settleMethodName; //结息方式详细描述

	/**
	 * Returns only the stored text; it is not derived from settleMethod and can describe a
	 * different method if only one of the two was updated.
	 */
	public String getSettleMethodName() {
		return settleMethodName;
	}

	public void setSettleMethodName(String settleMethodName) {
		this.settleMethodName = settleMethodName;
	}

	private CFShareContent shareContent; //分享文案
	/**
	 * Reads 0 when never set, which under the field's own encoding means coming soon, so an object
	 * that never received a status looks upcoming.
	 */
	private int status; //产品显示状态(0:即将开售，1:开售，2:售罄，3:清标)


	private String transferRule; //转让规则
	/**
	 * Reads 0 when never set, which under the field's own encoding means transfer is closed.
	 */
	private int transferStatus; //是否开启转让(0:关闭，1:开启)

	/**
	 * The level name and userRiskLevelId are independent; setting the id leaves the name as it
	 * was.
	 */
	private String userRiskLevel; //用户风险等级名称
	private int userRiskLevelId; //用户风险等级id
	private double yearReturnRate; //年化收益
    private String yellowTag;    //角标
    private double profitAmount;   //赎回收益金额
    private double purchaseFeeRateFor10; //购买费用率
    private double profitRate;
    /**
     * No range is enforced; values such as 120 or -5 are stored and returned unchanged.
     */
    private double progress;  //进度条

	public double getPurchaseFeeRateFor10() {
		return purchaseFeeRateFor10;
	}

	public void setPurchaseFeeRateFor10(double purchaseFeeRateFor10) {
		this.purchaseFeeRateFor10 = purchaseFeeRateFor10;
	}

	public double getProfitRate() {
		return profitRate;
	}

	public void setProfitRate(double profitRate) {
		this.profitRate = profitRate;
	}

	public double getProgress() {
		return progress;
	}

	public void setProgress(double progress) {
		this.progress = progress;
	}

	public String getYellowTag() {
		return yellowTag;
	}

	public void setYellowTag(String yellowTag) {
		this.yellowTag = yellowTag;
	}

	public double getProfitAmount() {
		return profitAmount;
	}

	public void setProfitAmount(double profitAmount) {
		this.profitAmount = profitAmount;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}
	public String getAliasName() {
		return aliasName;
	}

	public void setAlreadyBuyAmount(double alreadyBuyAmount) {
		this.alreadyBuyAmount = alreadyBuyAmount;
	}
	public double getAlreadyBuyAmount() {
		return alreadyBuyAmount;
	}

	public void setBackNotice(String backNotice) {
		this.backNotice = backNotice;
	}
	public String getBackNotice() {
		return backNotice;
	}

	public void setBpShortRedeemRule(String bpShortRedeemRule) {
		this.bpShortRedeemRule = bpShortRedeemRule;
	}
	public String getBpShortRedeemRule() {
		return bpShortRedeemRule;
	}

	public void setBuyEndTime(long buyEndTime) {
		this.buyEndTime = buyEndTime;
	}
	public long getBuyEndTime() {
		return buyEndTime;
	}

	public void setBuyIncrAmount(double buyIncrAmount) {
		this.buyIncrAmount = buyIncrAmount;
	}
	public double getBuyIncrAmount() {
		return buyIncrAmount;
	}

	public void setBuyLimitAmount(double buyLimitAmount) {
		this.buyLimitAmount = buyLimitAmount;
	}
	public double getBuyLimitAmount() {
		return buyLimitAmount;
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

    public void setCanBuyAmountDesc(String canBuyAmountDesc) {
      this.canBuyAmountDesc = canBuyAmountDesc;
    }
    public String getCanBuyAmountDesc() {
      return canBuyAmountDesc;
    }
    
	public void setCode(String code) {
		this.code = code;
	}
	public String getCode() {
		return code;
	}

	public void setConfirmDesc(String confirmDesc) {
		this.confirmDesc = confirmDesc;
	}
	public String getConfirmDesc() {
		return confirmDesc;
	}

	public void setDefaultBuyAmount(double defaultBuyAmount) {
		this.defaultBuyAmount = defaultBuyAmount;
	}
	public double getDefaultBuyAmount() {
		return defaultBuyAmount;
	}

	/**
	 * The accessor names keep the field's lowercase e after get and set. Under JavaBeans naming
	 * rules these names map to the property eBankProductDesc, while setEBankProductDesc would map
	 * to EBankProductDesc instead.
	 */
	public void seteBankProductDesc(String eBankProductDesc) {
		this.eBankProductDesc = eBankProductDesc;
	}
	public String geteBankProductDesc() {
		return eBankProductDesc;
	}

	public void setExtendStr(String extendStr) {
		this.extendStr = extendStr;
	}
	public String getExtendStr() {
		return extendStr;
	}

	public void setFinanceTotalAmount(double financeTotalAmount) {
		this.financeTotalAmount = financeTotalAmount;
	}
	public double getFinanceTotalAmount() {
		return financeTotalAmount;
	}

	public void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
	}
	public long getFinishTime() {
		return finishTime;
	}

	public void setFloatFlag(int floatFlag) {
		this.floatFlag = floatFlag;
	}
	public int getFloatFlag() {
		return floatFlag;
	}

	public void setGuaranterFacade(CFGuaranterFacade guaranterFacade) {
		this.guaranterFacade = guaranterFacade;
	}
	public CFGuaranterFacade getGuaranterFacade() {
		return guaranterFacade;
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

	public void setInterestBase(double interestBase) {
		this.interestBase = interestBase;
	}
	public double getInterestBase() {
		return interestBase;
	}

	public void setInterestEndTime(long interestEndTime) {
		this.interestEndTime = interestEndTime;
	}
	public long getInterestEndTime() {
		return interestEndTime;
	}

	public void setInterestSettleTime(long interestSettleTime) {
		this.interestSettleTime = interestSettleTime;
	}
	public long getInterestSettleTime() {
		return interestSettleTime;
	}

	public void setInterestStartTime(long interestStartTime) {
		this.interestStartTime = interestStartTime;
	}
	public long getInterestStartTime() {
		return interestStartTime;
	}

	public void setInvestScopeDesc(String investScopeDesc) {
		this.investScopeDesc = investScopeDesc;
	}
	public String getInvestScopeDesc() {
		return investScopeDesc;
	}

	public void setInvestementDays(int investementDays) {
		this.investementDays = investementDays;
	}
	public int getInvestementDays() {
		return investementDays;
	}

	public void setIsAfterBuyEndTime(long isAfterBuyEndTime) {
		this.isAfterBuyEndTime = isAfterBuyEndTime;
	}
	public long getIsAfterBuyEndTime() {
		return isAfterBuyEndTime;
	}

	public void setIsCoupon(int isCoupon) {
		this.isCoupon = isCoupon;
	}
	public int getIsCoupon() {
		return isCoupon;
	}

	public void setIsForNewer(int isForNewer) {
		this.isForNewer = isForNewer;
	}
	public int getIsForNewer() {
		return isForNewer;
	}

	public void setIsInvested(int isInvested) {
		this.isInvested = isInvested;
	}
	public int getIsInvested() {
		return isInvested;
	}

	public void setIsOffline(int isOffline) {
		this.isOffline = isOffline;
	}
	public int getIsOffline() {
		return isOffline;
	}

	public void setIsPlusInterest(int isPlusInterest) {
		this.isPlusInterest = isPlusInterest;
	}
	public int getIsPlusInterest() {
		return isPlusInterest;
	}

	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}
	public int getIsSelected() {
		return isSelected;
	}

	public void setMaxYearReturnRate(double maxYearReturnRate) {
		this.maxYearReturnRate = maxYearReturnRate;
	}
	public double getMaxYearReturnRate() {
		return maxYearReturnRate;
	}

	public void setMinScale(double minScale) {
		this.minScale = minScale;
	}
	public double getMinScale() {
		return minScale;
	}

	public void setMinYearReturnRate(double minYearReturnRate) {
		this.minYearReturnRate = minYearReturnRate;
	}
	public double getMinYearReturnRate() {
		return minYearReturnRate;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}
	public String getNotice() {
		return notice;
	}

	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}
	public String getOrderStr() {
		return orderStr;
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

	public void setPreOnlineTime(long preOnlineTime) {
		this.preOnlineTime = preOnlineTime;
	}
	public long getPreOnlineTime() {
		return preOnlineTime;
	}

	/**
	 * Null until set, so calling a method on getProductAddition() before setProductAddition throws
	 * NullPointerException.
	 */
	public void setProductAddition(CFProductAddition productAddition) {
		this.productAddition = productAddition;
	}
	public CFProductAddition getProductAddition() {
		return productAddition;
	}

	public void setProductAppFeatureTags(List<CFProductAppFeatureTags> productAppFeatureTags) {
		this.productAppFeatureTags = productAppFeatureTags;
	}
	public List<CFProductAppFeatureTags> getProductAppFeatureTags() {
		return productAppFeatureTags;
	}

	public void setProductDetailWapUrl(String productDetailWapUrl) {
		this.productDetailWapUrl = productDetailWapUrl;
	}
	public String getProductDetailWapUrl() {
		return productDetailWapUrl;
	}

	public void setProductPics(String productPics) {
		this.productPics = productPics;
	}
	public String getProductPics() {
		return productPics;
	}

	public void setProductSubType(int productSubType) {
		this.productSubType = productSubType;
	}
	public int getProductSubType() {
		return productSubType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}
	public int getProductType() {
		return productType;
	}

	public void setProductTypeDesc(String productTypeDesc) {
		this.productTypeDesc = productTypeDesc;
	}
	public String getProductTypeDesc() {
		return productTypeDesc;
	}

	
	public void setRemainTime(long remainTime) {
		this.remainTime = remainTime;
	}
	public long getRemainTime() {
		return remainTime;
	}

	public void setRpShortPurchaseRule(String rpShortPurchaseRule) {
		this.rpShortPurchaseRule = rpShortPurchaseRule;
	}
	public String getRpShortPurchaseRule() {
		return rpShortPurchaseRule;
	}

	public void setRedeemPlusFlag(int redeemPlusFlag) {
		this.redeemPlusFlag = redeemPlusFlag;
	}
	public int getRedeemPlusFlag() {
		return redeemPlusFlag;
	}

	public void setRedeemPlusStartTime(long redeemPlusStartTime) {
		this.redeemPlusStartTime = redeemPlusStartTime;
	}
	public long getRedeemPlusStartTime() {
		return redeemPlusStartTime;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}
	public String getSeriesId() {
		return seriesId;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public String getSeriesName() {
		return seriesName;
	}

	public void setSettleMethod(int settleMethod) {
		this.settleMethod = settleMethod;
	}
	public int getSettleMethod() {
		return settleMethod;
	}

	public void setShareContent(CFShareContent shareContent) {
		this.shareContent = shareContent;
	}
	public CFShareContent getShareContent() {
		return shareContent;
	}

	/**
	 * Accepts any int; a value outside 0 to 3, such as 5, is stored and returned unchanged.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}

	public void setTransferRule(String transferRule) {
		this.transferRule = transferRule;
	}
	public String getTransferRule() {
		return transferRule;
	}

	public void setTransferStatus(int transferStatus) {
		this.transferStatus = transferStatus;
	}
	public int getTransferStatus() {
		return transferStatus;
	}

	public void setUserRiskLevel(String userRiskLevel) {
		this.userRiskLevel = userRiskLevel;
	}
	public String getUserRiskLevel() {
		return userRiskLevel;
	}

	public void setUserRiskLevelId(int userRiskLevelId) {
		this.userRiskLevelId = userRiskLevelId;
	}
	public int getUserRiskLevelId() {
		return userRiskLevelId;
	}

	public void setYearReturnRate(double yearReturnRate) {
		this.yearReturnRate = yearReturnRate;
	}
	public double getYearReturnRate() {
		return yearReturnRate;
	}

	/** 产品标签，以逗号分隔 */
	private String appFeatureTags;

	/**
	 * The field has no setter, so it only gets a value through means that bypass setters, such as
	 * direct field access by reflection or Java deserialization; otherwise this returns null.
	 * Nothing here splits the string into productAppFeatureTags or builds it from that list.
	 */
	public String getAppFeatureTags() {
		return appFeatureTags;
	}
}
