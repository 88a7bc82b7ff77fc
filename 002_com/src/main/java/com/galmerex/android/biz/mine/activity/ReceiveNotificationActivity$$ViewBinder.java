/*
 * Binds ReceiveNotificationActivity's phone text, email text, email row and divider views by ID.
 * Clicks on both the email row and the phone row go to its onClick. unbind nulls the four fields.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class ReceiveNotificationActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.ReceiveNotificationActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phone_text, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.email_text, "field 'emailText'");
    // The email row is looked up once and used twice, for the field assignment and for the click
    // listener.
    view = finder.findRequiredView(source, R.id.email_layout, "field 'emailLayout' and method 'onClick'");
    target.emailLayout = finder.castView(view, R.id.email_layout, "field 'emailLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.email_line_view, "field 'emailLineView'");
    // No cast is needed here because the field is declared as a plain View.
    target.emailLineView = view;
    // The phone row has no field; it is looked up only to attach the click listener, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.phone_layout, "method 'onClick'");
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
    target.phoneText = null;
    target.emailText = null;
    target.emailLayout = null;
    target.emailLineView = null;
  }
}
