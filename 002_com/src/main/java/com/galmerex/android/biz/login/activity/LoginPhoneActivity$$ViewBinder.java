/*
 * Looks up the login screen's views by resource id inside the given source, stores them in the
 * activity's fields and wires click handling, then clears those fields again in unbind. bind must
 * run after the layout is inflated, because findRequiredView fails when an id is missing from the
 * source, and its error message uses the quoted field or method description. All eight clickable
 * views forward to the single target.onClick(View), so the activity has to tell them apart by the
 * view it receives.
 */
package com.galmerex.android.biz.login.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class LoginPhoneActivity$$ViewBinder<T extends LoginPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches. Each step finds the view first and then casts it with
   * castView, so an id that belongs to a view of an incompatible class fails at the cast rather
   * than later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview_register, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollview_register, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back' and method 'onClick'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap on back, history, the eye icon or login reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_history, "field 'img_history' and method 'onClick'");
    target.img_history = finder.castView(view, R.id.img_history, "field 'img_history'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_register, "field 'layout_register'");
    target.layout_register = finder.castView(view, R.id.layout_register, "field 'layout_register'");
    view = finder.findRequiredView(source, R.id.register_title, "field 'register_title'");
    target.register_title = finder.castView(view, R.id.register_title, "field 'register_title'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
    target.text_phone = finder.castView(view, R.id.text_phone, "field 'text_phone'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layout_phone'");
    target.layout_phone = finder.castView(view, R.id.layout_phone, "field 'layout_phone'");
    view = finder.findRequiredView(source, R.id.img_password_eye, "field 'img_password_eye' and method 'onClick'");
    target.img_password_eye = finder.castView(view, R.id.img_password_eye, "field 'img_password_eye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_password, "field 'text_password'");
    target.text_password = finder.castView(view, R.id.text_password, "field 'text_password'");
    view = finder.findRequiredView(source, R.id.btn_Login, "field 'btn_Login' and method 'onClick'");
    target.btn_Login = finder.castView(view, R.id.btn_Login, "field 'btn_Login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_error_tips, "field 'lin_error_tips'");
    target.lin_error_tips = finder.castView(view, R.id.lin_error_tips, "field 'lin_error_tips'");
    view = finder.findRequiredView(source, R.id.error_tips, "field 'error_tips'");
    target.error_tips = finder.castView(view, R.id.error_tips, "field 'error_tips'");
    // The two clear buttons are stored as the found View without castView. Here the description
    // names clear_editname while the id is clear_num, and an error for this view will quote the
    // description.
    view = finder.findRequiredView(source, R.id.clear_num, "field 'clear_editname' and method 'onClick'");
    target.clear_editname = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clear_password, "field 'clear_editpwd' and method 'onClick'");
    target.clear_editpwd = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The forgot-password and close-tips views get a click listener but no field, so the activity
    // reaches them only through onClick and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.text_forget_password, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.close_error_tips, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are nulled here; the listeners set in bind stay on the views. Code
   * that runs after unbind and still reads these fields gets null.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.image_back = null;
    target.img_history = null;
    target.layout_register = null;
    target.register_title = null;
    target.text_phone = null;
    target.layout_phone = null;
    target.img_password_eye = null;
    target.text_password = null;
    target.btn_Login = null;
    target.lin_error_tips = null;
    target.error_tips = null;
    target.clear_editname = null;
    target.clear_editpwd = null;
  }
}
