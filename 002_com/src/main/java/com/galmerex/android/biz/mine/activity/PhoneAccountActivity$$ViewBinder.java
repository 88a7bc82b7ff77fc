/*
 * Connects PhoneAccountActivity's image and text fields to the views in its content by ID, and
 * sends taps on the dot image to the activity's onClick. unbind sets those fields back to null.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class PhoneAccountActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.PhoneAccountActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the ID is absent, so all five views
    // must exist in whatever source is bound.
    view = finder.findRequiredView(source, R.id.account_type_image, "field 'accountTypeImage'");
    target.accountTypeImage = finder.castView(view, R.id.account_type_image, "field 'accountTypeImage'");
    view = finder.findRequiredView(source, R.id.account_type_text, "field 'accountTypeText'");
    target.accountTypeText = finder.castView(view, R.id.account_type_text, "field 'accountTypeText'");
    view = finder.findRequiredView(source, R.id.nickname_text, "field 'nicknameText'");
    target.nicknameText = finder.castView(view, R.id.nickname_text, "field 'nicknameText'");
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phone_text, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.dot_image, "field 'dotImage' and method 'onClick'");
    target.dotImage = finder.castView(view, R.id.dot_image, "field 'dotImage'");
    // The dot image is both a field and a click source, so one lookup serves the field and the
    // debouncing listener, which filters repeated rapid taps before calling target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener stays on the dot view and still holds
    // target through the captured reference.
    target.accountTypeImage = null;
    target.accountTypeText = null;
    target.nicknameText = null;
    target.phoneText = null;
    target.dotImage = null;
  }
}
