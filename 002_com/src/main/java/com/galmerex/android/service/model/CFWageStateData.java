/*
 * Snapshot of one wage plan's state: amount, execution date and day of month, schedule id and
 * status.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageStateData implements Serializable {
    private double amount;//薪资金额
    private long execDate;//执行日期
    /**
     * Kept separately from execDate; nothing here keeps the two in step.
     */
    private int execDayOfMonth;//执行日号
    private long scheduleId;//扣款计划ID
    /**
     * The status codes exist only in the comment; nothing here rejects values outside 0 to 4.
     */
    private int status;//薪计划的状态 0：开启 1、结束 2、暂停 3、4元开启 4、4元结束

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setExecDate(long execDate) {
        this.execDate = execDate;
    }

    public long getExecDate() {
        return execDate;
    }

    public void setExecDayOfMonth(int execDayOfMonth) {
        this.execDayOfMonth = execDayOfMonth;
    }

    public int getExecDayOfMonth() {
        return execDayOfMonth;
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
