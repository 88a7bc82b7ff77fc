/*
 * Holds the result data of a payment order: amounts, limits, dates, redemption channel, error
 * text, a nested recommended product and a nested CFPayInfoConfirmVo. Every field is private and
 * reached through a setter that stores its argument and a getter that returns it, with no checks
 * and no derived values. Most dates are kept as strings, while interestEndTimeLong and lockEndTime
 * are longs, and the class never converts between the two forms.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * Serializing an instance also writes recommendProduct and infoConfirmVo, so each of their types
 * must be serializable for that to succeed; CFPayInfoConfirmVo is.
 */
public class CFPayOrderInfo implements Serializable {

    private double actualAmount;
    private String productName;
    private String confirmShareTime;//（首次派息日）
    /**
     * Held apart from the string interestEndTime; setting one leaves the other as it was, so the
     * two can disagree.
     */
    private long interestEndTimeLong;
    /**
     * Though its comment lists 0 and 1, the field is a String, so callers compare text, and an
     * unset value is null rather than 0.
     */
    private String periodProfitRedeemDesc;//(0：未到赎回时间，1：已可以开始赎回资金)
    private String sendConfirmFileTime;//（分享时间）
    private long lockEndTime;
    /**
     * Stored separately from recommendProduct; nothing here keeps this ID in step with that
     * object.
     */
    private String recommendProductId; //“以买换卖”的产品id
    /**
     * Unset, this reads 0, the first case in its comment; redeemChannelDesc is a separate string
     * and is not derived from it.
     */
    private int redeemChannel;//赎回渠道（0 极简 1 民生）
    private String redeemChannelDesc; //第三方返回的赎回状态描述
    private String policyNo;
    private String finalInterestEndTime;
    private String paySuccessTime;
    /**
     * An int rather than a boolean, so its getter is getIsFirstOrder and any int can be stored;
     * unset it reads 0.
     */
    private int isFirstOrder; //是否为首笔
    /**
     * canBuyAmount and maxBuyLimit are independent doubles; the class caps neither orderAmount nor
     * payAmount by either of them.
     */
    private double canBuyAmount; //最大买入
    private String interestStartTime;
    private String interestEndTime;
    private String interestSettleTime;
    /**
     * codeAmount is kept apart from orderAmount, payAmount and actualAmount; no sum or difference
     * among them is computed here.
     */
    private double codeAmount;
    private String interestDisplayTime;// （起息日）
    private String firstSettleTime; //（到期时间）
    private double orderAmount;
    private double maxBuyLimit; //可购买 最大额度
    /**
     * errDesc and errTitle are set separately and stay null unless set, so one can be null while
     * the other is not, and display code must check each.
     */
    private String errDesc; //错误描述
    private String errTitle; //错误描述title
    /**
     * The setter stores the object it receives, not a copy, so later changes to that object show
     * through getRecommendProduct.
     */
    private CFRecommendProduct recommendProduct;
    private double payAmount;
    private String phone; //开户时的手机号
    /**
     * Stored by reference like recommendProduct and null until set, so callers of getInfoConfirmVo
     * must check for null before reading card or phone fields from it.
     */
    private CFPayInfoConfirmVo infoConfirmVo; //支付成功的返回信息
    private String orderId;

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setCanBuyAmount(double canBuyAmount) {
        this.canBuyAmount = canBuyAmount;
    }

    public double getCanBuyAmount() {
        return canBuyAmount;
    }

    public void setCodeAmount(double codeAmount) {
        this.codeAmount = codeAmount;
    }

    public double getCodeAmount() {
        return codeAmount;
    }

    public void setConfirmShareTime(String confirmShareTime) {
        this.confirmShareTime = confirmShareTime;
    }

    public String getConfirmShareTime() {
        return confirmShareTime;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrTitle(String errTitle) {
        this.errTitle = errTitle;
    }

    public String getErrTitle() {
        return errTitle;
    }

    public void setFinalInterestEndTime(String finalInterestEndTime) {
        this.finalInterestEndTime = finalInterestEndTime;
    }

    public String getFinalInterestEndTime() {
        return finalInterestEndTime;
    }

    public void setFirstSettleTime(String firstSettleTime) {
        this.firstSettleTime = firstSettleTime;
    }

    public String getFirstSettleTime() {
        return firstSettleTime;
    }

    public void setInfoConfirmVo(CFPayInfoConfirmVo infoConfirmVo) {
        this.infoConfirmVo = infoConfirmVo;
    }

    public CFPayInfoConfirmVo getInfoConfirmVo() {
        return infoConfirmVo;
    }

    public void setInterestDisplayTime(String interestDisplayTime) {
        this.interestDisplayTime = interestDisplayTime;
    }

    public String getInterestDisplayTime() {
        return interestDisplayTime;
    }

    public void setInterestEndTime(String interestEndTime) {
        this.interestEndTime = interestEndTime;
    }

    public String getInterestEndTime() {
        return interestEndTime;
    }

    public void setInterestEndTimeLong(long interestEndTimeLong) {
        this.interestEndTimeLong = interestEndTimeLong;
    }

    public long getInterestEndTimeLong() {
        return interestEndTimeLong;
    }

    public void setInterestSettleTime(String interestSettleTime) {
        this.interestSettleTime = interestSettleTime;
    }

    public String getInterestSettleTime() {
        return interestSettleTime;
    }

    public void setInterestStartTime(String interestStartTime) {
        this.interestStartTime = interestStartTime;
    }

    public String getInterestStartTime() {
        return interestStartTime;
    }

    public void setIsFirstOrder(int isFirstOrder) {
        this.isFirstOrder = isFirstOrder;
    }

    public int getIsFirstOrder() {
        return isFirstOrder;
    }

    public void setLockEndTime(long lockEndTime) {
        this.lockEndTime = lockEndTime;
    }

    public long getLockEndTime() {
        return lockEndTime;
    }

    public void setMaxBuyLimit(double maxBuyLimit) {
        this.maxBuyLimit = maxBuyLimit;
    }

    public double getMaxBuyLimit() {
        return maxBuyLimit;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPaySuccessTime(String paySuccessTime) {
        this.paySuccessTime = paySuccessTime;
    }

    public String getPaySuccessTime() {
        return paySuccessTime;
    }

    public void setPeriodProfitRedeemDesc(String periodProfitRedeemDesc) {
        this.periodProfitRedeemDesc = periodProfitRedeemDesc;
    }

    public String getPeriodProfitRedeemDesc() {
        return periodProfitRedeemDesc;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setRecommendProduct(CFRecommendProduct recommendProduct) {
        this.recommendProduct = recommendProduct;
    }

    public CFRecommendProduct getRecommendProduct() {
        return recommendProduct;
    }

    public void setRecommendProductId(String recommendProductId) {
        this.recommendProductId = recommendProductId;
    }

    public String getRecommendProductId() {
        return recommendProductId;
    }

    public void setRedeemChannel(int redeemChannel) {
        this.redeemChannel = redeemChannel;
    }

    public int getRedeemChannel() {
        return redeemChannel;
    }

    public void setRedeemChannelDesc(String redeemChannelDesc) {
        this.redeemChannelDesc = redeemChannelDesc;
    }

    public String getRedeemChannelDesc() {
        return redeemChannelDesc;
    }

    public void setSendConfirmFileTime(String sendConfirmFileTime) {
        this.sendConfirmFileTime = sendConfirmFileTime;
    }

    public String getSendConfirmFileTime() {
        return sendConfirmFileTime;
    }
}
