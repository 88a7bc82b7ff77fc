/*
 * Copies the activity's view pager and tab-row container into its fields by looking up their IDs
 * in source, and sets both fields back to null on unbind. findRequiredView reports the quoted
 * field name when an ID is missing, and castView converts the found view to the field's declared
 * type.
 */
package com.galmerex.android.biz.jijin.performance.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class PerformanceRankingActivity$$ViewBinder<T extends PerformanceRankingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.performance_ranking_view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.performance_ranking_view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.performance_ranking_tab_text_layout, "field 'tabTextLayout'");
        target.tabTextLayout = finder.castView(view, R.id.performance_ranking_tab_text_layout, "field 'tabTextLayout'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.tabTextLayout = null;
    }
}
