/*
 * Holds one entry of a product listing as a serializable bean: identity and display strings, sale
 * and interest-period timestamps, purchase limits, total, bought and remaining amounts, a
 * min-to-max return range, int flags and codes, a nested CFProductAddition and a list of feature
 * tags. Each method reads or writes a single field, so no amount, rate or progress is derived
 * inside the class. Many field names match CFProductFacade, but the two types share no inheritance
 * and nothing here converts one into the other. CFProductsByPeriod carries a list of these
 * entries.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFProductListDetail implements Serializable{

/**
	 * 别名
	 */ 
	private String aliasName;

/**
	 * 已认购金额（元）
	 */ 
	private double alreadyBuyAmount;

/**
	 * App产品特性标签
	 */ 
	private String appFeatureTags;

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
	 * 可购买金额（元）当前可购买量
	 */ 
	private double canBuyAmount;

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
	 * 产品特性标签
	 */ 
	private String featureTags;

/**
	 * 总金额（元）
	 */ 
	private double financeTotalAmount;

/**
	 * 截止销售时间
	 */ 
	private long finishTime;

/**
	 * 是否浮动
	 */ 
	private int floatFlag;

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
	 * 距离购买结束时间
	 */ 
	private long isAfterBuyEndTime;

/**
	 * 是否新手产品
	 */ 
	private int isForNewer;

/**
	 * 是否加息
	 */ 
	private int isPlusInterest;

/**
	 * 最高年化收益
	 */ 
	private double maxYearReturnRate;

/**
	 * 最低年化收益
	 */ 
	private double minYearReturnRate;

/**
	 * 产品名称
	 */ 
	private String name;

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
	 * 产品额外字段信息
	 */ 
	private CFProductAddition productAddition;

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
	 * 状态
	 */ 
	private int status;

/**
	 * 标签类型
	 */ 
	private int tagImg;

/**
	 * 转让状态
	 */ 
	private int transferStatus;

/**
	 * wap地址
	 */ 
	private String wapUrl;

/**
	 * 年化收益，没有则为0
	 */ 
	private double yearReturnRate;

	/**
	 * Each setter in this class only assigns its argument. Null strings, negative amounts or
	 * unexpected codes are stored unchanged, and unset fields read as null or 0.
	 */
	public void setAliasName(String aliasName) {
		 this.aliasName = aliasName;
	 }

	public String getAliasName() {
		 return aliasName;
	 }

	/**
	 * The already-bought, can-buy and total amounts are stored independently. With a total of
	 * 10000 and 4000 already bought, canBuyAmount is not computed as 6000 here; it holds whatever
	 * value was last set.
	 */
	public void setAlreadyBuyAmount(double alreadyBuyAmount) {
		 this.alreadyBuyAmount = alreadyBuyAmount;
	 }

	public double getAlreadyBuyAmount() {
		 return alreadyBuyAmount;
	 }

	/**
	 * This string of tags sits alongside featureTags and the productAppFeatureTags list. The three
	 * are set separately, and none is parsed into another here.
	 */
	public void setAppFeatureTags(String appFeatureTags) {
		 this.appFeatureTags = appFeatureTags;
	 }

	public String getAppFeatureTags() {
		 return appFeatureTags;
	 }

	/**
	 * Start, end, finish, pre-online and interest timestamps are unordered longs with no unit
	 * checked, so an end before its start is stored as given.
	 */
	public void setBuyEndTime(long buyEndTime) {
		 this.buyEndTime = buyEndTime;
	 }

	public long getBuyEndTime() {
		 return buyEndTime;
	 }

	/**
	 * The increment is a binary double, so a remainder test like 0.3 % 0.1 gives about
	 * 0.09999999999999998 rather than 0. Step checks built on this value can therefore reject
	 * amounts that look exact.
	 */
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

	/**
	 * canBuyAmount is not capped at buyLimitAmount or raised to buyThresholdAmount, so a value
	 * below the threshold is kept. canBuyAmountDesc is not regenerated when this amount changes.
	 */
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

	public void setFeatureTags(String featureTags) {
		 this.featureTags = featureTags;
	 }

	public String getFeatureTags() {
		 return featureTags;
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

	/**
	 * floatFlag is an int with no values defined in this class. It has no effect on the min and
	 * max return fields.
	 */
	public void setFloatFlag(int floatFlag) {
		 this.floatFlag = floatFlag;
	 }

	public int getFloatFlag() {
		 return floatFlag;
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

	public void setInvestementDays(int investementDays) {
		 this.investementDays = investementDays;
	 }

	public int getInvestementDays() {
		 return investementDays;
	 }

	/**
	 * The long named isAfterBuyEndTime is kept and returned as a raw number. It is not recomputed
	 * from buyEndTime.
	 */
	public void setIsAfterBuyEndTime(long isAfterBuyEndTime) {
		 this.isAfterBuyEndTime = isAfterBuyEndTime;
	 }

	public long getIsAfterBuyEndTime() {
		 return isAfterBuyEndTime;
	 }

	/**
	 * isForNewer and isPlusInterest are int flags. Any int is accepted, and each reads 0 until it
	 * is set.
	 */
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

	/**
	 * No order is enforced between maxYearReturnRate and minYearReturnRate, so a max of 5.0 with a
	 * min of 6.5 is stored as given. yearReturnRate is a third, separate value and need not fall
	 * between them.
	 */
	public void setMaxYearReturnRate(double maxYearReturnRate) {
		 this.maxYearReturnRate = maxYearReturnRate;
	 }

	public double getMaxYearReturnRate() {
		 return maxYearReturnRate;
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
	 * The type here is CFProductAddition, whereas CFProductFacade holds a
	 * CFTransferProductAddition, so the objects cannot be moved directly between the two beans.
	 * The object is stored by reference.
	 */
	public void setProductAddition(CFProductAddition productAddition) {
		 this.productAddition = productAddition;
	 }

	public CFProductAddition getProductAddition() {
		 return productAddition;
	 }

	/**
	 * The list is stored by reference, not copied, and the getter below returns that same
	 * instance. Edits made through either side change this object, and a null list stays null.
	 */
	public void setProductAppFeatureTags(List<CFProductAppFeatureTags>productAppFeatureTags) {
		 this.productAppFeatureTags = productAppFeatureTags;
	 }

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

	/**
	 * status and transferStatus are independent int codes with no meaning defined here. Setting
	 * one does not change the other.
	 */
	public void setStatus(int status) {
		 this.status = status;
	 }

	public int getStatus() {
		 return status;
	 }

	/**
	 * tagImg holds an int, not an image or an address. Its values are not interpreted in this
	 * class.
	 */
	public void setTagImg(int tagImg) {
		 this.tagImg = tagImg;
	 }

	public int getTagImg() {
		 return tagImg;
	 }

	public void setTransferStatus(int transferStatus) {
		 this.transferStatus = transferStatus;
	 }

	public int getTransferStatus() {
		 return transferStatus;
	 }

	/**
	 * wapUrl and productDetailWapUrl are separate strings. Neither is checked as a well-formed
	 * address, and neither falls back to the other.
	 */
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
