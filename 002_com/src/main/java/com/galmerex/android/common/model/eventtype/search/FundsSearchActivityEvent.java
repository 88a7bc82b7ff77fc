/*
 * Immutable fund-search-page event in one of two shapes: a single result with refresh false, or a
 * result list with refresh true. Each constructor leaves the other shape's field null, so
 * isRefresh tells a receiver which getter has data.
 */
package com.galmerex.android.common.model.eventtype.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galmerex.android.service.model.CFFundSearchResult;

import java.util.List;

/**
 * 基金搜索页事件类
 *
 */

public final class FundsSearchActivityEvent {

    @Nullable
    private final CFFundSearchResult result;
    private final boolean refresh;
    @Nullable
    private final List<CFFundSearchResult> resultList;


    public FundsSearchActivityEvent(@NonNull CFFundSearchResult result) {
        this.result = result;
        refresh = false;
        resultList = null;
    }

    /**
     * Marks the event as a refresh and stores the list reference as given.
     */
    public FundsSearchActivityEvent(@NonNull List<CFFundSearchResult> resultList) {
        this.result = null;
        this.refresh = true;
        this.resultList = resultList;
    }

    @Nullable
    public CFFundSearchResult getResult() {
        return result;
    }

    @Nullable
    public List<CFFundSearchResult> getResultList() {
        return resultList;
    }

    public boolean isRefresh() {
        return refresh;
    }

}
