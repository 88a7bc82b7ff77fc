/*
 * Connects a bank order detail screen's Java fields to the views in its inflated layout, and later
 * disconnects them. For each of 54 fields, bind looks up a view by its resource id, casts it to
 * the field's type and stores it on the target activity. unbind sets the same 54 fields back to
 * null, in the same order. The ButterKnife library calls bind once the layout exists and before
 * the activity reads any of these fields. It calls unbind when the views are no longer needed.
 * Adding a field means adding one lookup pair to bind and one null assignment to unbind.
 */
package com.galmerex.android.biz.creditor.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;

/**
 * The type parameter is bounded by BankOrderDetailActivity, so this binder also accepts subclasses
 * of that activity. Implementing ButterKnife.ViewBinder lets the library's ButterKnife.bind and
 * unbind calls reach this class.
 */
public class BankOrderDetailActivity$$ViewBinder<T extends BankOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder knows how to search source, which may be an activity, a view or a dialog. Each
   * field takes two steps: a required lookup by id, then a cast into the field's declared type.
   * The quoted description string appears in error messages, so it should keep naming the field it
   * belongs to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView for the same id.
    View view;
    // findRequiredView throws if the id is missing from source. Binding stops at that point, so
    // fields assigned earlier stay set and every later field stays null. Lookup order therefore
    // decides which missing view is reported first.
    view = finder.findRequiredView(source, R.id.lin_button, "field 'lin_button'");
    // castView's return type is inferred from the field being assigned. If the layout widget at
    // this id has an incompatible class, the cast fails here and the message names lin_button.
    target.lin_button = finder.castView(view, R.id.lin_button, "field 'lin_button'");
    view = finder.findRequiredView(source, R.id.pay_or_cancel, "field 'pay_or_cancel'");
    target.pay_or_cancel = finder.castView(view, R.id.pay_or_cancel, "field 'pay_or_cancel'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.lin_appoint_redeem, "field 'lin_appoint_redeem'");
    target.lin_appoint_redeem = finder.castView(view, R.id.lin_appoint_redeem, "field 'lin_appoint_redeem'");
    view = finder.findRequiredView(source, R.id.appoint_redeem, "field 'appoint_redeem'");
    target.appoint_redeem = finder.castView(view, R.id.appoint_redeem, "field 'appoint_redeem'");
    // This is the one pair where the resource id and the field name differ: R.id.refreshable_view
    // is stored in mRefreshView. Renaming either side means editing the id argument, the
    // description string and the unbind line separately.
    view = finder.findRequiredView(source, R.id.refreshable_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refreshable_view, "field 'mRefreshView'");
    // Each id here must be found from source at bind time. A layout variant that leaves out any of
    // these ids makes bind throw instead of leaving that field null.
    view = finder.findRequiredView(source, R.id.include_view_no_network, "field 'include_view_no_network'");
    target.include_view_no_network = finder.castView(view, R.id.include_view_no_network, "field 'include_view_no_network'");
    view = finder.findRequiredView(source, R.id.bank_order_detail_layout, "field 'bank_order_detail_layout'");
    target.bank_order_detail_layout = finder.castView(view, R.id.bank_order_detail_layout, "field 'bank_order_detail_layout'");
    view = finder.findRequiredView(source, R.id.product_msg, "field 'product_msg'");
    target.product_msg = finder.castView(view, R.id.product_msg, "field 'product_msg'");
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'product_name_tv'");
    target.product_name_tv = finder.castView(view, R.id.product_name_tv, "field 'product_name_tv'");
    view = finder.findRequiredView(source, R.id.annual_yield_title, "field 'annual_yield_title'");
    target.annual_yield_title = finder.castView(view, R.id.annual_yield_title, "field 'annual_yield_title'");
    view = finder.findRequiredView(source, R.id.annual_yield_tv, "field 'annual_yield_tv'");
    target.annual_yield_tv = finder.castView(view, R.id.annual_yield_tv, "field 'annual_yield_tv'");
    view = finder.findRequiredView(source, R.id.annual_yield_tips, "field 'annual_yield_tips'");
    target.annual_yield_tips = finder.castView(view, R.id.annual_yield_tips, "field 'annual_yield_tips'");
    view = finder.findRequiredView(source, R.id.invest_days, "field 'invest_days'");
    target.invest_days = finder.castView(view, R.id.invest_days, "field 'invest_days'");
    view = finder.findRequiredView(source, R.id.invest_stage, "field 'invest_stage'");
    target.invest_stage = finder.castView(view, R.id.invest_stage, "field 'invest_stage'");
    view = finder.findRequiredView(source, R.id.states, "field 'states'");
    target.states = finder.castView(view, R.id.states, "field 'states'");
    // Two ids are bound here, include_order_progress and lin_order_progress. Each is looked up on
    // its own, so both must be present even if one view contains the other.
    view = finder.findRequiredView(source, R.id.include_order_progress, "field 'include_order_progress'");
    target.include_order_progress = finder.castView(view, R.id.include_order_progress, "field 'include_order_progress'");
    view = finder.findRequiredView(source, R.id.lin_order_progress, "field 'lin_order_progress'");
    target.lin_order_progress = finder.castView(view, R.id.lin_order_progress, "field 'lin_order_progress'");
    // The circle and line views are looked up one by one in alternating order. No loop or array is
    // involved, so adding a step means adding another field and another lookup pair.
    view = finder.findRequiredView(source, R.id.img_circle_one, "field 'img_circle_one'");
    target.img_circle_one = finder.castView(view, R.id.img_circle_one, "field 'img_circle_one'");
    view = finder.findRequiredView(source, R.id.img_line_one, "field 'img_line_one'");
    target.img_line_one = finder.castView(view, R.id.img_line_one, "field 'img_line_one'");
    view = finder.findRequiredView(source, R.id.img_circle_two, "field 'img_circle_two'");
    target.img_circle_two = finder.castView(view, R.id.img_circle_two, "field 'img_circle_two'");
    view = finder.findRequiredView(source, R.id.img_line_two, "field 'img_line_two'");
    target.img_line_two = finder.castView(view, R.id.img_line_two, "field 'img_line_two'");
    view = finder.findRequiredView(source, R.id.img_circle_three, "field 'img_circle_three'");
    target.img_circle_three = finder.castView(view, R.id.img_circle_three, "field 'img_circle_three'");
    // All three title views are bound before their three value views. No lookup depends on an
    // earlier one, so this order only affects which missing id is reported first.
    view = finder.findRequiredView(source, R.id.start_time_title, "field 'start_time_title'");
    target.start_time_title = finder.castView(view, R.id.start_time_title, "field 'start_time_title'");
    // invset_remain_time_title and invset_remain_time keep this spelling in the id, the field and
    // the description. The three must match exactly, or the lookup fails or the code does not
    // compile.
    view = finder.findRequiredView(source, R.id.invset_remain_time_title, "field 'invset_remain_time_title'");
    target.invset_remain_time_title = finder.castView(view, R.id.invset_remain_time_title, "field 'invset_remain_time_title'");
    view = finder.findRequiredView(source, R.id.end_time_title, "field 'end_time_title'");
    target.end_time_title = finder.castView(view, R.id.end_time_title, "field 'end_time_title'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'start_time'");
    target.start_time = finder.castView(view, R.id.start_time, "field 'start_time'");
    view = finder.findRequiredView(source, R.id.invset_remain_time, "field 'invset_remain_time'");
    target.invset_remain_time = finder.castView(view, R.id.invset_remain_time, "field 'invset_remain_time'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'end_time'");
    target.end_time = finder.castView(view, R.id.end_time, "field 'end_time'");
    view = finder.findRequiredView(source, R.id.order_progress_text, "field 'order_progress_text'");
    target.order_progress_text = finder.castView(view, R.id.order_progress_text, "field 'order_progress_text'");
    view = finder.findRequiredView(source, R.id.lin_redeem, "field 'lin_redeem'");
    target.lin_redeem = finder.castView(view, R.id.lin_redeem, "field 'lin_redeem'");
    view = finder.findRequiredView(source, R.id.back_amount_title, "field 'back_amount_title'");
    target.back_amount_title = finder.castView(view, R.id.back_amount_title, "field 'back_amount_title'");
    view = finder.findRequiredView(source, R.id.back_amount_text, "field 'back_amount_text'");
    target.back_amount_text = finder.castView(view, R.id.back_amount_text, "field 'back_amount_text'");
    view = finder.findRequiredView(source, R.id.img_balance, "field 'img_balance'");
    target.img_balance = finder.castView(view, R.id.img_balance, "field 'img_balance'");
    view = finder.findRequiredView(source, R.id.bank_type_text, "field 'bank_type_text'");
    target.bank_type_text = finder.castView(view, R.id.bank_type_text, "field 'bank_type_text'");
    view = finder.findRequiredView(source, R.id.return_time_title, "field 'return_time_title'");
    target.return_time_title = finder.castView(view, R.id.return_time_title, "field 'return_time_title'");
    view = finder.findRequiredView(source, R.id.return_time_tv, "field 'return_time_tv'");
    target.return_time_tv = finder.castView(view, R.id.return_time_tv, "field 'return_time_tv'");
    // The rel_ prefixed ids are bound as well as the text views inside them, so code can hide a
    // whole row or change only its text.
    view = finder.findRequiredView(source, R.id.rel_already_earn, "field 'rel_already_earn'");
    target.rel_already_earn = finder.castView(view, R.id.rel_already_earn, "field 'rel_already_earn'");
    view = finder.findRequiredView(source, R.id.already_earn_text, "field 'already_earn_text'");
    target.already_earn_text = finder.castView(view, R.id.already_earn_text, "field 'already_earn_text'");
    view = finder.findRequiredView(source, R.id.arrow_already_earn, "field 'arrow_already_earn'");
    target.arrow_already_earn = finder.castView(view, R.id.arrow_already_earn, "field 'arrow_already_earn'");
    view = finder.findRequiredView(source, R.id.buy_money_text, "field 'buy_money_text'");
    target.buy_money_text = finder.castView(view, R.id.buy_money_text, "field 'buy_money_text'");
    view = finder.findRequiredView(source, R.id.rel_pay_way, "field 'rel_pay_way'");
    target.rel_pay_way = finder.castView(view, R.id.rel_pay_way, "field 'rel_pay_way'");
    view = finder.findRequiredView(source, R.id.pay_way_text, "field 'pay_way_text'");
    target.pay_way_text = finder.castView(view, R.id.pay_way_text, "field 'pay_way_text'");
    view = finder.findRequiredView(source, R.id.rel_money_deal_way, "field 'rel_money_deal_way'");
    target.rel_money_deal_way = finder.castView(view, R.id.rel_money_deal_way, "field 'rel_money_deal_way'");
    view = finder.findRequiredView(source, R.id.money_deal_way, "field 'money_deal_way'");
    target.money_deal_way = finder.castView(view, R.id.money_deal_way, "field 'money_deal_way'");
    view = finder.findRequiredView(source, R.id.rel_mark, "field 'rel_mark'");
    target.rel_mark = finder.castView(view, R.id.rel_mark, "field 'rel_mark'");
    view = finder.findRequiredView(source, R.id.mark_content, "field 'mark_content'");
    target.mark_content = finder.castView(view, R.id.mark_content, "field 'mark_content'");
    // protocol_id holds a view found by R.id.protocol_id, not an identifier value.
    view = finder.findRequiredView(source, R.id.protocol_id, "field 'protocol_id'");
    target.protocol_id = finder.castView(view, R.id.protocol_id, "field 'protocol_id'");
    view = finder.findRequiredView(source, R.id.lin_invest_cycle, "field 'lin_invest_cycle'");
    target.lin_invest_cycle = finder.castView(view, R.id.lin_invest_cycle, "field 'lin_invest_cycle'");
    view = finder.findRequiredView(source, R.id.invest_cycle_list, "field 'invest_cycle_list'");
    target.invest_cycle_list = finder.castView(view, R.id.invest_cycle_list, "field 'invest_cycle_list'");
    view = finder.findRequiredView(source, R.id.order_time_text, "field 'order_time_text'");
    target.order_time_text = finder.castView(view, R.id.order_time_text, "field 'order_time_text'");
    view = finder.findRequiredView(source, R.id.order_id_text, "field 'order_id_text'");
    target.order_id_text = finder.castView(view, R.id.order_id_text, "field 'order_id_text'");
    // copy_order_id is the last required lookup. If every earlier id exists and only this one is
    // missing, every field but this one is set when the exception is thrown.
    view = finder.findRequiredView(source, R.id.copy_order_id, "field 'copy_order_id'");
    target.copy_order_id = finder.castView(view, R.id.copy_order_id, "field 'copy_order_id'");
  }

  /**
   * Clears every field that bind assigned, one assignment each, in the same order. After this
   * runs, activity code that reads these fields gets null, so it must not touch them after
   * unbinding. Dropping the references also stops the target from holding the view tree once that
   * tree is discarded.
   */
  @Override public void unbind(T target) {
    // Each assignment is independent and cannot throw, so a field left null by a failed bind is
    // simply cleared again.
    target.lin_button = null;
    target.pay_or_cancel = null;
    target.cancel = null;
    target.pay = null;
    target.lin_appoint_redeem = null;
    target.appoint_redeem = null;
    // mRefreshView is cleared under its field name, even though its id uses a different name in
    // bind.
    target.mRefreshView = null;
    target.include_view_no_network = null;
    target.bank_order_detail_layout = null;
    target.product_msg = null;
    target.product_name_tv = null;
    target.annual_yield_title = null;
    target.annual_yield_tv = null;
    target.annual_yield_tips = null;
    target.invest_days = null;
    target.invest_stage = null;
    target.states = null;
    target.include_order_progress = null;
    target.lin_order_progress = null;
    target.img_circle_one = null;
    target.img_line_one = null;
    target.img_circle_two = null;
    target.img_line_two = null;
    target.img_circle_three = null;
    target.start_time_title = null;
    target.invset_remain_time_title = null;
    target.end_time_title = null;
    target.start_time = null;
    target.invset_remain_time = null;
    target.end_time = null;
    target.order_progress_text = null;
    target.lin_redeem = null;
    target.back_amount_title = null;
    target.back_amount_text = null;
    target.img_balance = null;
    target.bank_type_text = null;
    target.return_time_title = null;
    target.return_time_tv = null;
    target.rel_already_earn = null;
    target.already_earn_text = null;
    target.arrow_already_earn = null;
    target.buy_money_text = null;
    target.rel_pay_way = null;
    target.pay_way_text = null;
    target.rel_money_deal_way = null;
    target.money_deal_way = null;
    target.rel_mark = null;
    target.mark_content = null;
    target.protocol_id = null;
    target.lin_invest_cycle = null;
    target.invest_cycle_list = null;
    target.order_time_text = null;
    target.order_id_text = null;
    // The last assignment mirrors the last lookup in bind. A field added to bind but not here
    // keeps its view reference after unbind.
    target.copy_order_id = null;
  }
}
