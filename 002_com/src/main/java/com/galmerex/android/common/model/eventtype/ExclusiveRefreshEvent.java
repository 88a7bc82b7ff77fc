/*
 * Immutable carrier of one exclusive-product type value, set in the constructor and read through
 * getExclusiveType.
 */
package com.galmerex.android.common.model.eventtype;

/**
 * 专属产品Event
 */
public class ExclusiveRefreshEvent {

    // 专属产品类型
    private final int exclusiveType;

    public ExclusiveRefreshEvent(int exclusiveType) {
        this.exclusiveType = exclusiveType;
    }

    public int getExclusiveType() {
        return exclusiveType;
    }
}
