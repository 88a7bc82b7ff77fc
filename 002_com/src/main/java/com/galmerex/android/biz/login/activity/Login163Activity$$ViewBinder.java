/*
 * Binds the views of Login163Activity's layout to its fields and sends their clicks to its single
 * onClick method, where the view id picks the action. bind looks up each required view by id in
 * the source, casts it to the field's declared type and, for clickable views, attaches a
 * debouncing listener that forwards the clicked view to target.onClick. unbind is meant to follow
 * bind and clears every field that bind assigned.
 */
package com.galmerex.android.biz.login.activity;

import android.view.View;

import com.galmerex.android.R;

public class Login163Activity$$ViewBinder<T extends com.galmerex.android.biz.login.activity.Login163Activity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The quoted text in each lookup names the field or method. It appears in the error the finder
   * raises when the layout lacks that id, so a renamed or removed view fails here at bind time
   * rather than later as a null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview_login, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollview_login, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.edit_163Account, "field 'edit_name'");
    target.edit_name = finder.castView(view, R.id.edit_163Account, "field 'edit_name'");
    view = finder.findRequiredView(source, R.id.edit_163password, "field 'edit_pwd'");
    target.edit_pwd = finder.castView(view, R.id.edit_163password, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.layout_header_limalicai, "field 'layout_header_limalicai'");
    target.layout_header_limalicai = finder.castView(view, R.id.layout_header_limalicai, "field 'layout_header_limalicai'");
    view = finder.findRequiredView(source, R.id.bind_btn, "field 'btn_Login' and method 'onClick'");
    target.btn_Login = finder.castView(view, R.id.bind_btn, "field 'btn_Login'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one is handled,
    // so a double tap on the login button does not send two requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.find_password, "field 'mTextViewFindPassword' and method 'onClick'");
    target.mTextViewFindPassword = finder.castView(view, R.id.find_password, "field 'mTextViewFindPassword'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clear_163name, "field 'clear_editname' and method 'onClick'");
    // The two clear icons are declared as plain View, so the found view is stored without a cast.
    target.clear_editname = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clear_163pwd, "field 'clear_editpwd' and method 'onClick'");
    target.clear_editpwd = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back' and method 'onClick'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The agreement link has a click handler but no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.text_agreement, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled, so the target no longer references these views; the listeners set
   * in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.edit_name = null;
    target.edit_pwd = null;
    target.layout_header_limalicai = null;
    target.btn_Login = null;
    target.mTextViewFindPassword = null;
    target.clear_editname = null;
    target.clear_editpwd = null;
    target.image_back = null;
  }
}
