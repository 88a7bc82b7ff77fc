/*
 * Binds the five views of a BuyGuohuaFlexFailActivity layout to its fields and sends clicks on
 * button_return to the activity's onClick through a DebouncingOnClickListener. bind has to run
 * before the activity reads these fields, and unbind resets all five to null.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyGuohuaFlexFailActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.BuyGuohuaFlexFailActivity> implements ButterKnife.ViewBinder<T> {

    public BuyGuohuaFlexFailActivity$$ViewBinder() {

    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.button_return, "field 'button_return' and method 'onClick'");
        target.button_return = finder.castView(view, R.id.button_return, "field 'button_return'");
        // The listener passes the clicked view, which the activity's onClick compares with
        // button_return before opening the index page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.error_reason = finder.castView(finder.findRequiredView(source, R.id.error_reason, "field 'error_reason'"), R.id.error_reason, "field 'error_reason'");
        // reason_line is stored without castView because its field takes a plain View.
        target.reason_line = finder.findRequiredView(source, R.id.reason_line, "field 'reason_line'");
        target.reason_title = finder.castView(finder.findRequiredView(source, R.id.reason_title, "field 'reason_title'"), R.id.reason_title, "field 'reason_title'");
        target.reason_desc = finder.castView(finder.findRequiredView(source, R.id.reason_desc, "field 'reason_desc'"), R.id.reason_desc, "field 'reason_desc'");
    }

    @Override
    public void unbind(T target) {
        target.button_return = null;
        target.error_reason = null;
        target.reason_line = null;
        target.reason_title = null;
        target.reason_desc = null;
    }
}
