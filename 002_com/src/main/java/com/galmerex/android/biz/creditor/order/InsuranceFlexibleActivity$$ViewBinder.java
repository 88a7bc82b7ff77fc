/*
 * Binds InsuranceFlexibleActivity's top_offline_tips field: bind looks it up as a required view
 * and casts it to the field's type, and unbind clears the reference.
 */
package com.galmerex.android.biz.creditor.order;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class InsuranceFlexibleActivity$$ViewBinder<T extends InsuranceFlexibleActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_offline_tips, "field 'top_offline_tips'");
        target.top_offline_tips = finder.castView(view, R.id.top_offline_tips, "field 'top_offline_tips'");
    }

    @Override public void unbind(T target) {
        target.top_offline_tips = null;
    }
}
