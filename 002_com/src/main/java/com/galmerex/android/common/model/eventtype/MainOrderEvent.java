/*
 * Carries the unpaid order count in a public, reassignable field.
 */
package com.galmerex.android.common.model.eventtype;

/**
 * 主页内的订单提示
 */
public class MainOrderEvent {

    public int unpaidOrderCount;

    public MainOrderEvent(int unpaidOrderCount) {
        this.unpaidOrderCount = unpaidOrderCount;
    }
}
