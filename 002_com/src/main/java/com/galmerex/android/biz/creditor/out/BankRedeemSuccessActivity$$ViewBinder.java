/*
 * Connects the confirm button on the redeem-success screen to
 * BankRedeemSuccessActivity.onViewClicked. No view is stored in a field, so unbind has nothing to
 * clear.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;

import com.galmerex.android.R;

public class BankRedeemSuccessActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.out.BankRedeemSuccessActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_confirm, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // The tapped view is not passed on because the handler takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
