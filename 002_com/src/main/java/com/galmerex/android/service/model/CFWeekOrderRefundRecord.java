/*
 * Records a single refund: amount, status and the time it succeeded or failed.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWeekOrderRefundRecord implements Serializable {
    private double refundAmount;//退款金额
    private int refundStatus;//退款状态，0：退款中，1：退款成功，2：退款失败
    /**
     * A long that reads 0 until set; nothing here ties it to refundStatus.
     */
    private long refundTime;//退款成功/失败时间（收益到账时间）

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public long getRefundTime() {
        return refundTime;
    }
}
