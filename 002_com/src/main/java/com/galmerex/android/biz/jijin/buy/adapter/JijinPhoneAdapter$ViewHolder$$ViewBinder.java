/*
 * Fills a JijinPhoneAdapter.ViewHolder from a row view with ButterKnife: bind looks up the phone
 * text, check image, divider and clickable row by id, and unbind clears those four references.
 */
package com.galmerex.android.biz.jijin.buy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class JijinPhoneAdapter$ViewHolder$$ViewBinder<T extends JijinPhoneAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the row layout lacks the id; castView converts the result to
        // the field's type, while the plain View fields take it directly.
        view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
        target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
        view = finder.findRequiredView(source, R.id.image_selected, "field 'imageSelected'");
        target.imageSelected = finder.castView(view, R.id.image_selected, "field 'imageSelected'");
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
        view = finder.findRequiredView(source, R.id.layout_phone, "field 'layout_phone'");
        target.layout_phone = view;
    }

    @Override public void unbind(T target) {
        target.textPhone = null;
        target.imageSelected = null;
        target.viewLine = null;
        target.layout_phone = null;
    }
}
