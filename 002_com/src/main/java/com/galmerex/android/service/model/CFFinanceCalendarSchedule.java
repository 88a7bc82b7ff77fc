/*
 * Holds one calendar schedule entry as three independent values: an amount, an id and a status.
 * Each is set and read through its own setter and getter, with no checks and no derived values.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFinanceCalendarSchedule  implements Serializable {

    private double orderAmount;

    private long scheduleId;

    private int status;

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }
    public double getOrderAmount() {
        return this.orderAmount;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }
    public long getScheduleId() {
        return this.scheduleId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return this.status;
    }

}
