/*
 * Holds one order's data as plain mutable state: amounts, day counts, time values, status codes
 * and display strings, each in a private field. Every field is reached only through a matching
 * getter and setter. No method computes, checks or links values: each setter stores its argument
 * as given and each getter returns the stored value, so callers may fill fields in any order and
 * read them back unchanged. Fields never set keep Java defaults: 0 for int, long and double, false
 * for boolean and null for String.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * Declares no constructor, so the implicit no-argument one creates every instance. Implementing
 * Serializable lets a whole instance, with all these fields, be written out and restored.
 */
public class CFOrderInfo implements Serializable {


    //定期字段
    private int floatFlag;//(是否保本保底  0无保底  1保底)
    /**
     * Same pattern as floatFlag: an unset value reads 0, the first case in its comment, and
     * nothing here turns the int into a boolean.
     */
    private int prepaymentStatus;//(是否可提前赎回0不可以 1可以)
    /**
     * Also defaults to 0 when unset; callers see no difference between "not sent" and the 0 case.
     */
    private int policyEffective; //（保单是否生效 0 无 1生效）
    /**
     * Held as a double, so counts that are not whole numbers can be stored; no rounding is applied
     * on set or get.
     */
    private double holdingAmount;//(持有份数）
    /**
     * Paired by name with minTotalReturnAmount on the next line; no code requires the max to be at
     * least the min, so a caller comparing them must handle either order.
     */
    private double maxTotalReturnAmount;//(最大到期实际总收益）
    private double minTotalReturnAmount;
    /**
     * Held apart from the max and min totals above; setting any one of the three never updates the
     * others.
     */
    private double totalReturnAmount;//(预计持有到期总收益）
    /**
     * No method adds today's value into alreadyReturnAmount; each field changes only through its
     * own setter.
     */
    private double todayReturnAmount;//(今日收益)
    private double alreadyReturnAmount;//(累计派发的收益)
    /**
     * Has no link in code to plusPercent or plusDays below; all three are set separately.
     */
    private double totalPlusAmount;
    //私募增添的字段
    private String confirmFile;//确认书
    private int ebankInvestPhase;//网银购买阶段
    /**
     * userNote and wapUrl are plain strings stored as given; the class neither trims nor checks
     * their content.
     */
    private String userNote;
    private String wapUrl;
    /**
     * interestSettleTime and preCloseTime are longs whose unit this class does not fix; an unset
     * one reads 0.
     */
    private long interestSettleTime;//下一个派息日期
    private long preCloseTime;//提前赎回日期

    /**
     * The three investment day counts have no checked relation: investementDays need not lie
     * between minInvestementDays and maxInvestementDays.
     */
    private int investementDays; //投资天数
    private int maxInvestementDays; //最大投资天数
    private int minInvestementDays; //最小投资天数
    /**
     * remainDays and its max and min forms follow the same rule; an unset count reads 0, which
     * cannot be told apart from zero days left.
     */
    private int remainDays; //剩余天数
    private int maxRemainDays;
    private int minRemainDays;
    /**
     * orderAmount, payAmount and actualAmount are three separate doubles, none derived from
     * another, so one order can carry a different value in each.
     */
    private double orderAmount;
    /**
     * This upper and lower pair sits beside maxTotalReturnAmount and minTotalReturnAmount as a
     * second, independent pair; nothing keeps the two pairs equal.
     */
    private double totalReturnAmountUpper;//预计最大到期总收益（上限）
    private double totalReturnAmountLower;//预计最大到期总收益（下限）
    private String productId;
    /**
     * The purchase, start and end times are separate longs, and the code never checks that start
     * comes before end. If only interestEndTime is set to 100, interestEndTime minus
     * interestStartTime gives 100, because the start still reads 0, so a caller computing a span
     * must confirm both are set.
     */
    private long expectedPurchaseTime;//（申购时间）
    private long interestStartTime;//(起息时间)
    private long interestEndTime;//(到期时间)
    /**
     * finalInterestEndTime, maxInterestEndTime and minInterestEndTime are held apart from
     * interestEndTime; reading one never falls back to another when it is 0.
     */
    private long finalInterestEndTime;//(最迟到期时间)
    private long maxInterestEndTime; //延期到期时间上限
    private long minInterestEndTime; //延期到期时间下限
    /**
     * Any int can be stored here; an unset value reads 0, the first case its comment lists.
     */
    private int redeemChannel;// 赎回渠道（0 极简 1 民生）
    private String productName;
    private String orderId;
    /**
     * Status and type codes are raw ints with no constants defined in this class, so their
     * meanings live in the code that reads them.
     */
    private int orderStatus;
    private int productType;
    private int productSubType;
    private String note; //赎回状态描述
    /**
     * canTransferNow and newOrder default to false, so an instance built without them reads as
     * neither transferable nor new.
     */
    private boolean canTransferNow; //是否为转让中状态
    private boolean newOrder; //是否为最近申购 12个小时内
    /**
     * newOrderTips is set separately from newOrder; a non-null tip can sit beside a false flag.
     */
    private String newOrderTips;
    private double payAmount;//支付金额
    /**
     * Kept as given; no code here counts it down, so it keeps the last value set.
     */
    private long payRemainTime;
    private long orderTime;
    private int payChannel;
    /**
     * No setter clears payFailedReason, so it keeps its value until setPayFailedReason is called
     * again, whatever paySuccessTime holds.
     */
    private String payFailedReason;
    private long paySuccessTime;
    /**
     * A stored flag, not computed from interestStartTime, so it can disagree with the time fields
     * if callers set only one of them.
     */
    private boolean beforeInterestStartTime;
    /**
     * plusPercent and plusDays are set separately; no method applies the rate to the days or to
     * any amount.
     */
    private double plusPercent;// 剩余天数增收比率
    private int plusDays;
    private String icon;
    /**
     * The bank card fields are plain strings; this class applies no masking or format check, so
     * getBankCardNo returns exactly what was set.
     */
    private String cardType;
    private String bankCardNo;
    private String bankName;
    /**
     * yearReturnRate lies between yearReturnRateLower and yearReturnRateUpper only if callers set
     * it that way; nothing enforces the range, and yearReturnAmount is not derived from any rate.
     */
    private double yearReturnAmount;
    private double yearReturnRateLower;
    private double yearReturnRateUpper;
    private double yearReturnRate;
    /**
     * Settlement, transfer and confirm codes below are unchecked ints that read 0 when unset.
     */
    private int settleMethod;//到期结息方式
    private String transferProductId; //转让产品ID
    private int transferSettleStatus;// 转让结息状态，0 未结息 1 已结息
    private int transferStatus;//产品转让状态
    private long transferTime;
    /**
     * returnTime and returnAmountTime are independent longs; neither is taken from the other or
     * from interestSettleTime.
     */
    private long returnTime;//分红时间
    private long returnAmountTime;//收益派发时间
    private double returnAmount;//收益金额
    private double transferAmount;//转让金额
    private int confirmStatus;//是否需要上传资料
    private double tax;//税额
    private int ieReturnWay;//派息方式

    //定期宝的字段
    private int holdingDays;//持有天数
    /**
     * saveAmount is a plain double with no link in code to orderAmount or any return amount.
     */
    private double saveAmount;// 节省利息金额

    /**
     * Every setter in this class assigns its argument with no validation, so NaN, infinite or
     * negative doubles pass through unchanged.
     */
    public void setAlreadyReturnAmount(double alreadyReturnAmount) {
        this.alreadyReturnAmount = alreadyReturnAmount;
    }

    public double getAlreadyReturnAmount() {
        return alreadyReturnAmount;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBeforeInterestStartTime(boolean beforeInterestStartTime) {
        this.beforeInterestStartTime = beforeInterestStartTime;
    }

    /**
     * Boolean getters use the is prefix, so under JavaBeans naming this one maps to the property
     * beforeInterestStartTime.
     */
    public boolean isBeforeInterestStartTime() {
        return beforeInterestStartTime;
    }

    public void setCanTransferNow(boolean canTransferNow) {
        this.canTransferNow = canTransferNow;
    }

    /**
     * Under the same naming, isCanTransferNow maps to the property canTransferNow, matching the
     * field.
     */
    public boolean isCanTransferNow() {
        return canTransferNow;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setConfirmFile(String confirmFile) {
        this.confirmFile = confirmFile;
    }

    public String getConfirmFile() {
        return confirmFile;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public void setEbankInvestPhase(int ebankInvestPhase) {
        this.ebankInvestPhase = ebankInvestPhase;
    }

    public int getEbankInvestPhase() {
        return ebankInvestPhase;
    }

    public void setExpectedPurchaseTime(long expectedPurchaseTime) {
        this.expectedPurchaseTime = expectedPurchaseTime;
    }

    public long getExpectedPurchaseTime() {
        return expectedPurchaseTime;
    }

    public void setFinalInterestEndTime(long finalInterestEndTime) {
        this.finalInterestEndTime = finalInterestEndTime;
    }

    public long getFinalInterestEndTime() {
        return finalInterestEndTime;
    }

    public void setFloatFlag(int floatFlag) {
        this.floatFlag = floatFlag;
    }

    public int getFloatFlag() {
        return floatFlag;
    }

    public void setHoldingAmount(double holdingAmount) {
        this.holdingAmount = holdingAmount;
    }

    public double getHoldingAmount() {
        return holdingAmount;
    }

    public void setHoldingDays(int holdingDays) {
        this.holdingDays = holdingDays;
    }

    public int getHoldingDays() {
        return holdingDays;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIeReturnWay(int ieReturnWay) {
        this.ieReturnWay = ieReturnWay;
    }

    public int getIeReturnWay() {
        return ieReturnWay;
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

    public void setMaxRemainDays(int maxRemainDays) {
        this.maxRemainDays = maxRemainDays;
    }

    public int getMaxRemainDays() {
        return maxRemainDays;
    }

    public void setMaxTotalReturnAmount(double maxTotalReturnAmount) {
        this.maxTotalReturnAmount = maxTotalReturnAmount;
    }

    public double getMaxTotalReturnAmount() {
        return maxTotalReturnAmount;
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

    public void setMinRemainDays(int minRemainDays) {
        this.minRemainDays = minRemainDays;
    }

    public int getMinRemainDays() {
        return minRemainDays;
    }

    public void setMinTotalReturnAmount(double minTotalReturnAmount) {
        this.minTotalReturnAmount = minTotalReturnAmount;
    }

    public double getMinTotalReturnAmount() {
        return minTotalReturnAmount;
    }

    public void setNewOrder(boolean newOrder) {
        this.newOrder = newOrder;
    }

    /**
     * Maps to the property newOrder under JavaBeans naming and returns false unless
     * setNewOrder(true) was called.
     */
    public boolean isNewOrder() {
        return newOrder;
    }

    public void setNewOrderTips(String newOrderTips) {
        this.newOrderTips = newOrderTips;
    }

    public String getNewOrderTips() {
        return newOrderTips;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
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

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayFailedReason(String payFailedReason) {
        this.payFailedReason = payFailedReason;
    }

    public String getPayFailedReason() {
        return payFailedReason;
    }

    public void setPayRemainTime(long payRemainTime) {
        this.payRemainTime = payRemainTime;
    }

    public long getPayRemainTime() {
        return payRemainTime;
    }

    public void setPaySuccessTime(long paySuccessTime) {
        this.paySuccessTime = paySuccessTime;
    }

    public long getPaySuccessTime() {
        return paySuccessTime;
    }

    public void setPlusDays(int plusDays) {
        this.plusDays = plusDays;
    }

    public int getPlusDays() {
        return plusDays;
    }

    public void setPlusPercent(double plusPercent) {
        this.plusPercent = plusPercent;
    }

    public double getPlusPercent() {
        return plusPercent;
    }

    public void setPolicyEffective(int policyEffective) {
        this.policyEffective = policyEffective;
    }

    public int getPolicyEffective() {
        return policyEffective;
    }

    public void setPreCloseTime(long preCloseTime) {
        this.preCloseTime = preCloseTime;
    }

    public long getPreCloseTime() {
        return preCloseTime;
    }

    public void setPrepaymentStatus(int prepaymentStatus) {
        this.prepaymentStatus = prepaymentStatus;
    }

    public int getPrepaymentStatus() {
        return prepaymentStatus;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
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

    public void setRedeemChannel(int redeemChannel) {
        this.redeemChannel = redeemChannel;
    }

    public int getRedeemChannel() {
        return redeemChannel;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public void setReturnAmount(double returnAmount) {
        this.returnAmount = returnAmount;
    }

    public double getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmountTime(long returnAmountTime) {
        this.returnAmountTime = returnAmountTime;
    }

    public long getReturnAmountTime() {
        return returnAmountTime;
    }

    public void setReturnTime(long returnTime) {
        this.returnTime = returnTime;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public void setSaveAmount(double saveAmount) {
        this.saveAmount = saveAmount;
    }

    public double getSaveAmount() {
        return saveAmount;
    }

    public void setSettleMethod(int settleMethod) {
        this.settleMethod = settleMethod;
    }

    public int getSettleMethod() {
        return settleMethod;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getTax() {
        return tax;
    }

    public void setTodayReturnAmount(double todayReturnAmount) {
        this.todayReturnAmount = todayReturnAmount;
    }

    public double getTodayReturnAmount() {
        return todayReturnAmount;
    }

    public void setTotalPlusAmount(double totalPlusAmount) {
        this.totalPlusAmount = totalPlusAmount;
    }

    public double getTotalPlusAmount() {
        return totalPlusAmount;
    }

    public void setTotalReturnAmount(double totalReturnAmount) {
        this.totalReturnAmount = totalReturnAmount;
    }

    public double getTotalReturnAmount() {
        return totalReturnAmount;
    }

    public void setTotalReturnAmountLower(double totalReturnAmountLower) {
        this.totalReturnAmountLower = totalReturnAmountLower;
    }

    public double getTotalReturnAmountLower() {
        return totalReturnAmountLower;
    }

    public void setTotalReturnAmountUpper(double totalReturnAmountUpper) {
        this.totalReturnAmountUpper = totalReturnAmountUpper;
    }

    public double getTotalReturnAmountUpper() {
        return totalReturnAmountUpper;
    }

    public void setTransferAmount(double transferAmount) {
        this.transferAmount = transferAmount;
    }

    public double getTransferAmount() {
        return transferAmount;
    }

    public void setTransferProductId(String transferProductId) {
        this.transferProductId = transferProductId;
    }

    public String getTransferProductId() {
        return transferProductId;
    }

    public void setTransferSettleStatus(int transferSettleStatus) {
        this.transferSettleStatus = transferSettleStatus;
    }

    public int getTransferSettleStatus() {
        return transferSettleStatus;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    public void setTransferTime(long transferTime) {
        this.transferTime = transferTime;
    }

    public long getTransferTime() {
        return transferTime;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public String getUserNote() {
        return userNote;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setYearReturnAmount(double yearReturnAmount) {
        this.yearReturnAmount = yearReturnAmount;
    }

    public double getYearReturnAmount() {
        return yearReturnAmount;
    }

    public void setYearReturnRate(double yearReturnRate) {
        this.yearReturnRate = yearReturnRate;
    }

    public double getYearReturnRate() {
        return yearReturnRate;
    }

    public void setYearReturnRateLower(double yearReturnRateLower) {
        this.yearReturnRateLower = yearReturnRateLower;
    }

    public double getYearReturnRateLower() {
        return yearReturnRateLower;
    }

    public void setYearReturnRateUpper(double yearReturnRateUpper) {
        this.yearReturnRateUpper = yearReturnRateUpper;
    }

    public double getYearReturnRateUpper() {
        return yearReturnRateUpper;
    }

    /** 订单编号 (the same as orderId, under the name the order screens read) */
    private String id;
    /** 付款银行卡尾号 */
    private String bankCardId;
    /** 到账金额 */
    private double actualAmount;

    /**
     * id and orderId are separate fields: setId does not change orderId and setOrderId does not
     * change id, so a caller that reads both must set both.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * bankCardId is a separate string from bankCardNo; neither is derived from the other.
     */
    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    /**
     * actualAmount is declared after the methods but, like every field, starts at 0.0 and changes
     * only through setActualAmount.
     */
    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }
}
