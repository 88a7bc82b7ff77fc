/*
 * Looks up the fragment's three required views by id in the given source, casts each to its
 * field's type and assigns it. unbind nulls the same three fields so the fragment keeps no
 * references to a torn-down view.
 */
package com.galmerex.android.biz.jijin.theme.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.gridview.GridViewWithHeaderAndFooter;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;

public class HotThemeFragment$$ViewBinder<T extends HotThemeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at once with a message naming the field when the id is absent,
        // and castView fails the same way when the view has another type.
        view = finder.findRequiredView(source, R.id.hot_theme_empty_view, "field 'emptyView'");
        target.emptyView = (EmptyView) finder.castView(view, R.id.hot_theme_empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.hot_theme_grid_view, "field 'gridView'");
        target.gridView = (GridViewWithHeaderAndFooter) finder.castView(view, R.id.hot_theme_grid_view, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.hot_theme_refreshable_view, "field 'refreshableView'");
        target.refreshableView = (RefreshableView) finder.castView(view, R.id.hot_theme_refreshable_view, "field 'refreshableView'");
    }

    @Override
    public void unbind(T target) {
        target.emptyView = null;
        target.gridView = null;
        target.refreshableView = null;
    }
}
