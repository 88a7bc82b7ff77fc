/*
 * Binds every view field of InsuranceYearYearEarnActivity to its view in the layout and clears
 * those fields again. bind runs one lookup-and-cast pair per field against source and stores each
 * result on target. unbind sets the same fields to null in the same order. Fields can be read only
 * after bind and hold null after unbind. Each quoted "field '…'" string names the field in the
 * error the finder reports when an id cannot be bound.
 */
package com.galmerex.android.biz.creditor.order;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

/**
 * T is bounded by the activity, so the binder writes straight to its fields, which therefore must
 * not be private.
 */
public class InsuranceYearYearEarnActivity$$ViewBinder<T extends InsuranceYearYearEarnActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose hierarchy is searched, and the finder decides how to look inside
   * it. Every lookup is required, so the first missing id stops binding and leaves later fields
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused: each lookup overwrites it before the next cast, so it never
    // carries a view from one field to the next.
    View view;
    // Each field takes the same two steps: find the required view by id, then cast it to the
    // field's declared type, with both steps failing on a missing id or wrong type. A new field
    // needs a pair here and a null line in unbind.
    view = finder.findRequiredView(source, R.id.refreshable_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refreshable_view, "field 'mRefreshView'");
    // include_view_no_network and nny_order_detail_layout are bound from the same source as every
    // other id, not looked up inside one another, so their ids must be unique in the whole
    // hierarchy.
    view = finder.findRequiredView(source, R.id.include_view_no_network, "field 'include_view_no_network'");
    target.include_view_no_network = finder.castView(view, R.id.include_view_no_network, "field 'include_view_no_network'");
    view = finder.findRequiredView(source, R.id.nny_order_detail_layout, "field 'nny_order_detail_layout'");
    target.nny_order_detail_layout = finder.castView(view, R.id.nny_order_detail_layout, "field 'nny_order_detail_layout'");
    // product_msg, product_name_tv and the annual_yield_* pair bind the same way. Their order has
    // no meaning beyond where binding stops if an earlier id fails.
    view = finder.findRequiredView(source, R.id.product_msg, "field 'product_msg'");
    target.product_msg = finder.castView(view, R.id.product_msg, "field 'product_msg'");
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'product_name_tv'");
    target.product_name_tv = finder.castView(view, R.id.product_name_tv, "field 'product_name_tv'");
    view = finder.findRequiredView(source, R.id.annual_yield_title, "field 'annual_yield_title'");
    target.annual_yield_title = finder.castView(view, R.id.annual_yield_title, "field 'annual_yield_title'");
    view = finder.findRequiredView(source, R.id.annual_yield_tv, "field 'annual_yield_tv'");
    target.annual_yield_tv = finder.castView(view, R.id.annual_yield_tv, "field 'annual_yield_tv'");
    view = finder.findRequiredView(source, R.id.include_order_progress, "field 'include_order_progress'");
    target.include_order_progress = finder.castView(view, R.id.include_order_progress, "field 'include_order_progress'");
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
    // The three *_time_title views are bound before their matching start_time, invset_remain_time
    // and end_time values. The ids are used as spelled, including invset, and each must match the
    // layout exactly.
    view = finder.findRequiredView(source, R.id.start_time_title, "field 'start_time_title'");
    target.start_time_title = finder.castView(view, R.id.start_time_title, "field 'start_time_title'");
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
    // The lin_earn_content group (rel_already_earn, already_earn_text, arrow_already_earn,
    // today_earn_tv) is bound as separate fields, so the activity can reach each view without
    // walking the hierarchy.
    view = finder.findRequiredView(source, R.id.lin_earn_content, "field 'lin_earn_content'");
    target.lin_earn_content = finder.castView(view, R.id.lin_earn_content, "field 'lin_earn_content'");
    view = finder.findRequiredView(source, R.id.rel_already_earn, "field 'rel_already_earn'");
    target.rel_already_earn = finder.castView(view, R.id.rel_already_earn, "field 'rel_already_earn'");
    view = finder.findRequiredView(source, R.id.already_earn_text, "field 'already_earn_text'");
    target.already_earn_text = finder.castView(view, R.id.already_earn_text, "field 'already_earn_text'");
    view = finder.findRequiredView(source, R.id.arrow_already_earn, "field 'arrow_already_earn'");
    target.arrow_already_earn = finder.castView(view, R.id.arrow_already_earn, "field 'arrow_already_earn'");
    view = finder.findRequiredView(source, R.id.today_earn_tv, "field 'today_earn_tv'");
    target.today_earn_tv = finder.castView(view, R.id.today_earn_tv, "field 'today_earn_tv'");
    // The profit tips views come in four parts: label, container, text and close image. Each part
    // is its own required field, so dropping any of them from the layout makes bind fail.
    view = finder.findRequiredView(source, R.id.profit_tips, "field 'profit_tips'");
    target.profit_tips = finder.castView(view, R.id.profit_tips, "field 'profit_tips'");
    view = finder.findRequiredView(source, R.id.lin_profit_tips, "field 'lin_profit_tips'");
    target.lin_profit_tips = finder.castView(view, R.id.lin_profit_tips, "field 'lin_profit_tips'");
    view = finder.findRequiredView(source, R.id.profit_tips_tv, "field 'profit_tips_tv'");
    target.profit_tips_tv = finder.castView(view, R.id.profit_tips_tv, "field 'profit_tips_tv'");
    view = finder.findRequiredView(source, R.id.img_profit_tips_close, "field 'img_profit_tips_close'");
    target.img_profit_tips_close = finder.castView(view, R.id.img_profit_tips_close, "field 'img_profit_tips_close'");
    view = finder.findRequiredView(source, R.id.hold_amount_tv, "field 'hold_amount_tv'");
    target.hold_amount_tv = finder.castView(view, R.id.hold_amount_tv, "field 'hold_amount_tv'");
    // The redeem section fields run from lin_redeem to get_time_tv and include the counter fee
    // sub-block at 81–90. It follows the same label, container, text and close pattern as the
    // profit tips.
    view = finder.findRequiredView(source, R.id.lin_redeem, "field 'lin_redeem'");
    target.lin_redeem = finder.castView(view, R.id.lin_redeem, "field 'lin_redeem'");
    view = finder.findRequiredView(source, R.id.back_amount_text, "field 'back_amount_text'");
    target.back_amount_text = finder.castView(view, R.id.back_amount_text, "field 'back_amount_text'");
    view = finder.findRequiredView(source, R.id.bank_type_text, "field 'bank_type_text'");
    target.bank_type_text = finder.castView(view, R.id.bank_type_text, "field 'bank_type_text'");
    view = finder.findRequiredView(source, R.id.bank_num_text, "field 'bank_num_text'");
    target.bank_num_text = finder.castView(view, R.id.bank_num_text, "field 'bank_num_text'");
    view = finder.findRequiredView(source, R.id.counter_fee_tips, "field 'counter_fee_tips'");
    target.counter_fee_tips = finder.castView(view, R.id.counter_fee_tips, "field 'counter_fee_tips'");
    view = finder.findRequiredView(source, R.id.counter_fee_tv, "field 'counter_fee_tv'");
    target.counter_fee_tv = finder.castView(view, R.id.counter_fee_tv, "field 'counter_fee_tv'");
    view = finder.findRequiredView(source, R.id.lin_counter_fee_tips, "field 'lin_counter_fee_tips'");
    target.lin_counter_fee_tips = finder.castView(view, R.id.lin_counter_fee_tips, "field 'lin_counter_fee_tips'");
    view = finder.findRequiredView(source, R.id.counter_fee_tips_tv, "field 'counter_fee_tips_tv'");
    target.counter_fee_tips_tv = finder.castView(view, R.id.counter_fee_tips_tv, "field 'counter_fee_tips_tv'");
    view = finder.findRequiredView(source, R.id.counter_fee_tips_close, "field 'counter_fee_tips_close'");
    target.counter_fee_tips_close = finder.castView(view, R.id.counter_fee_tips_close, "field 'counter_fee_tips_close'");
    view = finder.findRequiredView(source, R.id.arrival_amount_tv, "field 'arrival_amount_tv'");
    target.arrival_amount_tv = finder.castView(view, R.id.arrival_amount_tv, "field 'arrival_amount_tv'");
    view = finder.findRequiredView(source, R.id.get_time_tv, "field 'get_time_tv'");
    target.get_time_tv = finder.castView(view, R.id.get_time_tv, "field 'get_time_tv'");
    // rel_redeem_earn, redeem_earn_text and arrow_redeem_earn bind in the same shape as the
    // already-earn row at 55–60.
    view = finder.findRequiredView(source, R.id.rel_redeem_earn, "field 'rel_redeem_earn'");
    target.rel_redeem_earn = finder.castView(view, R.id.rel_redeem_earn, "field 'rel_redeem_earn'");
    view = finder.findRequiredView(source, R.id.redeem_earn_text, "field 'redeem_earn_text'");
    target.redeem_earn_text = finder.castView(view, R.id.redeem_earn_text, "field 'redeem_earn_text'");
    view = finder.findRequiredView(source, R.id.arrow_redeem_earn, "field 'arrow_redeem_earn'");
    target.arrow_redeem_earn = finder.castView(view, R.id.arrow_redeem_earn, "field 'arrow_redeem_earn'");
    // The payment fields run from pay_amount_tv to pay_type_tv. rel_pay_type is bound as its own
    // field apart from pay_type_tv, so the container and its text can be handled separately.
    view = finder.findRequiredView(source, R.id.pay_amount_tv, "field 'pay_amount_tv'");
    target.pay_amount_tv = finder.castView(view, R.id.pay_amount_tv, "field 'pay_amount_tv'");
    view = finder.findRequiredView(source, R.id.initial_fee_tv, "field 'initial_fee_tv'");
    target.initial_fee_tv = finder.castView(view, R.id.initial_fee_tv, "field 'initial_fee_tv'");
    view = finder.findRequiredView(source, R.id.actual_billing_amount_tv, "field 'actual_billing_amount_tv'");
    target.actual_billing_amount_tv = finder.castView(view, R.id.actual_billing_amount_tv, "field 'actual_billing_amount_tv'");
    view = finder.findRequiredView(source, R.id.rel_pay_type, "field 'rel_pay_type'");
    target.rel_pay_type = finder.castView(view, R.id.rel_pay_type, "field 'rel_pay_type'");
    view = finder.findRequiredView(source, R.id.pay_type_tv, "field 'pay_type_tv'");
    target.pay_type_tv = finder.castView(view, R.id.pay_type_tv, "field 'pay_type_tv'");
    // policy_detail, order_id_text, copy_order_id, order_time_text, lin_get, get and
    // suggestion_down_text finish the binding. Only when this last cast succeeds is every field on
    // target set.
    view = finder.findRequiredView(source, R.id.policy_detail, "field 'policy_detail'");
    target.policy_detail = finder.castView(view, R.id.policy_detail, "field 'policy_detail'");
    view = finder.findRequiredView(source, R.id.order_id_text, "field 'order_id_text'");
    target.order_id_text = finder.castView(view, R.id.order_id_text, "field 'order_id_text'");
    view = finder.findRequiredView(source, R.id.copy_order_id, "field 'copy_order_id'");
    target.copy_order_id = finder.castView(view, R.id.copy_order_id, "field 'copy_order_id'");
    view = finder.findRequiredView(source, R.id.order_time_text, "field 'order_time_text'");
    target.order_time_text = finder.castView(view, R.id.order_time_text, "field 'order_time_text'");
    view = finder.findRequiredView(source, R.id.lin_get, "field 'lin_get'");
    target.lin_get = finder.castView(view, R.id.lin_get, "field 'lin_get'");
    view = finder.findRequiredView(source, R.id.get, "field 'get'");
    target.get = finder.castView(view, R.id.get, "field 'get'");
    view = finder.findRequiredView(source, R.id.suggestion_down_text, "field 'suggestion_down_text'");
    target.suggestion_down_text = finder.castView(view, R.id.suggestion_down_text, "field 'suggestion_down_text'");
  }

  /**
   * unbind clears every field set by bind, in the same order. It does not check whether bind
   * finished, so it also runs after a partial bind.
   */
  @Override public void unbind(T target) {
    // Setting a field to null drops the activity's reference to that view. Code that reads a field
    // after unbind gets null and must check for it.
    target.mRefreshView = null;
    target.include_view_no_network = null;
    target.nny_order_detail_layout = null;
    target.product_msg = null;
    target.product_name_tv = null;
    target.annual_yield_title = null;
    target.annual_yield_tv = null;
    target.include_order_progress = null;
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
    target.lin_earn_content = null;
    target.rel_already_earn = null;
    target.already_earn_text = null;
    target.arrow_already_earn = null;
    target.today_earn_tv = null;
    target.profit_tips = null;
    target.lin_profit_tips = null;
    target.profit_tips_tv = null;
    target.img_profit_tips_close = null;
    target.hold_amount_tv = null;
    target.lin_redeem = null;
    target.back_amount_text = null;
    target.bank_type_text = null;
    target.bank_num_text = null;
    target.counter_fee_tips = null;
    target.counter_fee_tv = null;
    target.lin_counter_fee_tips = null;
    target.counter_fee_tips_tv = null;
    target.counter_fee_tips_close = null;
    target.arrival_amount_tv = null;
    target.get_time_tv = null;
    target.rel_redeem_earn = null;
    target.redeem_earn_text = null;
    target.arrow_redeem_earn = null;
    target.pay_amount_tv = null;
    target.initial_fee_tv = null;
    target.actual_billing_amount_tv = null;
    target.rel_pay_type = null;
    target.pay_type_tv = null;
    target.policy_detail = null;
    target.order_id_text = null;
    target.copy_order_id = null;
    target.order_time_text = null;
    target.lin_get = null;
    target.get = null;
    target.suggestion_down_text = null;
  }
}
