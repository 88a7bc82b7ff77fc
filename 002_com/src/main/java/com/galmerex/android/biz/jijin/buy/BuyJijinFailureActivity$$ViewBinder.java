/*
 * Binds the fund payment failure screen's views into a BuyJijinFailureActivity and clears them in
 * unbind. The order and return texts each get a debouncing listener that calls the same onClick,
 * which tells them apart by view id. reasonLineText is kept as a plain View, without a cast.
 */
package com.galmerex.android.biz.jijin.buy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.RefreshableView;

public class BuyJijinFailureActivity$$ViewBinder<T extends BuyJijinFailureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if its id is missing, so the layout must hold
    // all seven ids.
    view = finder.findRequiredView(source, R.id.error_reason_text, "field 'errorReasonText'");
    target.errorReasonText = finder.<TextView>castView(view, R.id.error_reason_text, "field 'errorReasonText'");
    view = finder.findRequiredView(source, R.id.reason_line_text, "field 'reasonLineText'");
    target.reasonLineText = view;
    view = finder.findRequiredView(source, R.id.reason_title_text, "field 'reasonTitleText'");
    target.reasonTitleText = finder.<TextView>castView(view, R.id.reason_title_text, "field 'reasonTitleText'");
    view = finder.findRequiredView(source, R.id.reason_desc_text, "field 'reasonDescText'");
    target.reasonDescText = finder.<TextView>castView(view, R.id.reason_desc_text, "field 'reasonDescText'");
    view = finder.findRequiredView(source, R.id.order_text, "field 'orderText' and method 'onClick'");
    target.orderText = finder.<TextView>castView(view, R.id.order_text, "field 'orderText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.return_text, "field 'returnText' and method 'onClick'");
    target.returnText = finder.<TextView>castView(view, R.id.return_text, "field 'returnText'");
    // A separate listener instance for the return text. Both instances forward to target.onClick,
    // giving the activity one entry point for both buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.refreshable_view, "field 'refreshableView'");
    target.refreshableView = finder.<RefreshableView>castView(view, R.id.refreshable_view, "field 'refreshableView'");
  }

  @Override
  public void unbind(T target) {
    // Clears all seven fields assigned in bind.
    target.errorReasonText = null;
    target.reasonLineText = null;
    target.reasonTitleText = null;
    target.reasonDescText = null;
    target.orderText = null;
    target.returnText = null;
    target.refreshableView = null;
  }
}
