/*
 * Event telling its receiver which of two fragment kinds, finance (1) or transfer (2), was
 * selected, with the int restricted at compile time by FragmentType.
 */
package com.galmerex.android.common.model.eventtype.unpaid;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FinanceSelectedEvent {

    public static final int FRAGMENT_TYPE_FINANCE = 1;
    public static final int FRAGMENT_TYPE_TRANSFER = 2;

    /**
     * Source-retention IntDef: lint flags values other than 1 or 2, but nothing rejects them at
     * run time.
     */
    @IntDef({FRAGMENT_TYPE_FINANCE, FRAGMENT_TYPE_TRANSFER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FragmentType {
    }

    private @FragmentType int fragmentType;

    public FinanceSelectedEvent(@FragmentType int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public @FragmentType int getFragmentType() {
        return fragmentType;
    }
}
