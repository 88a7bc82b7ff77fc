/*
 * Two paths feed one check: onViewInflated marks the view ready, onUserVisible fires on each
 * visible hint, and both call loadIfNeeded, so loadData runs on whichever arrives second. It also
 * offers a default empty-state setup for an EmptyView.
 */
package com.galmerex.android.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.EmptyView;

/**
 * Loads its data once, the first time the page is visible to the user and its view has been inflated.
 */
public abstract class BaseLazyPagerFragment extends BasePagerFragment {

    private boolean dataLoaded = false;
    private boolean viewReady = false;

    public BaseLazyPagerFragment() {
    }

    @Override
    public void onViewInflated(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        super.onViewInflated(savedInstanceState, inflater, container);
        viewReady = true;
        loadIfNeeded();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        tryLazyLoad();
    }


    private void tryLazyLoad() {
        loadIfNeeded();
    }

    private void loadIfNeeded() {
        // Example: the visible hint arrives before inflation, so the first check fails on
        // viewReady and the later onViewInflated passes. dataLoaded is set only after loadData
        // returns, and neither flag is reset here, so a recreated view does not reload.
        if (userVisible && !dataLoaded && viewReady) {
            loadData();
            dataLoaded = true;
        }
    }

    /**
     * Shows the box icon and fixed text, with the reload button hidden.
     */
    public void showEmptyView(@NonNull EmptyView emptyView) {
        emptyView.setIconVisibility(View.VISIBLE);
        emptyView.setEmptyIcon(R.drawable.blank_box);
        emptyView.showReloadButton(false, null);
        emptyView.setEmptyText("暂无数据");
        emptyView.setVisibility(View.VISIBLE);
    }

    protected abstract void loadData();

}
