/*
 * Connects the views of the FlexAddressActivity layout to its fields and sends clicks on the
 * finish and area views to the activity's single onClick handler. bind looks up each view by id,
 * casts it to the field's type and stores it. unbind clears the same fields. bind must run before
 * the activity reads any of these fields.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.view.ObservableScrollView;

public class FlexAddressActivity$$ViewBinder<T extends FlexAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, so every one of these
        // views must exist in the layout; the description string names the field in that failure.
        view = finder.findRequiredView(source, R.id.observeView, "field 'observeView'");
        target.observeView = finder.castView(view, R.id.observeView, "field 'observeView'");
        view = finder.findRequiredView(source, R.id.text_finish, "field 'text_finish' and method 'onClick'");
        target.text_finish = finder.castView(view, R.id.text_finish, "field 'text_finish'");
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap on finish
        // does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.address_text, "field 'address_text'");
        target.address_text = finder.castView(view, R.id.address_text, "field 'address_text'");
        view = finder.findRequiredView(source, R.id.area_text, "field 'area_text' and method 'onClick'");
        target.area_text = finder.castView(view, R.id.area_text, "field 'area_text'");
        // Both listeners call the same onClick, and the activity tells the clicks apart by
        // comparing the clicked view with its fields.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.area_title, "field 'area_title'");
        target.area_title = finder.castView(view, R.id.area_title, "field 'area_title'");
        view = finder.findRequiredView(source, R.id.address_title, "field 'address_title'");
        target.address_title = finder.castView(view, R.id.address_title, "field 'address_title'");
        view = finder.findRequiredView(source, R.id.address_hint, "field 'address_hint'");
        target.address_hint = finder.castView(view, R.id.address_hint, "field 'address_hint'");
    }

    /**
     * Nulls exactly the seven fields that bind assigned; the click listeners stay attached to the
     * views themselves.
     */
    @Override public void unbind(T target) {
        target.observeView = null;
        target.text_finish = null;
        target.address_text = null;
        target.area_text = null;
        target.area_title = null;
        target.address_title = null;
        target.address_hint = null;
    }
}
