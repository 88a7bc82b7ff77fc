/*
 * Wires the buy-fund screen's views into a BuyJijinActivity. bind finds each required view by id
 * under the source, casts it with an explicit type argument to the field's declared type and
 * assigns it. The buy button and the agreement checkbox also get debouncing click listeners. Both
 * call the activity's single onClick, which has to tell them apart by view id. unbind clears the
 * same sixteen fields that bind sets.
 */
package com.galmerex.android.biz.jijin.buy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.droidparts.MoneyByDotEditText;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.PayWayContainer;
import com.galmerex.android.common.widget.view.RefreshableView;

public class BuyJijinActivity$$ViewBinder<T extends BuyJijinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar is looked up like any other view, so the layout must contain this id or
    // binding fails on the very first lookup.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.<TitleBarJijin>castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.<EmptyView>castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.buy_text, "field 'buyText' and method 'onClick'");
    target.buyText = finder.<TextView>castView(view, R.id.buy_text, "field 'buyText'");
    // Registered on the same view just cast into buyText. Because it is a
    // DebouncingOnClickListener, rapid repeat taps on the buy button are dropped before reaching
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.money_edit_text, "field 'moneyEditText'");
    target.moneyEditText = finder.<MoneyByDotEditText>castView(view, R.id.money_edit_text, "field 'moneyEditText'");
    view = finder.findRequiredView(source, R.id.fee_text, "field 'feeText'");
    target.feeText = finder.<TextView>castView(view, R.id.fee_text, "field 'feeText'");
    view = finder.findRequiredView(source, R.id.money_error_text, "field 'moneyErrorText'");
    target.moneyErrorText = finder.<TextView>castView(view, R.id.money_error_text, "field 'moneyErrorText'");
    view = finder.findRequiredView(source, R.id.payWayContainer, "field 'payWayContainer'");
    target.payWayContainer = finder.<PayWayContainer>castView(view, R.id.payWayContainer, "field 'payWayContainer'");
    view = finder.findRequiredView(source, R.id.agreement_layout, "field 'agreementLayout'");
    target.agreementLayout = finder.<LinearLayout>castView(view, R.id.agreement_layout, "field 'agreementLayout'");
    // The checkbox click also goes to onClick. CompoundButton toggles its checked state before
    // calling the listener, so onClick sees the new state.
    view = finder.findRequiredView(source, R.id.agreement_checkbox, "field 'agreementCheckbox' and method 'onClick'");
    target.agreementCheckbox = finder.<CheckBox>castView(view, R.id.agreement_checkbox, "field 'agreementCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.observe_scroll_view, "field 'observeScrollView'");
    target.observeScrollView = finder.<ObservableScrollView>castView(view, R.id.observe_scroll_view, "field 'observeScrollView'");
    view = finder.findRequiredView(source, R.id.refreshable_view, "field 'refreshableView'");
    target.refreshableView = finder.<RefreshableView>castView(view, R.id.refreshable_view, "field 'refreshableView'");
    // topTipView and keyboardCoverView are plain View fields, so no cast is made for them.
    view = finder.findRequiredView(source, R.id.refresh_top_tip_view, "field 'topTipView'");
    target.topTipView = view;
    view = finder.findRequiredView(source, R.id.protocol_layout, "field 'protocolLayout'");
    target.protocolLayout = finder.<AutoChangeLineLayout>castView(view, R.id.protocol_layout, "field 'protocolLayout'");
    view = finder.findRequiredView(source, R.id.keyboard_cover_view, "field 'keyboardCoverView'");
    target.keyboardCoverView = view;
    // The description strings keep the field names buy_account and buy_account_name as declared,
    // and any binding error for these ids reports them.
    view = finder.findRequiredView(source, R.id.buy_account, "field 'buy_account'");
    target.buy_account = finder.<LinearLayout>castView(view, R.id.buy_account, "field 'buy_account'");
    view = finder.findRequiredView(source, R.id.buy_account_name, "field 'buy_account_name'");
    target.buy_account_name = finder.<TextView>castView(view, R.id.buy_account_name, "field 'buy_account_name'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind; it expects a target that bind has already filled.
    target.titleBar = null;
    target.emptyView = null;
    target.buyText = null;
    target.moneyEditText = null;
    target.feeText = null;
    target.moneyErrorText = null;
    target.payWayContainer = null;
    target.agreementLayout = null;
    target.agreementCheckbox = null;
    target.observeScrollView = null;
    target.refreshableView = null;
    target.topTipView = null;
    target.protocolLayout = null;
    target.keyboardCoverView = null;
    target.buy_account = null;
    target.buy_account_name = null;
  }
}
