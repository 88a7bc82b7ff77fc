/*
 * Carries one product record as a mutable bean: sale-window and interest-period timestamps as
 * longs, purchase amounts and rates as doubles, flags and type codes as ints, display text as
 * strings, plus nested transfer-addition, share-content and feature-tag objects. Every method is a
 * one-line getter or setter, so data moves in and out only by assignment, with no parsing,
 * derivation or cross-field checking. Because the class implements Serializable, Java object
 * serialization writes every field, including any non-null nested objects and list, and those
 * objects must themselves be serializable or the write throws NotSerializableException.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 产品外观
 */
public class CFProductFacade implements Serializable {

/**
	 * 别名
	 */ 
	private String aliasName;

/**
	 * 备注
	 */ 
	private String backNotice;

/**
	 * 购买截止时间
	 */ 
	private long buyEndTime;

/**
	 * 认购增量（元） 
	 */
	private double buyIncrAmount;

/**
	 * 个人最大认购金额（元）
	 */ 
	private double buyLimitAmount;

/**
	 * 购买起售时间
	 */ 
	private long buyStartTime;

/**
	 * 起购金额（元）
	 */ 
	private double buyThresholdAmount;

/**
	 * 可购买金额描述
	 */ 
	private String canBuyAmountDesc;

/**
	 * 产品Code
	 */ 
	private String code;

/**
	 * 默认购买金额
	 */ 
	private double defaultBuyAmount;

/**
	 * 扩展字段
	 */ 
	private String extendStr;

/**
	 * 截止销售时间
	 */ 
	private long finishTime;

/**
	 * icon图片
	 */ 
	private String icon;

/**
	 * ID
	 */ 
	private String id;

/**
	 * 收益计算基准
	 */ 
	private double interestBase;

/**
	 * 计息结束时间
	 */ 
	private long interestEndTime;

/**
	 * 赎回到账（结算）时间
	 */ 
	private long interestSettleTime;

/**
	 * 计息开始时间
	 */ 
	private long interestStartTime;

/**
	 * 产品期限，单位天
	 */ 
	private int investementDays;

/**
	 * 产品名称
	 */
	private String name;

/**
	 * 距离购买结束时间
	 */ 
	private long isAfterBuyEndTime;

	/**
	 * 是否是红包、代金券类型的产品
	 */
	private int isCoupon;

	/**
	 * 是否新手产品
	 */
	private int isForNewer;

	/**
	 * 是否已经投资
	 */
	private int isInvested;

	/**
	 * 是否加息
	 */ 
	private int isPlusInterest;

/**
	 * 是否选中
	 */
	private int isSelected;

/**
	 * 公告
	 */ 
	private String notice;

/**
	 * 排序
	 */ 
	private String orderStr;

/**
	 * 加息额，没有则为0
	 */ 
	private double plusInterestAmount;

/**
	 * 加息天数，没有则为0
	 */ 
	private int plusInterestDays;

/**
	 * 预上线时间
	 */ 
	private long preOnlineTime;

/**
	 * 转让类产品的额外字段信息
	 */ 

	private CFTransferProductAddition productAddition;

/**
	 * 产品特性标签
	 */ 
	private List<CFProductAppFeatureTags> productAppFeatureTags;

/**
	 * 详情页wap地址
	 */ 
	private String productDetailWapUrl;

/**
	 * 图片
	 */ 
	private String productPics;

/**
	 * 产品子类型
	 */ 
	private int productSubType;

/**
	 * 产品类型
	 */ 
	private int productType;

/**
	 * 产品类型描述
	 */ 
	private String productTypeDesc;

/**
	 * 收益金额，没有则为0
	 */ 
	private double profitAmount;

/**
	 * 收益率，没有则为0
	 */ 
	private double profitRate;

/**
	 * 产品销售进度
	 */ 
	private double progress;

/**
	 * 剩余时长
	 */ 
	private long remainTime;

/**
	 * 系列ID
	 */ 
	private String seriesId;

/**
	 * 系列名称
	 */ 
	private String seriesName;

/**
	 * 结算方式
	 */ 
	private int settleMethod;

/**
	 * 结算方式名称
	 */ 
	private String settleMethodName;

/**
	 * 分享内容
	 */ 

	private CFShareContent shareContent;

/**
	 * 状态
	 */ 
	private int status;

/**
	 * 用户风险等级
	 */ 
	private String userRiskLevel;

/**
	 * 用户风险等级ID
	 */ 
	private int userRiskLevelId;

/**
	 * 年化收益，没有则为0
	 */ 
	private double yearReturnRate;

/**
	 * 标注
	 */
	private String yellowTag;

	/**
	 * Like each setter in this class, this only assigns the argument. Null, empty or any other
	 * value is stored as given, and a field that is never set keeps the language default: null for
	 * references, 0 for numbers.
	 */
	public void setAliasName(String aliasName) {
		 this.aliasName = aliasName;
	 }

	public String getAliasName() {
		 return aliasName;
	 }

	public void setBackNotice(String backNotice) {
		 this.backNotice = backNotice;
	 }

	public String getBackNotice() {
		 return backNotice;
	 }

	/**
	 * Timestamps are plain longs, and no unit or order is enforced here. A buyEndTime earlier than
	 * buyStartTime, or a finishTime before either, is kept as is, so code that reads the sale
	 * window has to compare the values itself.
	 */
	public void setBuyEndTime(long buyEndTime) {
		 this.buyEndTime = buyEndTime;
	 }

	public long getBuyEndTime() {
		 return buyEndTime;
	 }

	/**
	 * Amounts are binary doubles, so decimal values are approximate: 0.1 + 0.2 evaluates to
	 * 0.30000000000000004. A step test such as amount % buyIncrAmount == 0 can therefore be false
	 * for amounts that look like exact multiples.
	 */
	public void setBuyIncrAmount(double buyIncrAmount) {
		 this.buyIncrAmount = buyIncrAmount;
	 }

	public double getBuyIncrAmount() {
		 return buyIncrAmount;
	 }

	/**
	 * Threshold, limit, increment and default amount are independent fields. For example, a
	 * threshold of 1000 with a limit of 500 is accepted and returned unchanged.
	 */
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

	/**
	 * The default amount is not clamped to the threshold-to-limit range or rounded to the
	 * increment, so a caller that prefills an input from it gets exactly the value that was set.
	 */
	public void setDefaultBuyAmount(double defaultBuyAmount) {
		 this.defaultBuyAmount = defaultBuyAmount;
	 }

	public double getDefaultBuyAmount() {
		 return defaultBuyAmount;
	 }

	public void setExtendStr(String extendStr) {
		 this.extendStr = extendStr;
	 }

	public String getExtendStr() {
		 return extendStr;
	 }

	public void setFinishTime(long finishTime) {
		 this.finishTime = finishTime;
	 }

	public long getFinishTime() {
		 return finishTime;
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

	/**
	 * Any int is accepted here, including 0 or a negative count. No day count is derived from
	 * interestStartTime and interestEndTime, so the stored count and those timestamps can
	 * disagree.
	 */
	public void setInvestementDays(int investementDays) {
		 this.investementDays = investementDays;
	 }

	public int getInvestementDays() {
		 return investementDays;
	 }

	/**
	 * Although the name reads like a flag, this field is a long, and the accessors are
	 * getIsAfterBuyEndTime and setIsAfterBuyEndTime. The value is stored and returned without
	 * interpretation.
	 */
	public void setIsAfterBuyEndTime(long isAfterBuyEndTime) {
		 this.isAfterBuyEndTime = isAfterBuyEndTime;
	 }

	public long getIsAfterBuyEndTime() {
		 return isAfterBuyEndTime;
	 }

	/**
	 * isCoupon, isForNewer, isInvested, isPlusInterest and isSelected are ints, not booleans. This
	 * class gives no meaning to particular values, accepts any int, and leaves each at 0 until it
	 * is set.
	 */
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

	/**
	 * The boost amount and boost day count are kept apart from isPlusInterest, and setting any one
	 * of the three leaves the others unchanged. A reader can therefore see isPlusInterest set
	 * while both numbers are still 0, or the reverse.
	 */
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
	 * The passed object is stored by reference, so later changes to it are visible through
	 * getProductAddition. A null argument is kept, and the getter then returns null.
	 */
	public void setProductAddition(CFTransferProductAddition productAddition) {
		 this.productAddition = productAddition;
	 }

	public CFTransferProductAddition getProductAddition() {
		 return productAddition;
	 }

	/**
	 * The list is kept by reference, not copied. Adding or removing tags on the caller's list
	 * afterward changes what this object holds, and a null list stays null rather than becoming
	 * empty.
	 */
	public void setProductAppFeatureTags(List<CFProductAppFeatureTags>productAppFeatureTags) {
		 this.productAppFeatureTags = productAppFeatureTags;
	 }

	/**
	 * Returns the stored list instance itself, so a caller that modifies it changes this object.
	 * The result is null if the setter was never called or was given null.
	 */
	public List<CFProductAppFeatureTags>getProductAppFeatureTags() {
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

	/**
	 * Status, product type, sub-type and settle method are raw int codes whose values are not
	 * defined in this class. The text fields beside them, such as productTypeDesc and
	 * settleMethodName, are set separately and are not kept in step with them.
	 */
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

	public void setProfitAmount(double profitAmount) {
		 this.profitAmount = profitAmount;
	 }

	public double getProfitAmount() {
		 return profitAmount;
	 }

	public void setProfitRate(double profitRate) {
		 this.profitRate = profitRate;
	 }

	public double getProfitRate() {
		 return profitRate;
	 }

	/**
	 * Progress can be any double: no range such as 0 to 1 or 0 to 100 is imposed, and it is not
	 * computed from any amount here.
	 */
	public void setProgress(double progress) {
		 this.progress = progress;
	 }

	public double getProgress() {
		 return progress;
	 }

	public void setRemainTime(long remainTime) {
		 this.remainTime = remainTime;
	 }

	public long getRemainTime() {
		 return remainTime;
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

	public void setSettleMethodName(String settleMethodName) {
		 this.settleMethodName = settleMethodName;
	 }

	public String getSettleMethodName() {
		 return settleMethodName;
	 }

	public void setShareContent(CFShareContent shareContent) {
		 this.shareContent = shareContent;
	 }

	public CFShareContent getShareContent() {
		 return shareContent;
	 }

	public void setStatus(int status) {
		 this.status = status;
	 }

	public int getStatus() {
		 return status;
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

	/**
	 * The annual return rate, profitRate and profitAmount are separate stored values with no
	 * conversion between them, so a rate can be set while the amount stays 0.
	 */
	public void setYearReturnRate(double yearReturnRate) {
		 this.yearReturnRate = yearReturnRate;
	 }

	public double getYearReturnRate() {
		 return yearReturnRate;
	 }

	public void setYellowTag(String yellowTag) {
		 this.yellowTag = yellowTag;
	 }

	public String getYellowTag() {
		 return yellowTag;
	 }
}
