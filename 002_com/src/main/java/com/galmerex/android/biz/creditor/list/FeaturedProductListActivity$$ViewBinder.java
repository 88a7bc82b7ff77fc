/*
 * Binds FeaturedProductListActivity's single view field, refreshLayout, from the source by
 * R.id.refresh_layout and nulls it on unbind. findRequiredView fails if the layout lacks that id.
 */
package com.galmerex.android.biz.creditor.list;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class FeaturedProductListActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.list.FeaturedProductListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
    }
}
