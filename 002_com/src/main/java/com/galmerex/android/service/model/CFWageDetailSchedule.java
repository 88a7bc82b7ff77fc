/*
 * Holds the settings and state of one deduction schedule: account and card references, amount, day
 * of execution, creation and execution times, period count, status and termination month. Both
 * CFWageDetailData and CFWageScheduleData use this type as their schedule node, so changing its
 * fields changes both payloads.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageDetailSchedule implements Serializable {
    private String accountId;//账户id
    private String bankCardId;//绑定的银行卡id
    /**
     * Only the tail of the card number is kept; the full number is not part of this object.
     */
    private String bankCardNoTail;//银行卡尾号
    private String bankName;//发布的银行名称
    private int count;//期数
    /**
     * Times are longs that stay 0 until set, so a zero means "not supplied" as much as a real
     * instant.
     */
    private long createTime;//创建时间
    /**
     * No range check: a value such as 31 is stored as is, whatever the month's length.
     */
    private int dayOfMonth;//执行日号
    private long execDate;//扣款按执行日期
    /**
     * Double amount, subject to floating-point rounding when summed.
     */
    private double orderAmount;//金额
    private long scheduleId;//扣款计划/薪计划id
    /**
     * Raw int code; this class defines no meaning for its values.
     */
    private int status;//扣款计划/薪计划状态
    /**
     * Text, null until set.
     */
    private String terminatedMonth;//薪计划终止月份

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardNoTail(String bankCardNoTail) {
        this.bankCardNoTail = bankCardNoTail;
    }

    public String getBankCardNoTail() {
        return bankCardNoTail;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setExecDate(long execDate) {
        this.execDate = execDate;
    }

    public long getExecDate() {
        return execDate;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTerminatedMonth(String terminatedMonth) {
        this.terminatedMonth = terminatedMonth;
    }

    public String getTerminatedMonth() {
        return terminatedMonth;
    }

}
