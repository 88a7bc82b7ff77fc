/*
 * Immutable fund search fragment event that holds a keyword and an event type. Building it from a
 * keyword always gives EVENT_TYPE_RESULT. Building it from a type gives an empty keyword rather
 * than null.
 */
package com.galmerex.android.common.model.eventtype.search;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * {@link android.support.v4.app.Fragment}事件类
 *
 */

public final class FundsSearchFragmentEvent {

    @IntDef({EVENT_TYPE_RESULT, EVENT_TYPE_HOT_SEARCH})
    @Retention(RetentionPolicy.SOURCE)
    @interface EventType {}

    /**
     * These values equal FundsSearchActivityOtherEvent's codes, so the number alone does not
     * identify the event class.
     */
    public static final int EVENT_TYPE_RESULT = 0x105;
    public static final int EVENT_TYPE_HOT_SEARCH = 0x106;

    @NonNull
    private final String keyWord;

    @EventType
    private final int eventType;

    public FundsSearchFragmentEvent(@EventType int eventType) {
        this.keyWord = "";
        this.eventType = eventType;
    }

    public FundsSearchFragmentEvent(@NonNull String keyWord) {
        this.keyWord = keyWord;
        this.eventType = EVENT_TYPE_RESULT;
    }

    @NonNull
    public String getKeyWord() {
        return keyWord;
    }

    @EventType
    public int getEventType() {
        return eventType;
    }

}
