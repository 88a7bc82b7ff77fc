/*
 * Binds the fingerprint dialog's icon, three text views and cancel label into its fields. The
 * cancel view is both stored and given a debouncing click listener that calls onViewClicked.
 * unbind nulls all five fields, after which the dialog's updateView returns without changing
 * anything.
 */
package com.galmerex.android.biz.fingerprints.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class FingerConfirmDialog$$ViewBinder<T extends FingerConfirmDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_finger, "field 'imageFinger'");
    target.imageFinger = finder.castView(view, R.id.image_finger, "field 'imageFinger'");
    view = finder.findRequiredView(source, R.id.text_check, "field 'textCheck'");
    target.textCheck = finder.castView(view, R.id.text_check, "field 'textCheck'");
    view = finder.findRequiredView(source, R.id.text_warn, "field 'textWarn'");
    target.textWarn = finder.castView(view, R.id.text_warn, "field 'textWarn'");
    view = finder.findRequiredView(source, R.id.text_warn_time, "field 'textWarnTime'");
    target.textWarnTime = finder.castView(view, R.id.text_warn_time, "field 'textWarnTime'");
    // The description names both the field and the method because the one cancel view serves both.
    view = finder.findRequiredView(source, R.id.text_cancel, "field 'textCancel' and method 'onViewClicked'");
    target.textCancel = finder.castView(view, R.id.text_cancel, "field 'textCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageFinger = null;
    target.textCheck = null;
    target.textWarn = null;
    target.textWarnTime = null;
    target.textCancel = null;
  }
}
