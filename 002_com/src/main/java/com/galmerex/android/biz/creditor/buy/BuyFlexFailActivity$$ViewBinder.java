/*
 * Connects the failed-purchase screen's fields to the views in its inflated layout, sends taps on
 * the return button to the activity's onClick, and releases those references on unbind. bind must
 * run after the layout exists because each lookup is required: a missing id makes findRequiredView
 * throw, and the quoted description names the field in that error.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyFlexFailActivity$$ViewBinder<T extends BuyFlexFailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_return_id, "field 'button_return_id' and method 'onClick'");
    target.button_return_id = finder.castView(view, R.id.button_return_id, "field 'button_return_id'");
    // The debouncing listener drops a tap that arrives before the main thread has finished
    // handling the previous one, so onClick does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.result_title_id = finder.castView(finder.findRequiredView(source, R.id.result_title_id, "field 'result_title_id'"), R.id.result_title_id, "field 'result_title_id'");
    target.error_reason_id = finder.castView(finder.findRequiredView(source, R.id.error_reason_id, "field 'error_reason_id'"), R.id.error_reason_id, "field 'error_reason_id'");
    // reason_line_id is declared as a plain View, so it is stored without castView.
    target.reason_line_id = finder.findRequiredView(source, R.id.reason_line_id, "field 'reason_line_id'");
    target.reason_title_id = finder.castView(finder.findRequiredView(source, R.id.reason_title_id, "field 'reason_title_id'"), R.id.reason_title_id, "field 'reason_title_id'");
    target.reason_desc_id = finder.castView(finder.findRequiredView(source, R.id.reason_desc_id, "field 'reason_desc_id'"), R.id.reason_desc_id, "field 'reason_desc_id'");
  }

  /**
   * Each field set in bind is nulled here so the views can be freed, and the activity must not
   * touch them after unbinding.
   */
  @Override public void unbind(T target) {
    target.button_return_id = null;
    target.result_title_id = null;
    target.error_reason_id = null;
    target.reason_line_id = null;
    target.reason_title_id = null;
    target.reason_desc_id = null;
  }
}
