/*
 * Binds the region picker's two buttons and two selectors into a SelectRegionActivity, sends
 * clicks on both buttons to its onClick, and clears all four fields in unbind.
 */
package com.galmerex.android.biz.select.region;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class SelectRegionActivity$$ViewBinder<T extends SelectRegionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view is both stored in text_cancel and given the click listener, so onClick can
        // tell the buttons apart by comparing the clicked view against these fields.
        view = finder.findRequiredView(source, R.id.text_cancel, "field 'text_cancel' and method 'onClick'");
        target.text_cancel = finder.castView(view, R.id.text_cancel, "field 'text_cancel'");
        // ButterKnife's DebouncingOnClickListener skips a click that follows too closely on the
        // last one, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.text_ok, "field 'text_ok' and method 'onClick'");
        target.text_ok = finder.castView(view, R.id.text_ok, "field 'text_ok'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The layout ids selector_province and selector_city go into fields named select_province
        // and select_city.
        view = finder.findRequiredView(source, R.id.selector_province, "field 'select_province'");
        target.select_province = finder.castView(view, R.id.selector_province, "field 'select_province'");
        view = finder.findRequiredView(source, R.id.selector_city, "field 'select_city'");
        target.select_city = finder.castView(view, R.id.selector_city, "field 'select_city'");
    }

    @Override
    public void unbind(T target) {
        target.text_cancel = null;
        target.text_ok = null;
        target.select_province = null;
        target.select_city = null;
    }
}
