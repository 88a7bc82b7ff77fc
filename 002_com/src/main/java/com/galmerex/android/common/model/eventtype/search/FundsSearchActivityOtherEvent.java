/*
 * Carries one of two codes, ADDED or HIDDEN_SOFT_KEYBOARD, with no setter, so the code cannot
 * change after construction. The public constructor chains to the private one and then stores the
 * code.
 */
package com.galmerex.android.common.model.eventtype.search;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 基金搜索页事件类
 *
 */

public final class FundsSearchActivityOtherEvent {

    @IntDef({ADDED, HIDDEN_SOFT_KEYBOARD})
    @Retention(RetentionPolicy.SOURCE)
    @interface EventType {}

    public static final int ADDED = 0x105;
    public static final int HIDDEN_SOFT_KEYBOARD = 0x106;

    @EventType
    private int eventType;

    /**
     * Private, so every instance is built through the int constructor.
     */
    private FundsSearchActivityOtherEvent() {
    }

    public FundsSearchActivityOtherEvent(@EventType int eventType) {
        this();
        this.eventType = eventType;
    }

    @EventType
    public int getEventType() {
        return eventType;
    }

}
