/*
 * Attaches InsuranceFixedActivity's annotated view fields and click handler to the views in its
 * layout, and detaches them again. bind looks up each required id in the source, casts it to the
 * field's declared type and stores it on the target. Four of the views also forward clicks to the
 * target's single onClick method, which tells them apart by identity. unbind clears the eleven
 * fields so the activity no longer holds its views.
 */
package com.galmerex.android.biz.creditor.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class InsuranceFixedActivity$$ViewBinder<T extends InsuranceFixedActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source, and the description string
        // names the field in that error. rel_title_state is declared as a plain View, so it needs
        // no cast step.
        view = finder.findRequiredView(source, R.id.rel_title_state, "field 'rel_title_state'");
        target.rel_title_state = view;
        view = finder.findRequiredView(source, R.id.listview_fixed_order, "field 'listview_fixed_order'");
        target.listview_fixed_order = finder.castView(view, R.id.listview_fixed_order, "field 'listview_fixed_order'");
        view = finder.findRequiredView(source, R.id.circle_refresh_view, "field 'circle_refresh_view'");
        target.circle_refresh_view = finder.castView(view, R.id.circle_refresh_view, "field 'circle_refresh_view'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.castView(view, R.id.status, "field 'status'");
        view = finder.findRequiredView(source, R.id.states_wrapper, "field 'states_wrapper'");
        target.states_wrapper = finder.castView(view, R.id.states_wrapper, "field 'states_wrapper'");
        view = finder.findRequiredView(source, R.id.text_close, "field 'text_close' and method 'onClick'");
        target.text_close = finder.castView(view, R.id.text_close, "field 'text_close'");
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.text_get, "field 'text_get' and method 'onClick'");
        target.text_get = finder.castView(view, R.id.text_get, "field 'text_get'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_profit_see, "field 'txt_profit_see' and method 'onClick'");
        target.txt_profit_see = finder.castView(view, R.id.txt_profit_see, "field 'txt_profit_see'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.profit, "field 'profit'");
        target.profit = finder.castView(view, R.id.profit, "field 'profit'");
        view = finder.findRequiredView(source, R.id.product_name, "field 'product_name' and method 'onClick'");
        target.product_name = finder.castView(view, R.id.product_name, "field 'product_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.rel_title_state = null;
        target.listview_fixed_order = null;
        target.circle_refresh_view = null;
        target.status = null;
        target.states_wrapper = null;
        target.text_close = null;
        target.title_name = null;
        target.text_get = null;
        target.txt_profit_see = null;
        target.profit = null;
        target.product_name = null;
    }
}
