/*
 * Immutable pair of a hash code and a remaining time, so a receiver can pick the product by hash
 * code and read its remaining time.
 */
package com.galmerex.android.common.model.eventtype;

/**
 * 专属产品EVENT
 */
public class ExclusiveProductEvent {

    // 唯一识别专属产品的hashcode
    private final int hashcode;
    // 剩余时间
    private final long surplusTime;

    public ExclusiveProductEvent(int hashcode, long surplusTime) {
        this.hashcode = hashcode;
        this.surplusTime = surplusTime;
    }

    public int getHashcode() {
        return hashcode;
    }

    public long getSurplusTime() {
        return surplusTime;
    }

}
