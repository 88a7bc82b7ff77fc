/*
 * Binds the failure screen's six views to a BuyYueFailActivity and nulls the same six fields on
 * unbind. The retry and balance buttons both forward debounced clicks to target.onClick.
 */
package com.galmerex.android.biz.yue.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyYueFailActivity$$ViewBinder<T extends BuyYueFailActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // once_again and see_yue share one handler, so BuyYueFailActivity.onClick tells them apart by
    // comparing the view against these fields, which are assigned here before any click can
    // arrive.
    view = finder.findRequiredView(source, R.id.once_again, "field 'once_again' and method 'onClick'");
    target.once_again = finder.castView(view, R.id.once_again, "field 'once_again'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.see_yue, "field 'see_yue' and method 'onClick'");
    target.see_yue = finder.castView(view, R.id.see_yue, "field 'see_yue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.error_reason, "field 'error_reason'");
    target.error_reason = finder.castView(view, R.id.error_reason, "field 'error_reason'");
    // reason_line is kept as a plain View because the activity only toggles its visibility.
    view = finder.findRequiredView(source, R.id.reason_line, "field 'reason_line'");
    target.reason_line = view;
    view = finder.findRequiredView(source, R.id.reason_title, "field 'reason_title'");
    target.reason_title = finder.castView(view, R.id.reason_title, "field 'reason_title'");
    view = finder.findRequiredView(source, R.id.reason_desc, "field 'reason_desc'");
    target.reason_desc = finder.castView(view, R.id.reason_desc, "field 'reason_desc'");
  }

  /**
   * After this the fields are null, so a later call to initLayout or onClick in the activity would
   * find no views.
   */
  @Override public void unbind(T target) {
    target.once_again = null;
    target.see_yue = null;
    target.error_reason = null;
    target.reason_line = null;
    target.reason_title = null;
    target.reason_desc = null;
  }
}
