package com.galmerex.android.biz.jijin.performance.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Sort tab whose only change is to pass a sort request to the fragment that owns it. One instance
 * exists for each sortable column, given its target and its arrow drawables.
 */
class PerformanceRankingFragmentClosure extends PerformanceRankingFragment.SortTab {
    final PerformanceRankingFragment fragment;

    PerformanceRankingFragmentClosure(PerformanceRankingFragment fragment, int sortTarget, Context context, TextView titleText, ImageView upImage, ImageView downImage, Drawable upNormalDrawable, Drawable upCheckedDrawable, Drawable downNormalDrawable, Drawable downCheckedDrawable) {
        // SortTab is an inner class of PerformanceRankingFragment, so the enclosing instance must
        // be given explicitly with fragment.super.
        fragment.super(sortTarget, context, titleText, upImage, downImage, upNormalDrawable, upCheckedDrawable, downNormalDrawable, downCheckedDrawable);
        this.fragment = fragment;
    }

    @Override
    void onSort(int sortTarget, boolean order, @NonNull PerformanceRankingFragment.SortTab target) {
        // Delegates to the fragment's private sort handler, passing the column target, the order
        // and this tab.
        PerformanceRankingFragment.access$4700(this.fragment, sortTarget, order, target);
    }
}
