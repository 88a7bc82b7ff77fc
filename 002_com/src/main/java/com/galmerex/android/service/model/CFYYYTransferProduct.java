/*
 * Holds transfer-related figures as a mutable, serializable bean: its own id plus the order and
 * product ids it belongs to, money amounts and rates, int status codes and raw long moments. Each
 * setter stores its argument unchanged and each getter returns it, with no checks.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field makes older serialized instances
 * unreadable.
 */
public class CFYYYTransferProduct implements Serializable{

    private long createTime;
    private double fee;
    /**
     * fee and feeRate are stored separately; setting feeRate to 0.01 with financeTotalAmount at
     * 1000 leaves fee at whatever was last set, not 10.
     */
    private double feeRate;
    private double financeTotalAmount;
    /**
     * The three ids are plain Strings, null until set; nothing checks their format or that they
     * match an existing order or product.
     */
    private String id;
    private String orderId;
    private String productId;
    private double returnAmount;
    private int settleStatus;
    private long settleTime;
    /**
     * status and settleStatus are separate int codes that accept any value; setting one does not
     * change the other or settleTime.
     */
    private int status;
    private long transferEndTime;
    private double yearReturnRate;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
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

    public void setFinanceTotalAmount(double financeTotalAmount) {
        this.financeTotalAmount = financeTotalAmount;
    }

    public double getFinanceTotalAmount() {
        return financeTotalAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setReturnAmount(double returnAmount) {
        this.returnAmount = returnAmount;
    }

    public double getReturnAmount() {
        return returnAmount;
    }

    public void setSettleStatus(int settleStatus) {
        this.settleStatus = settleStatus;
    }

    public int getSettleStatus() {
        return settleStatus;
    }

    public void setSettleTime(long settleTime) {
        this.settleTime = settleTime;
    }

    public long getSettleTime() {
        return settleTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTransferEndTime(long transferEndTime) {
        this.transferEndTime = transferEndTime;
    }

    public long getTransferEndTime() {
        return transferEndTime;
    }

    public void setYearReturnRate(double yearReturnRate) {
        this.yearReturnRate = yearReturnRate;
    }

    public double getYearReturnRate() {
        return yearReturnRate;
    }
}
