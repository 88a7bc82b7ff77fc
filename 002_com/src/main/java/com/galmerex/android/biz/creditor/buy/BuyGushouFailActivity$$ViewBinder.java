/*
 * Connects the fail screen's fields to views in its inflated layout and sends taps on two buttons
 * to its onClick. bind searches source, so it can only run once the layout exists, and unbind
 * drops every reference it set.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;

import com.galmerex.android.R;

public class BuyGushouFailActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.BuyGushouFailActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised if this required view is
        // absent from source; the same view object is then cast into the field and given a
        // listener.
        view = finder.findRequiredView(source, R.id.see_order, "field 'see_order' and method 'onClick'");
        target.see_order = finder.castView(view, R.id.see_order, "field 'see_order'");
        // The debouncing listener suppresses rapid repeated taps; both buttons call the same
        // target.onClick, which tells them apart by view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.return_home, "field 'return_home' and method 'onClick'");
        target.return_home = finder.castView(view, R.id.return_home, "field 'return_home'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.error_reason_id = finder.castView((View) finder.findRequiredView(source, R.id.error_reason_id, "field 'error_reason_id'"), R.id.error_reason_id, "field 'error_reason_id'");
        // reason_line_id is declared as a plain View, so it is assigned without a castView step.
        target.reason_line_id = (View) finder.findRequiredView(source, R.id.reason_line_id, "field 'reason_line_id'");
        target.reason_title_id = finder.castView((View) finder.findRequiredView(source, R.id.reason_title_id, "field 'reason_title_id'"), R.id.reason_title_id, "field 'reason_title_id'");
        target.reason_desc_id = finder.castView((View) finder.findRequiredView(source, R.id.reason_desc_id, "field 'reason_desc_id'"), R.id.reason_desc_id, "field 'reason_desc_id'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field keeps the activity from holding views after unbinding.
        target.see_order = null;
        target.return_home = null;
        target.error_reason_id = null;
        target.reason_line_id = null;
        target.reason_title_id = null;
        target.reason_desc_id = null;
    }
}
