/*
 * Models one insurance product with its sale limits, rates, sale and interest periods, state
 * codes, series and display text. Every field is a plain value set and read through its own
 * accessor, with no checks and no field derived from another. Related facts are kept in several
 * independent fields, such as two rates, a numeric status beside a text state, and a settle method
 * with its name, so whoever fills the object must keep them consistent. The nested product
 * addition is held by reference.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 保险产品
 * 
 */
public class CFInsuranceProduct implements Serializable {
	
	/**
	 * The increment and the minimum purchase below are only stored; nothing in this class checks a
	 * purchase amount against either.
	 */
	private double buyIncrAmount;	          //递增金额
	/**
	 * The getter returns the same instance that was set, so edits made through it change this
	 * product.
	 */
	private CFProductAddition productAddition; //产品增加项
	/**
	 * This rate and profitRate are separate floats with the same label; setting one never updates
	 * the other.
	 */
	private float yearReturnRate;			  //年化收益率
	/**
	 * Total financing, already bought and remaining amounts are stored independently; the
	 * remaining amount is not computed from the other two here.
	 */
	private double financeTotalAmount;
	private long buyStartTime;					//购买开始时间，毫秒，long
	private double buyThresholdAmount;		//起购金额，元，如：1000。以投资币为最小单位
	private int investementDays; 			//投资期限，一般小于3个月是天，大于是月，如：40，表示为40天，小于730的，若有小数表示月。0表示为无期限，不可为负数
	private float profitRate;               //年化收益率
	/**
	 * This text state and the numeric status below are set separately and never reconciled in this
	 * class.
	 */
	private String orderStr;				//用于结果对应的状态,offline表示已下线,online表示线上，soldout表示销售完毕
	/**
	 * A descriptive string rather than a timestamp, unlike the long buy and interest end times.
	 */
	private String finishTime;				//结束时间的描述
	/**
	 * Any int is accepted; the listed codes are not enforced by the setter.
	 */
	private int status;                     //0待支付 1申购确认中 2成立 3收益中 6已结束 8流标
	private long buyEndTime;	            //购买结束时间
	private int productType;				//产品类型
	/**
	 * Set directly rather than calculated from the rate, term or amounts.
	 */
	private double profitAmount;
	/**
	 * Product identity also appears in the id field; the two are not linked here, so code matching
	 * products must pick one.
	 */
	private String code;                    //产品ID
	private String featureTags;             //产品说明
	private String productPics;             //产品图片
	private String productTypeDesc;         //产品类型名称
	private String aliasName;               //产品别名名称
	private double canBuyAmount;            //剩余可购数量
	private double alreadyBuyAmount;        //已购数量
	/**
	 * The numeric settle method and its descriptive name are set independently.
	 */
	private int settleMethod;               //产品结算周期分类
	private double buyLimitAmount;          //已购数量上限
	private int interestBase;               //计息基数
	/**
	 * Interest start, end and settle times are longs stored as given, with no ordering between
	 * them enforced.
	 */
	private long interestStartTime;         //计息起始时间
	private long interestEndTime;           //计息结束时间
	private String id;
	private String name;
	private String settleMethodName;        //结算方式描述     
	private long interestSettleTime;       //结算时间
	/**
	 * A String here, while the product series model keeps its series id as an int, so matching the
	 * two needs a conversion.
	 */
	private String seriesId;
	private String seriesName;
	private long remainTime;
	private long preOnlineTime;            //预发布时间
	
	public void setInterestBase(int interestBase) {
		this.interestBase = interestBase;
	}
	
	public int getInterestBase() {
		return interestBase;
	}
	
	public void setYearReturnRate(float yearReturnRate) {
		this.yearReturnRate = yearReturnRate;
	}
	public float getYearReturnRate() {
		return yearReturnRate;
	}
	public void setInterestSettleTime(long interestSettleTime) {
		this.interestSettleTime = interestSettleTime;
	}
	public long getInterestSettleTime() {
		return interestSettleTime;
	}
	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}
	public String getSeriesId() {
		return seriesId;
	}
	public void setBuyStartTime(long buyStartTime) {
		this.buyStartTime = buyStartTime;
	}
	public long getBuyStartTime() {
		return buyStartTime;
	}
	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}
	public String getAliasName() {
		return aliasName;
	}
	public void setSettleMethodName(String settleMethodName) {
		this.settleMethodName = settleMethodName;
	}
	public String getSettleMethodName() {
		return settleMethodName;
	}
	public void setBuyLimitAmount(double buyLimitAmount) {
		this.buyLimitAmount = buyLimitAmount;
	}
	public double getBuyLimitAmount() {
		return buyLimitAmount;
	}
	public void setPreOnlineTime(long preOnlineTime) {
		this.preOnlineTime = preOnlineTime;
	}
	public long getPreOnlineTime() {
		return preOnlineTime;
	}
	public void setCanBuyAmount(double canBuyAmount) {
		this.canBuyAmount = canBuyAmount;
	}
	public double getCanBuyAmount() {
		return canBuyAmount;
	}
	public void setBuyEndTime(long buyEndTime) {
		this.buyEndTime = buyEndTime;
	}
	public long getBuyEndTime() {
		return buyEndTime;
	}
	public void setFinanceTotalAmount(double financeTotalAmount) {
		this.financeTotalAmount = financeTotalAmount;
	}
	public double getFinanceTotalAmount() {
		return financeTotalAmount;
	}
	public void setInterestEndTime(long interestEndTime) {
		this.interestEndTime = interestEndTime;
	}
	public long getInterestEndTime() {
		return interestEndTime;
	}
	public void setProductPics(String productPics) {
		this.productPics = productPics;
	}
	public String getProductPics() {
		return productPics;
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
	public void setFeatureTags(String featureTags) {
		this.featureTags = featureTags;
	}
	public String getFeatureTags() {
		return featureTags;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCode() {
		return code;
	}
	public void setBuyIncrAmount(double buyIncrAmount) {
		this.buyIncrAmount = buyIncrAmount;
	}
	public double getBuyIncrAmount() {
		return buyIncrAmount;
	}
	public void setSettleMethod(int settleMethod) {
		this.settleMethod = settleMethod;
	}
	public int getSettleMethod() {
		return settleMethod;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}
	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}
	public String getFinishTime() {
		return finishTime;
	}
	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}
	public String getOrderStr() {
		return orderStr;
	}
	public void setInvestementDays(int investementDays) {
		this.investementDays = investementDays;
	}
	public int getInvestementDays() {
		return investementDays;
	}
	public void setProfitRate(float profitRate) {
		this.profitRate = profitRate;
	}
	public float getProfitRate() {
		return profitRate;
	}
	public void setAlreadyBuyAmount(double alreadyBuyAmount) {
		this.alreadyBuyAmount = alreadyBuyAmount;
	}
	public double getAlreadyBuyAmount() {
		return alreadyBuyAmount;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public void setProductAddition(CFProductAddition productAddition) {
		this.productAddition = productAddition;
	}
	public CFProductAddition getProductAddition() {
		return productAddition;
	}
	public void setRemainTime(long remainTime) {
		this.remainTime = remainTime;
	}
	public long getRemainTime() {
		return remainTime;
	}
	public void setInterestStartTime(long interestStartTime) {
		this.interestStartTime = interestStartTime;
	}
	public long getInterestStartTime() {
		return interestStartTime;
	}
	public void setBuyThresholdAmount(double buyThresholdAmount) {
		this.buyThresholdAmount = buyThresholdAmount;
	}
	public double getBuyThresholdAmount() {
		return buyThresholdAmount;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setProductType(int productType) {
		this.productType = productType;
	}
	public int getProductType() {
		return productType;
	}	
}
