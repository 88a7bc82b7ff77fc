/*
 * Connects a FamilyLoginCheckActivity instance to the views of its inflated layout, and later
 * undoes that link. bind looks up each view by id through the Finder, casts it to the target
 * field's type and stores it. For the six clickable ids it also attaches a debounced listener that
 * forwards to the activity's single onClick. unbind clears every field that bind assigned, so bind
 * must run first, and the two lists must be kept in step when fields are added or removed.
 */
package com.galmerex.android.biz.family;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * The type parameter lets this binder serve the activity and its subclasses, because it only
 * touches fields and the onClick method declared on the activity.
 */
public class FamilyLoginCheckActivity$$ViewBinder<T extends com.galmerex.android.biz.family.FamilyLoginCheckActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from source, so every id here must exist in the activity's layout. castView fails the
    // same way when the view is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.scrollview_register, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollview_register, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back' and method 'onClick'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    // The debouncing listener drops rapid repeat clicks and forwards the rest to target.onClick,
    // which tells the buttons apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.img_history, "field 'img_history'");
    target.img_history = finder.castView(view, R.id.img_history, "field 'img_history'");
    view = finder.findRequiredView(source, R.id.layout_register, "field 'layout_register'");
    target.layout_register = finder.castView(view, R.id.layout_register, "field 'layout_register'");
    view = finder.findRequiredView(source, R.id.register_title, "field 'register_title'");
    target.register_title = finder.castView(view, R.id.register_title, "field 'register_title'");
    view = finder.findRequiredView(source, R.id.text_forget_password, "field 'text_forget_password'");
    target.text_forget_password = finder.castView(view, R.id.text_forget_password, "field 'text_forget_password'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
    target.text_phone = finder.castView(view, R.id.text_phone, "field 'text_phone'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layout_phone'");
    target.layout_phone = finder.castView(view, R.id.layout_phone, "field 'layout_phone'");
    view = finder.findRequiredView(source, R.id.img_password_eye, "field 'img_password_eye' and method 'onClick'");
    target.img_password_eye = finder.castView(view, R.id.img_password_eye, "field 'img_password_eye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_password, "field 'text_password'");
    target.text_password = finder.castView(view, R.id.text_password, "field 'text_password'");
    view = finder.findRequiredView(source, R.id.btn_Login, "field 'btn_Login' and method 'onClick'");
    target.btn_Login = finder.castView(view, R.id.btn_Login, "field 'btn_Login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_error_tips, "field 'lin_error_tips'");
    target.lin_error_tips = finder.castView(view, R.id.lin_error_tips, "field 'lin_error_tips'");
    view = finder.findRequiredView(source, R.id.error_tips, "field 'error_tips'");
    target.error_tips = finder.castView(view, R.id.error_tips, "field 'error_tips'");
    view = finder.findRequiredView(source, R.id.clear_num, "field 'clear_editname' and method 'onClick'");
    // clear_editname and clear_editpwd are declared as plain View, so the found view is stored
    // without a castView step.
    target.clear_editname = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.clear_password, "field 'clear_editpwd' and method 'onClick'");
    target.clear_editpwd = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // close_error_tips gets a click handler but no field, which is why unbind has no entry for it.
    view = finder.findRequiredView(source, R.id.close_error_tips, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners attached in bind stay on the
    // views.
    target.mScrollView = null;
    target.image_back = null;
    target.img_history = null;
    target.layout_register = null;
    target.register_title = null;
    target.text_forget_password = null;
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
