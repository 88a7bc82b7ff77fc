/*
 * Carries the detail figures of one order as a mutable, serializable bean: money amounts and rates
 * as doubles, day counts and status codes as ints, moments as raw longs, flags as booleans,
 * display text as Strings, and references to a list of CFBankInterests, a CFYYYOtherOrderExtra, a
 * CFYYYOrderInfo and a CFYYYPersonDetail. Each field has one setter that stores its argument
 * unchanged and one getter that returns it, with no checks and no field computed from another.
 * Whoever fills the object must keep related values, such as the min/max bounds, consistent. Unset
 * fields read back as 0, 0.0, false or null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping any field changes it, and bytes written before such a change then
 * fail to deserialize with InvalidClassException.
 */
public class CFYYYOrderExtra implements Serializable {

    /**
     * Amounts in this class are binary doubles, which can't hold most decimal fractions exactly:
     * adding 0.1 and 0.2 gives 0.30000000000000004, so totals built from these fields can differ
     * from the expected cents in the last digits.
     */
    private double displayAmount;   //展示金额
    private int hesitantPeriod;     //犹豫期天数
    private int lockPeriod;         //封闭期天数
    private double returnAmount;    //收益
    /**
     * Like the other long time fields here, this is stored exactly as given, with no unit or time
     * zone conversion; if it is never set it reads back as 0, which can't be told apart from an
     * explicit 0.
     */
    private long returnTime;
    private double alreadyReturnAmountAndTax;
    private double tax;
    private double fee;
    /**
     * Because the field name already starts with is, the getter becomes isIsInvestStartTime and
     * the setter setIsInvestStartTime; the JavaBeans property derived from them is
     * isInvestStartTime, the same as the field, and it reads false until set. The same pattern
     * holds for isBuyStartTime.
     */
    private boolean isInvestStartTime;
    private boolean isBuyStartTime;
    private long expectedReturnTime;
    private long expectedPurchaseTime;
    private long lastHesitantDate;
    private boolean beforeInterestStartTime;
    private int investPhase; //投资期阶段
    private String cardType;
    private long payRemainTime;
    private String policyNo;
    private double totalPlusAmount;  //加息总金额
    private double yearReturnAmount; //年化收益
    private String finalYearReturnRateDesc; //退出预期年化收益
    private double finalYearReturnRate; //退出预期年化收益(数值)
    private double unlockYearRate;
    private boolean newOrder;
    /**
     * Held as an int rather than a boolean, so the setter accepts any value, not just 0 and 1, and
     * an unset order reads 0; hasRecords and transferBtnStat are plain ints in the same way.
     */
    private int isTransferOrder; //是否可转让
    private int holdingDays; //持续天数
    private int transferBtnStat; //转让按钮
    private String transferBtnDesc; //转让按钮描述
    private String noticeDesc;
    private int remainDays;
    private double holdingAmount;
    /**
     * Null until setInterests is called; an empty list and a null list are two distinct states
     * here, and the getter does not turn one into the other.
     */
    private List<CFBankInterests> interests;
    /**
     * When an instance is serialized, the objects referenced by orderExtra, orderInfo,
     * personDetail and interests are written with it, so every object actually held there must be
     * serializable at that moment or writeObject throws NotSerializableException.
     */
    private CFYYYOtherOrderExtra orderExtra;
    private CFYYYOrderInfo orderInfo;
    private double profitExcludeTax;
    private long lastLockDate;
    private long successReturnTime; //回款时间
    private CFYYYPersonDetail personDetail;
    private String contractAndAgreement;
    private String notice;
    /**
     * minRemainDays and maxRemainDays are set one at a time with no check that min is not above
     * max; setting only maxRemainDays to 30 leaves minRemainDays at 0.
     */
    private int maxRemainDays;
    private int minRemainDays;
    /**
     * These four bounds, upper/lower and max/min total return, are independent fields: none is
     * derived from another or from returnAmount, so changing one leaves the others as they were.
     */
    private double totalReturnAmountUpper;
    private double totalReturnAmountLower;
    private double maxTotalReturnAmount;
    private double minTotalReturnAmount;
    /**
     * Stored on its own, not computed from lockPeriod or lastLockDate; setting lockPeriod to 30
     * leaves this value unchanged, and the same holds for diffHesitantPeriod against
     * hesitantPeriod.
     */
    private int diffLockPeriod;
    private int diffHesitantPeriod;
    private double todayReturnAmount;
    private String redeemTips;
    private String newOrderTips;
    private int hasRecords;
    private double feeRate; //出借人费率

    public void setAlreadyReturnAmountAndTax(double alreadyReturnAmountAndTax) {
        this.alreadyReturnAmountAndTax = alreadyReturnAmountAndTax;
    }

    public double getAlreadyReturnAmountAndTax() {
        return alreadyReturnAmountAndTax;
    }

    public void setBeforeInterestStartTime(boolean beforeInterestStartTime) {
        this.beforeInterestStartTime = beforeInterestStartTime;
    }

    public boolean isBeforeInterestStartTime() {
        return beforeInterestStartTime;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setContractAndAgreement(String contractAndAgreement) {
        this.contractAndAgreement = contractAndAgreement;
    }

    public String getContractAndAgreement() {
        return contractAndAgreement;
    }

    public void setDiffHesitantPeriod(int diffHesitantPeriod) {
        this.diffHesitantPeriod = diffHesitantPeriod;
    }

    public int getDiffHesitantPeriod() {
        return diffHesitantPeriod;
    }

    public void setDiffLockPeriod(int diffLockPeriod) {
        this.diffLockPeriod = diffLockPeriod;
    }

    public int getDiffLockPeriod() {
        return diffLockPeriod;
    }

    public void setDisplayAmount(double displayAmount) {
        this.displayAmount = displayAmount;
    }

    public double getDisplayAmount() {
        return displayAmount;
    }

    public void setExpectedPurchaseTime(long expectedPurchaseTime) {
        this.expectedPurchaseTime = expectedPurchaseTime;
    }

    public long getExpectedPurchaseTime() {
        return expectedPurchaseTime;
    }

    public void setExpectedReturnTime(long expectedReturnTime) {
        this.expectedReturnTime = expectedReturnTime;
    }

    public long getExpectedReturnTime() {
        return expectedReturnTime;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getFee() {
        return fee;
    }

    public void setFeeRate(double feeRate) {
        this.feeRate = feeRate;
    }

    public double getFeeRate() {
        return feeRate;
    }

    public void setFinalYearReturnRate(double finalYearReturnRate) {
        this.finalYearReturnRate = finalYearReturnRate;
    }

    public double getFinalYearReturnRate() {
        return finalYearReturnRate;
    }

    public void setFinalYearReturnRateDesc(String finalYearReturnRateDesc) {
        this.finalYearReturnRateDesc = finalYearReturnRateDesc;
    }

    public String getFinalYearReturnRateDesc() {
        return finalYearReturnRateDesc;
    }

    public void setHasRecords(int hasRecords) {
        this.hasRecords = hasRecords;
    }

    public int getHasRecords() {
        return hasRecords;
    }

    public void setHesitantPeriod(int hesitantPeriod) {
        this.hesitantPeriod = hesitantPeriod;
    }

    public int getHesitantPeriod() {
        return hesitantPeriod;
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

    /**
     * Stores the caller's list reference itself, not a copy, so later adds or removes on that list
     * show up through getInterests; passing null clears the field.
     */
    public void setInterests(List<CFBankInterests> interests) {
        this.interests = interests;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this order's data
     * directly; returns null if no list was set.
     */
    public List<CFBankInterests> getInterests() {
        return interests;
    }

    public void setInvestPhase(int investPhase) {
        this.investPhase = investPhase;
    }

    public int getInvestPhase() {
        return investPhase;
    }

    public void setIsBuyStartTime(boolean isBuyStartTime) {
        this.isBuyStartTime = isBuyStartTime;
    }

    public boolean isIsBuyStartTime() {
        return isBuyStartTime;
    }

    public void setIsInvestStartTime(boolean isInvestStartTime) {
        this.isInvestStartTime = isInvestStartTime;
    }

    public boolean isIsInvestStartTime() {
        return isInvestStartTime;
    }

    public void setIsTransferOrder(int isTransferOrder) {
        this.isTransferOrder = isTransferOrder;
    }

    public int getIsTransferOrder() {
        return isTransferOrder;
    }

    public void setLastHesitantDate(long lastHesitantDate) {
        this.lastHesitantDate = lastHesitantDate;
    }

    public long getLastHesitantDate() {
        return lastHesitantDate;
    }

    public void setLastLockDate(long lastLockDate) {
        this.lastLockDate = lastLockDate;
    }

    public long getLastLockDate() {
        return lastLockDate;
    }

    public void setLockPeriod(int lockPeriod) {
        this.lockPeriod = lockPeriod;
    }

    public int getLockPeriod() {
        return lockPeriod;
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

    public boolean isNewOrder() {
        return newOrder;
    }

    public void setNewOrderTips(String newOrderTips) {
        this.newOrderTips = newOrderTips;
    }

    public String getNewOrderTips() {
        return newOrderTips;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice() {
        return notice;
    }

    public void setNoticeDesc(String noticeDesc) {
        this.noticeDesc = noticeDesc;
    }

    public String getNoticeDesc() {
        return noticeDesc;
    }

    /**
     * Keeps the given object by reference, and getOrderExtra returns that same object, so edits
     * made through either side are seen by the other; the same holds for orderInfo and
     * personDetail.
     */
    public void setOrderExtra(CFYYYOtherOrderExtra orderExtra) {
        this.orderExtra = orderExtra;
    }

    public CFYYYOtherOrderExtra getOrderExtra() {
        return orderExtra;
    }

    public void setOrderInfo(CFYYYOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public CFYYYOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setPayRemainTime(long payRemainTime) {
        this.payRemainTime = payRemainTime;
    }

    public long getPayRemainTime() {
        return payRemainTime;
    }

    public void setPersonDetail(CFYYYPersonDetail personDetail) {
        this.personDetail = personDetail;
    }

    public CFYYYPersonDetail getPersonDetail() {
        return personDetail;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setProfitExcludeTax(double profitExcludeTax) {
        this.profitExcludeTax = profitExcludeTax;
    }

    public double getProfitExcludeTax() {
        return profitExcludeTax;
    }

    public void setRedeemTips(String redeemTips) {
        this.redeemTips = redeemTips;
    }

    public String getRedeemTips() {
        return redeemTips;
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

    public void setReturnTime(long returnTime) {
        this.returnTime = returnTime;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public void setSuccessReturnTime(long successReturnTime) {
        this.successReturnTime = successReturnTime;
    }

    public long getSuccessReturnTime() {
        return successReturnTime;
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

    public void setTransferBtnDesc(String transferBtnDesc) {
        this.transferBtnDesc = transferBtnDesc;
    }

    public String getTransferBtnDesc() {
        return transferBtnDesc;
    }

    public void setTransferBtnStat(int transferBtnStat) {
        this.transferBtnStat = transferBtnStat;
    }

    public int getTransferBtnStat() {
        return transferBtnStat;
    }

    public void setUnlockYearRate(double unlockYearRate) {
        this.unlockYearRate = unlockYearRate;
    }

    public double getUnlockYearRate() {
        return unlockYearRate;
    }

    /**
     * The value read back is exactly the one last stored; it is not recomputed from returnAmount,
     * holdingAmount or any rate in this class or in orderInfo.
     */
    public void setYearReturnAmount(double yearReturnAmount) {
        this.yearReturnAmount = yearReturnAmount;
    }

    public double getYearReturnAmount() {
        return yearReturnAmount;
    }
}
