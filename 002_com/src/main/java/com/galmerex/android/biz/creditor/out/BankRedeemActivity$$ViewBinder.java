/*
 * Wires the redeem screen's views into BankRedeemActivity: bind looks up five views by id, stores
 * them in the activity's fields, and routes clicks on the confirm text and the return-way row to
 * the same onViewClicked handler. unbind clears those references again, so bind has to come first
 * and the fields are only usable between the two calls.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;

import com.galmerex.android.R;

public class BankRedeemActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.out.BankRedeemActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so a renamed or removed view breaks binding at this step, not later.
        view = finder.findRequiredView(source, R.id.text_money, "field 'textMoney'");
        target.textMoney = finder.castView(view, R.id.text_money, "field 'textMoney'");
        view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
        target.textDate = finder.castView(view, R.id.text_date, "field 'textDate'");
        view = finder.findRequiredView(source, R.id.text_way, "field 'text_way'");
        target.text_way = finder.castView(view, R.id.text_way, "field 'text_way'");
        view = finder.findRequiredView(source, R.id.text_confirm, "field 'textConfirm' and method 'onViewClicked'");
        target.textConfirm = finder.castView(view, R.id.text_confirm, "field 'textConfirm'");
        // A debouncing listener drops rapid repeat taps, so a double tap on confirm does not
        // launch the next screen twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // The tapped view is passed through so onViewClicked can tell the two clickable
                // views apart by id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.return_way, "field 'return_way' and method 'onViewClicked'");
        target.return_way = finder.castView(view, R.id.return_way, "field 'return_way'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields after unbind makes any later use of these views fail fast instead of
        // touching a released layout.
        target.textMoney = null;
        target.textDate = null;
        target.text_way = null;
        target.textConfirm = null;
        target.return_way = null;
    }
}
