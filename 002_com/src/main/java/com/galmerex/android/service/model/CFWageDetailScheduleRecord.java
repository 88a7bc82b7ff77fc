/*
 * Records one deduction attempt under a schedule: the month it belongs to, amount, time, status,
 * any failure reason and whether it was run by hand. scheduleId matches the field of the same name
 * on CFWageDetailSchedule, and id identifies the record itself.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageDetailScheduleRecord implements Serializable {
    private String accountId;//账户id
    private String execMonth;
    /**
     * Null unless set; nothing here ties it to a particular status value.
     */
    private String failReason;
    private long id;
    /**
     * Because the field begins with "is", the accessors come out as setIsMunualExec and
     * isIsMunualExec; renaming either changes the property name bean-based mappers see.
     */
    private boolean isMunualExec;//是否为手动执行
    private double orderAmount;//金额
    /**
     * A long, 0 until set.
     */
    private long scheduleDate;//扣款时间
    private long scheduleId;//扣款计划id
    private int status; //扣款状态

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setExecMonth(String execMonth) {
        this.execMonth = execMonth;
    }

    public String getExecMonth() {
        return execMonth;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setIsMunualExec(boolean isMunualExec) {
        this.isMunualExec = isMunualExec;
    }

    /**
     * Returns false until setIsMunualExec(true) is called.
     */
    public boolean isIsMunualExec() {
        return isMunualExec;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setScheduleDate(long scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public long getScheduleDate() {
        return scheduleDate;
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

}
