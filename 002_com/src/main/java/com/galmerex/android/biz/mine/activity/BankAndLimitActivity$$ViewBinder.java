/*
 * Attaches the bank-limit screen's widgets to the activity's fields and detaches them again. bind
 * finds each required view by id in source, casts it to the field's type and stores it, then wires
 * the insurance hint row so taps reach onViewClicked. unbind nulls every field that bind set.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import com.galmerex.android.R;

public class BankAndLimitActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.BankAndLimitActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description when the layout lacks the id, so a
        // renamed id fails at bind time rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.include_view_no_network, "field 'include_view_no_network'");
        target.include_view_no_network = finder.castView(view, R.id.include_view_no_network, "field 'include_view_no_network'");
        view = finder.findRequiredView(source, R.id.bank_list, "field 'bank_list'");
        target.bank_list = finder.castView(view, R.id.bank_list, "field 'bank_list'");
        view = finder.findRequiredView(source, R.id.layout_warn, "field 'layout_warn'");
        target.layout_warn = finder.castView(view, R.id.layout_warn, "field 'layout_warn'");
        view = finder.findRequiredView(source, R.id.text_warn, "field 'text_warn'");
        target.text_warn = finder.castView(view, R.id.text_warn, "field 'text_warn'");
        view = finder.findRequiredView(source, R.id.line_below_card_desc, "field 'lineBelowCardDesc'");
        // No cast is needed because the field is declared as plain View.
        target.lineBelowCardDesc = view;
        view = finder.findRequiredView(source, R.id.layout_baoxian_hint, "field 'layout_baoxian_hint' and method 'onViewClicked'");
        target.layout_baoxian_hint = finder.castView(view, R.id.layout_baoxian_hint, "field 'layout_baoxian_hint'");
        // The debouncing listener ignores a second tap that follows right after the first, so
        // onViewClicked does not open the limit page twice.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
    }

    @Override public void unbind(T target) {
        target.include_view_no_network = null;
        target.bank_list = null;
        target.layout_warn = null;
        target.text_warn = null;
        target.lineBelowCardDesc = null;
        target.layout_baoxian_hint = null;
    }
}
