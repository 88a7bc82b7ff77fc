/*
 * Routes taps on the register button, agreement text and change-phone view to the activity's one
 * onClick. It runs after the parent binder has bound its own views, and the handler tells the
 * three views apart by identity.
 */
package com.galmerex.android.biz.login.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class InputPhoneActivity$$ViewBinder<T extends InputPhoneActivity> extends BaseRegisterPhoneActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the id is missing from the layout. The debouncing listener
        // ignores a tap that comes right after another, so one press cannot submit twice.
        view = finder.findRequiredView(source, R.id.register_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = finder.findRequiredView(source, R.id.text_agreement, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = finder.findRequiredView(source, R.id.change_phone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * No fields are bound here, so the parent has the only state to clear.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

    }
}
