package com.galmerex.android.biz.jijin.performance.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Sort tab for one ranking column. It passes every sort request on to its owning fragment and adds
 * no behaviour of its own.
 */
class PerformanceRankingFragmentClosure10 extends PerformanceRankingFragment.SortTab {
    final PerformanceRankingFragment fragment;

    PerformanceRankingFragmentClosure10(PerformanceRankingFragment fragment, int sortTarget, Context context, TextView titleText, ImageView upImage, ImageView downImage, Drawable upNormalDrawable, Drawable upCheckedDrawable, Drawable downNormalDrawable, Drawable downCheckedDrawable) {
        // SortTab is inner to the fragment, so the owning fragment must be supplied as the
        // enclosing instance before the field below is set.
        fragment.super(sortTarget, context, titleText, upImage, downImage, upNormalDrawable, upCheckedDrawable, downNormalDrawable, downCheckedDrawable);
        this.fragment = fragment;
    }

    @Override
    void onSort(int sortTarget, boolean order, @NonNull PerformanceRankingFragment.SortTab target) {
        // Goes through the fragment's private handler so every column takes the same sorting path,
        // with this tab passed in as the target.
        PerformanceRankingFragment.access$4700(this.fragment, sortTarget, order, target);
    }
}
