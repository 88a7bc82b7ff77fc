/*
 * Binds the nickname dialog's edit box and hint label into its fields. It also points both the
 * cancel and OK buttons at the dialog's one click handler, each through a debouncing listener.
 * unbind only nulls the two view fields; the click listeners stay on the views.
 */
package com.galmerex.android.biz.family.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class ModifyEntrustNicknameDialog$$ViewBinder<T extends ModifyEntrustNicknameDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.text_hint, "field 'text_hint'");
    target.text_hint = finder.castView(view, R.id.text_hint, "field 'text_hint'");
    // Cancel and OK both call onViewClicked, which tells them apart by view id, so neither button
    // gets a field.
    view = finder.findRequiredView(source, R.id.text_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editContent = null;
    target.text_hint = null;
  }
}
