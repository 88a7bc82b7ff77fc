/*
 * Connects BuyTransferActivity's thirteen view fields to its layout and sends taps on xieyi_all
 * and text_buy to the activity's onClick. Each view is found with findRequiredView and cast to the
 * field's declared type, such as the title bar, the empty view and the pay-way container. A
 * missing id or a wrong view type therefore fails at bind time, naming the field. unbind returns
 * all thirteen fields to null.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.PayWayContainer;

public class BuyTransferActivity$$ViewBinder<T extends BuyTransferActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.titlebar = finder.castView((View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'"), R.id.titlebar, "field 'titlebar'");
    target.emptyView = finder.castView((View) finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'"), R.id.emptyView, "field 'emptyView'");
    target.transfer_buy_layout = finder.castView((View) finder.findRequiredView(source, R.id.transfer_buy_layout, "field 'transfer_buy_layout'"), R.id.transfer_buy_layout, "field 'transfer_buy_layout'");
    target.invest_amount = finder.castView((View) finder.findRequiredView(source, R.id.invest_amount, "field 'invest_amount'"), R.id.invest_amount, "field 'invest_amount'");
    target.text_cal_amount = finder.castView((View) finder.findRequiredView(source, R.id.text_cal_amount, "field 'text_cal_amount'"), R.id.text_cal_amount, "field 'text_cal_amount'");
    target.text_shuishou = finder.castView((View) finder.findRequiredView(source, R.id.text_shuishou, "field 'text_shuishou'"), R.id.text_shuishou, "field 'text_shuishou'");
    target.payWayContainer = finder.castView((View) finder.findRequiredView(source, R.id.payWayContainer, "field 'payWayContainer'"), R.id.payWayContainer, "field 'payWayContainer'");
    target.error_hint = finder.castView((View) finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'"), R.id.error_hint, "field 'error_hint'");
    target.redeem_way = finder.castView((View) finder.findRequiredView(source, R.id.redeem_way, "field 'redeem_way'"), R.id.redeem_way, "field 'redeem_way'");
    target.xieyi_category = finder.castView((View) finder.findRequiredView(source, R.id.xieyi_category, "field 'xieyi_category'"), R.id.xieyi_category, "field 'xieyi_category'");
    // For views that have both a field and a handler, the found view is kept in the local
    // variable, so the cast field and the listener refer to the same view. The description string
    // names both uses for the error message.
    view = finder.findRequiredView(source, R.id.xieyi_all, "field 'xieyi_all' and method 'onClick'");
    target.xieyi_all = finder.castView(view, R.id.xieyi_all, "field 'xieyi_all'");
    // Debouncing drops a second tap that arrives before the first has been handled, so one press
    // cannot call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lin_btn_buy = finder.castView((View) finder.findRequiredView(source, R.id.lin_btn_buy, "field 'lin_btn_buy'"), R.id.lin_btn_buy, "field 'lin_btn_buy'");
    // text_buy follows the same pattern. Both clickable views share one onClick, so the activity
    // has to tell them apart by the view passed in.
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.emptyView = null;
    target.transfer_buy_layout = null;
    target.invest_amount = null;
    target.text_cal_amount = null;
    target.text_shuishou = null;
    target.payWayContainer = null;
    target.error_hint = null;
    target.redeem_way = null;
    target.xieyi_category = null;
    target.xieyi_all = null;
    target.lin_btn_buy = null;
    target.text_buy = null;
  }
}
