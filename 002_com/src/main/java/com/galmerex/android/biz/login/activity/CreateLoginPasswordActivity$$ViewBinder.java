/*
 * Wires CreateLoginPasswordActivity's password-visibility icon to its onClick, after the parent
 * binder has attached the shared register views; unbind only defers to the parent because this
 * level keeps no view references.
 */
package com.galmerex.android.biz.login.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class CreateLoginPasswordActivity$$ViewBinder<T extends com.galmerex.android.biz.login.activity.CreateLoginPasswordActivity> extends com.galmerex.android.biz.login.activity.BaseRegisterPhoneActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the layout lacks img_password_type, and the debouncing wrapper
    // drops rapid repeat taps before they reach target.onClick.
    view = finder.findRequiredView(source, R.id.img_password_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
