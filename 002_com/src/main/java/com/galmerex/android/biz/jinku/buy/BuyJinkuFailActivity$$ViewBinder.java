/*
 * Binds the six views of the failed-transfer screen to the activity's fields, casting each to its
 * declared type. Clicks on once_again and see_yue go through a debouncing listener to the
 * activity's onClick, which tells the two apart by identity. unbind nulls all six fields.
 */
package com.galmerex.android.biz.jinku.buy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyJinkuFailActivity$$ViewBinder<T extends BuyJinkuFailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or mismatched view type fails immediately with a message naming the field.
        view = finder.findRequiredView(source, R.id.once_again, "field 'once_again' and method 'onClick'");
        target.once_again = (TextView) finder.castView(view, R.id.once_again, "field 'once_again'");
        // The debouncing listener lets a rapid double tap run onClick only once, so one tap
        // cannot, for example, open the feedback page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.see_yue, "field 'see_yue' and method 'onClick'");
        target.see_yue = (TextView) finder.castView(view, R.id.see_yue, "field 'see_yue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.error_reason, "field 'error_reason'");
        target.error_reason = (TextView) finder.castView(view, R.id.error_reason, "field 'error_reason'");
        view = finder.findRequiredView(source, R.id.reason_line, "field 'reason_line'");
        // reason_line is declared as a plain View, so no cast is needed.
        target.reason_line = view;
        view = finder.findRequiredView(source, R.id.reason_title, "field 'reason_title'");
        target.reason_title = (TextView) finder.castView(view, R.id.reason_title, "field 'reason_title'");
        view = finder.findRequiredView(source, R.id.reason_desc, "field 'reason_desc'");
        target.reason_desc = (TextView) finder.castView(view, R.id.reason_desc, "field 'reason_desc'");
    }

    @Override
    public void unbind(T target) {
        target.once_again = null;
        target.see_yue = null;
        target.error_reason = null;
        target.reason_line = null;
        target.reason_title = null;
        target.reason_desc = null;
    }
}
