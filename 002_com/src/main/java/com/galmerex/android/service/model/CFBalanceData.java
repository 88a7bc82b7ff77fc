/*
 * Carries the balance figures: the balance amount, the minimum amount and day range for fixed-term
 * purchases, three annual return rates and a count of orders being withdrawn. It is a flat holder
 * with one getter and setter per field and no derived values.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBalanceData implements Serializable {

    /**
     * 余额
     */
    private double balanceAmount;

    /**
     * 定期起投金额
     */
    private double fixBuyAmountLower;

    /**
     * 定期投资天数下限
     */
    private int fixInvestDayLower;

    /**
     * 定期投资天数上限
     */
    private int fixInvestDayUpper;

    /**
     * 最大年化收益
     */
    private double maxYearReturnRate;

    /**
     * 理财金年化收益
     */
    private double mfYearReturnRate;

    /**
     * 最小年化收益
     */
    private double minYearReturnRate;

    /**
     * 赎回中订单数
     */
    private int withdrawingOrderCount;

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setFixBuyAmountLower(double fixBuyAmountLower) {
        this.fixBuyAmountLower = fixBuyAmountLower;
    }

    public double getFixBuyAmountLower() {
        return fixBuyAmountLower;
    }

    /**
     * fixInvestDayLower and fixInvestDayUpper accept any ints. A range such as 7 to 365 is only as
     * consistent as the caller makes it.
     */
    public void setFixInvestDayLower(int fixInvestDayLower) {
        this.fixInvestDayLower = fixInvestDayLower;
    }

    public int getFixInvestDayLower() {
        return fixInvestDayLower;
    }

    public void setFixInvestDayUpper(int fixInvestDayUpper) {
        this.fixInvestDayUpper = fixInvestDayUpper;
    }

    public int getFixInvestDayUpper() {
        return fixInvestDayUpper;
    }

    /**
     * maxYearReturnRate and minYearReturnRate bound a range that nothing here enforces.
     * mfYearReturnRate is stored separately and need not fall between them.
     */
    public void setMaxYearReturnRate(double maxYearReturnRate) {
        this.maxYearReturnRate = maxYearReturnRate;
    }

    public double getMaxYearReturnRate() {
        return maxYearReturnRate;
    }

    public void setMfYearReturnRate(double mfYearReturnRate) {
        this.mfYearReturnRate = mfYearReturnRate;
    }

    public double getMfYearReturnRate() {
        return mfYearReturnRate;
    }

    public void setMinYearReturnRate(double minYearReturnRate) {
        this.minYearReturnRate = minYearReturnRate;
    }

    public double getMinYearReturnRate() {
        return minYearReturnRate;
    }

    /**
     * withdrawingOrderCount defaults to 0, which a reader cannot tell apart from a value that was
     * never set.
     */
    public void setWithdrawingOrderCount(int withdrawingOrderCount) {
        this.withdrawingOrderCount = withdrawingOrderCount;
    }

    public int getWithdrawingOrderCount() {
        return withdrawingOrderCount;
    }
}
