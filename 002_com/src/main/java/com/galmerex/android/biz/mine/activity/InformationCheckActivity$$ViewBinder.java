/*
 * Wires the information-check screen's views into an InformationCheckActivity. bind looks up each
 * required view by its resource id, casts it into the matching field, and attaches the confirm
 * button's click handler; unbind clears the same nine fields. A view missing from the layout makes
 * the lookup fail at bind time, so no field is left null.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.view.ObservableScrollView;

public class InformationCheckActivity$$ViewBinder<T extends InformationCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the onClick method, so a failed lookup reports
    // which binding needed this view.
    view = finder.findRequiredView(source, R.id.check_info, "field 'check_info' and method 'onClick'");
    target.check_info = finder.castView(view, R.id.check_info, "field 'check_info'");
    // The debouncing listener drops taps that follow too closely on a previous one, then forwards
    // the click to target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.user_name = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'user_name'"), R.id.user_name, "field 'user_name'");
    target.cert_num = finder.castView(finder.findRequiredView(source, R.id.cert_num, "field 'cert_num'"), R.id.cert_num, "field 'cert_num'");
    target.bank_name = finder.castView(finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'"), R.id.bank_name, "field 'bank_name'");
    target.bank_card = finder.castView(finder.findRequiredView(source, R.id.bank_card, "field 'bank_card'"), R.id.bank_card, "field 'bank_card'");
    target.phone_num = finder.castView(finder.findRequiredView(source, R.id.phone_num, "field 'phone_num'"), R.id.phone_num, "field 'phone_num'");
    target.info_sms = finder.castView(finder.findRequiredView(source, R.id.info_sms, "field 'info_sms'"), R.id.info_sms, "field 'info_sms'");
    target.get_sms = finder.castView(finder.findRequiredView(source, R.id.get_sms, "field 'get_sms'"), R.id.get_sms, "field 'get_sms'");
  }

  /**
   * Nulling every bound field lets the activity release its views; each field set in bind is
   * cleared here, so a new binding needs a matching line.
   */
  @Override public void unbind(T target) {
    target.check_info = null;
    target.scrollView = null;
    target.user_name = null;
    target.cert_num = null;
    target.bank_name = null;
    target.bank_card = null;
    target.phone_num = null;
    target.info_sms = null;
    target.get_sms = null;
  }
}
