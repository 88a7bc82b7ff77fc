/*
 * Event carrying one of four action codes plus an all flag, which is false unless the two-argument
 * constructor sets it. Neither value can change after construction, because there are no setters.
 */
package com.galmerex.android.common.model.eventtype.unpaid;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UnPaidGuideFragmentEvent {

    public static final int ACTION_FINANCE_OR_TRANSFER_CLOSE = 1;
    public static final int ACTION_FINANCE_OR_TRANSFER_ADD = 2;
    public static final int ACTION_PAID_CHECKED = 3;
    public static final int ACTION_ALL_CLOSE = 4;

    /**
     * This is a lint-only constraint on the codes 1 to 4, and the constructors do not check the
     * value at run time.
     */
    @IntDef({ACTION_FINANCE_OR_TRANSFER_CLOSE, ACTION_FINANCE_OR_TRANSFER_ADD,
            ACTION_PAID_CHECKED, ACTION_ALL_CLOSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }

    private @ActionType
    int actionType;

    private boolean all = false;

    public UnPaidGuideFragmentEvent(@ActionType int actionType) {
        this.actionType = actionType;
    }

    public UnPaidGuideFragmentEvent(@ActionType int actionType, boolean all) {
        this.actionType = actionType;
        this.all = all;
    }

    public boolean isAll() {
        return all;
    }

    public @ActionType int getActionType() {
        return actionType;
    }

}
