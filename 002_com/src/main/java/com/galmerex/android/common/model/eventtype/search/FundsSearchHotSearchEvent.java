/*
 * Immutable wrapper for one fund search result; the constructor stores the given reference, and
 * getResult returns it unchanged.
 */
package com.galmerex.android.common.model.eventtype.search;

import android.support.annotation.NonNull;

import com.galmerex.android.service.model.CFFundSearchResult;

/**
 * 基金热门搜索事件类
 *
 */

public final class FundsSearchHotSearchEvent {

    @NonNull
    private final CFFundSearchResult result;

    public FundsSearchHotSearchEvent(@NonNull CFFundSearchResult result) {
        this.result = result;
    }

    @NonNull
    public CFFundSearchResult getResult() {
        return result;
    }

}
