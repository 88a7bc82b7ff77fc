/*
 * Fills a JijinCityAdapter.ViewHolder from a row view with ButterKnife: bind looks up the city
 * text, check image, clickable row layout and divider by id and stores each in the holder, and
 * unbind clears those four references.
 */
package com.galmerex.android.biz.jijin.buy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class JijinCityAdapter$ViewHolder$$ViewBinder<T extends JijinCityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the row lacks this id, and the quoted field text names the
        // holder field in that failure; castView converts the found view to the field's type.
        view = finder.findRequiredView(source, R.id.text_city, "field 'textCity'");
        target.textCity = finder.castView(view, R.id.text_city, "field 'textCity'");
        view = finder.findRequiredView(source, R.id.image_selected, "field 'imageSelected'");
        target.imageSelected = finder.castView(view, R.id.image_selected, "field 'imageSelected'");
        view = finder.findRequiredView(source, R.id.layout_city, "field 'layoutCity'");
        target.layoutCity = finder.castView(view, R.id.layout_city, "field 'layoutCity'");
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
    }

    @Override public void unbind(T target) {
        target.textCity = null;
        target.imageSelected = null;
        target.layoutCity = null;
        target.viewLine = null;
    }
}
