/*
 * Immutable carrier of one type value; the constructor argument named exclusiveType is stored as
 * performanceType.
 */
package com.galmerex.android.common.model.eventtype;

/**
 * 通过定时器样式显示专属产品
 */
public class PerformanceEvent {

    // 专属产品类型
    private final int performanceType;

    public PerformanceEvent(int exclusiveType)
    {
        this.performanceType=exclusiveType;
    }

    public int getPerformanceType()
    {
        return performanceType;
    }

}
