/*
 * Immutable wrapper around a list of fund search results. The list reference is stored as passed,
 * so later changes to that list show through getSearchResults.
 */
package com.galmerex.android.common.model.eventtype.search;

import android.support.annotation.NonNull;

import com.galmerex.android.service.model.CFFundSearchResult;

import java.util.List;

/**
 * 基金搜索历史事件类
 *
 */

public final class FundsSearchHistoryEvent {

    @NonNull
    private final List<CFFundSearchResult> searchResults;

    public FundsSearchHistoryEvent(@NonNull List<CFFundSearchResult> searchResults) {
        this.searchResults = searchResults;
    }

    @NonNull
    public List<CFFundSearchResult> getSearchResults() {
        return searchResults;
    }

}
