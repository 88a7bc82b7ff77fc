package com.galmerex.android.biz.jijin.performance.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Sort tab whose only change is to pass a sort request to the fragment that owns it. One instance
 * exists for each sortable column.
 */
class PerformanceRankingFragmentClosure7 extends PerformanceRankingFragment.SortTab {
    final PerformanceRankingFragment fragment;

    PerformanceRankingFragmentClosure7(PerformanceRankingFragment fragment, int sortTarget, Context context, TextView titleText, ImageView upImage, ImageView downImage, Drawable upNormalDrawable, Drawable upCheckedDrawable, Drawable downNormalDrawable, Drawable downCheckedDrawable) {
        // SortTab is an inner class of the fragment, so its constructor needs the fragment as the
        // enclosing instance.
        fragment.super(sortTarget, context, titleText, upImage, downImage, upNormalDrawable, upCheckedDrawable, downNormalDrawable, downCheckedDrawable);
        this.fragment = fragment;
    }

    @Override
    void onSort(int sortTarget, boolean order, @NonNull PerformanceRankingFragment.SortTab target) {
        // Hands the target, the order and this tab to the fragment's private sort handler, shared
        // by all columns.
        PerformanceRankingFragment.access$4700(this.fragment, sortTarget, order, target);
    }
}
