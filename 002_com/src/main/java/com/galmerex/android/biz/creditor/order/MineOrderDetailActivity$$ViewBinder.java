/*
 * Connects the views of the order detail layout to the fields of a MineOrderDetailActivity (or a
 * subclass of it), and later disconnects them. bind goes through a fixed list of resource IDs in
 * order. For each ID, the ButterKnife Finder locates the view under source, casts it to the
 * declared type of the matching target field, and stores it there. unbind writes null into those
 * same fields, so the activity stops referring to the views. The binder keeps no state of its own;
 * everything it touches lives in the target's fields.
 */
package com.galmerex.android.biz.creditor.order;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

/**
 * ButterKnife finds a binder by adding the $$ViewBinder suffix to the activity's class name, so
 * this class must keep this exact name and package. The type parameter lets one binder serve
 * MineOrderDetailActivity and any subclass, because every write goes through T. Because these are
 * direct field writes from another class, none of the bound fields can be private in the activity.
 */
public class MineOrderDetailActivity$$ViewBinder<T extends MineOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The layout must already be in place when this runs, because every lookup searches the
   * hierarchy under source. Each lookup is required. If an ID is absent, findRequiredView throws
   * an IllegalStateException whose message includes the description string, and the remaining
   * lines never run. Fields above the failing line then hold their new views, while those below
   * keep whatever they held before.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries the raw View from findRequiredView to
    // castView and is never read after the cast.
    View view;
    // The third argument is used only to build the error message, so it names the target field
    // rather than the view ID. For example, a layout without R.id.pay_or_cancel is reported as a
    // missing field 'pay_or_cancel'.
    view = finder.findRequiredView(source, R.id.pay_or_cancel, "field 'pay_or_cancel'");
    // castView takes its return type from the field being assigned, so the cast target is whatever
    // type pay_or_cancel is declared as in the activity. If the view found has a different class,
    // the failure is reported here as an IllegalStateException naming this field, rather than
    // later at the view's first use.
    target.pay_or_cancel = finder.castView(view, R.id.pay_or_cancel, "field 'pay_or_cancel'");
    // cancel and pay are looked up on their own, not through pay_or_cancel. Even if they sit
    // inside it in the layout, each needs its own ID under source, and none of these fields is
    // derived from another.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.share_or_cancel_transfer, "field 'share_or_cancel_transfer'");
    target.share_or_cancel_transfer = finder.castView(view, R.id.share_or_cancel_transfer, "field 'share_or_cancel_transfer'");
    view = finder.findRequiredView(source, R.id.cancel_transfer, "field 'cancel_transfer'");
    target.cancel_transfer = finder.castView(view, R.id.cancel_transfer, "field 'cancel_transfer'");
    view = finder.findRequiredView(source, R.id.see_transfer, "field 'see_transfer'");
    target.see_transfer = finder.castView(view, R.id.see_transfer, "field 'see_transfer'");
    // Here the field name and the ID differ: the view with ID refreshable_view is stored in
    // mRefreshView. Because the description uses the field name, an error message would mention
    // mRefreshView, while the layout must still define refreshable_view. Renaming either side
    // means updating the ID constant, the field and this string together.
    view = finder.findRequiredView(source, R.id.refreshable_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.refreshable_view, "field 'mRefreshView'");
    // Views from nested layouts are found like any other view, because the search covers the whole
    // hierarchy under source. If the same ID appears more than once there, only the first match
    // found is bound.
    view = finder.findRequiredView(source, R.id.include_view_no_network, "field 'include_view_no_network'");
    target.include_view_no_network = finder.castView(view, R.id.include_view_no_network, "field 'include_view_no_network'");
    view = finder.findRequiredView(source, R.id.creditor_order_detail_layout, "field 'creditor_order_detail_layout'");
    target.creditor_order_detail_layout = finder.castView(view, R.id.creditor_order_detail_layout, "field 'creditor_order_detail_layout'");
    view = finder.findRequiredView(source, R.id.product_msg, "field 'product_msg'");
    target.product_msg = finder.castView(view, R.id.product_msg, "field 'product_msg'");
    view = finder.findRequiredView(source, R.id.product_name_tv, "field 'product_name_tv'");
    target.product_name_tv = finder.castView(view, R.id.product_name_tv, "field 'product_name_tv'");
    view = finder.findRequiredView(source, R.id.lin_annual_yield, "field 'lin_annual_yield'");
    target.lin_annual_yield = finder.castView(view, R.id.lin_annual_yield, "field 'lin_annual_yield'");
    view = finder.findRequiredView(source, R.id.annual_yield_title, "field 'annual_yield_title'");
    target.annual_yield_title = finder.castView(view, R.id.annual_yield_title, "field 'annual_yield_title'");
    view = finder.findRequiredView(source, R.id.annual_yield_tv, "field 'annual_yield_tv'");
    target.annual_yield_tv = finder.castView(view, R.id.annual_yield_tv, "field 'annual_yield_tv'");
    view = finder.findRequiredView(source, R.id.lin_finance_duration, "field 'lin_finance_duration'");
    target.lin_finance_duration = finder.castView(view, R.id.lin_finance_duration, "field 'lin_finance_duration'");
    view = finder.findRequiredView(source, R.id.finance_duration, "field 'finance_duration'");
    target.finance_duration = finder.castView(view, R.id.finance_duration, "field 'finance_duration'");
    // include_order_progress and lin_order_progress are separate lookups. Binding the outer view
    // does not bind the inner one, and the image views below are found by their own IDs, not
    // through either container.
    view = finder.findRequiredView(source, R.id.include_order_progress, "field 'include_order_progress'");
    target.include_order_progress = finder.castView(view, R.id.include_order_progress, "field 'include_order_progress'");
    view = finder.findRequiredView(source, R.id.lin_order_progress, "field 'lin_order_progress'");
    target.lin_order_progress = finder.castView(view, R.id.lin_order_progress, "field 'lin_order_progress'");
    // Each lookup depends on no other, so reordering these lines changes only which ID is reported
    // first when several are missing. For example, if both img_circle_one and img_circle_two were
    // absent, the error would name img_circle_one, because it is looked up first.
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
    view = finder.findRequiredView(source, R.id.start_time_title, "field 'start_time_title'");
    target.start_time_title = finder.castView(view, R.id.start_time_title, "field 'start_time_title'");
    // The R.id constant comes from the layout resources, while the field and the quoted name refer
    // to the activity member. When a layout ID or a field is renamed, the constant, the assignment
    // target and the description string on these two lines must change together.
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
    view = finder.findRequiredView(source, R.id.rel_busi_factor_note, "field 'rel_busi_factor_note'");
    target.rel_busi_factor_note = finder.castView(view, R.id.rel_busi_factor_note, "field 'rel_busi_factor_note'");
    view = finder.findRequiredView(source, R.id.busi_factor_note, "field 'busi_factor_note'");
    target.busi_factor_note = finder.castView(view, R.id.busi_factor_note, "field 'busi_factor_note'");
    view = finder.findRequiredView(source, R.id.order_progress_text, "field 'order_progress_text'");
    target.order_progress_text = finder.castView(view, R.id.order_progress_text, "field 'order_progress_text'");
    // A container and its children are separate lookups. Binding a row such as rel_already_earn
    // does not also bind already_earn_title or already_earn_text. Deleting any one of them from
    // the layout makes bind fail, even if the others remain.
    view = finder.findRequiredView(source, R.id.lin_earn_content, "field 'lin_earn_content'");
    target.lin_earn_content = finder.castView(view, R.id.lin_earn_content, "field 'lin_earn_content'");
    view = finder.findRequiredView(source, R.id.rel_already_earn, "field 'rel_already_earn'");
    target.rel_already_earn = finder.castView(view, R.id.rel_already_earn, "field 'rel_already_earn'");
    view = finder.findRequiredView(source, R.id.already_earn_title, "field 'already_earn_title'");
    target.already_earn_title = finder.castView(view, R.id.already_earn_title, "field 'already_earn_title'");
    view = finder.findRequiredView(source, R.id.already_earn_text, "field 'already_earn_text'");
    target.already_earn_text = finder.castView(view, R.id.already_earn_text, "field 'already_earn_text'");
    view = finder.findRequiredView(source, R.id.rel_today_earn, "field 'rel_today_earn'");
    target.rel_today_earn = finder.castView(view, R.id.rel_today_earn, "field 'rel_today_earn'");
    view = finder.findRequiredView(source, R.id.today_earn_title, "field 'today_earn_title'");
    target.today_earn_title = finder.castView(view, R.id.today_earn_title, "field 'today_earn_title'");
    view = finder.findRequiredView(source, R.id.today_earn_tv, "field 'today_earn_tv'");
    target.today_earn_tv = finder.castView(view, R.id.today_earn_tv, "field 'today_earn_tv'");
    view = finder.findRequiredView(source, R.id.rel_hold_amount, "field 'rel_hold_amount'");
    target.rel_hold_amount = finder.castView(view, R.id.rel_hold_amount, "field 'rel_hold_amount'");
    view = finder.findRequiredView(source, R.id.hold_amount_title, "field 'hold_amount_title'");
    target.hold_amount_title = finder.castView(view, R.id.hold_amount_title, "field 'hold_amount_title'");
    view = finder.findRequiredView(source, R.id.hold_amount_tv, "field 'hold_amount_tv'");
    target.hold_amount_tv = finder.castView(view, R.id.hold_amount_tv, "field 'hold_amount_tv'");
    view = finder.findRequiredView(source, R.id.rel_expected_earn, "field 'rel_expected_earn'");
    target.rel_expected_earn = finder.castView(view, R.id.rel_expected_earn, "field 'rel_expected_earn'");
    view = finder.findRequiredView(source, R.id.expected_earn_title, "field 'expected_earn_title'");
    target.expected_earn_title = finder.castView(view, R.id.expected_earn_title, "field 'expected_earn_title'");
    view = finder.findRequiredView(source, R.id.expected_earn_tv, "field 'expected_earn_tv'");
    target.expected_earn_tv = finder.castView(view, R.id.expected_earn_tv, "field 'expected_earn_tv'");
    view = finder.findRequiredView(source, R.id.rel_expected_earn_with_tax, "field 'rel_expected_earn_with_tax'");
    target.rel_expected_earn_with_tax = finder.castView(view, R.id.rel_expected_earn_with_tax, "field 'rel_expected_earn_with_tax'");
    // expected_earn_with_tax is a different ID from expected_with_tax, which is bound further
    // down. Each field resolves only its own R.id constant, so the similar names do not share a
    // view.
    view = finder.findRequiredView(source, R.id.expected_earn_with_tax, "field 'expected_earn_with_tax'");
    target.expected_earn_with_tax = finder.castView(view, R.id.expected_earn_with_tax, "field 'expected_earn_with_tax'");
    view = finder.findRequiredView(source, R.id.rel_tax_amount, "field 'rel_tax_amount'");
    target.rel_tax_amount = finder.castView(view, R.id.rel_tax_amount, "field 'rel_tax_amount'");
    view = finder.findRequiredView(source, R.id.tax_amount_text, "field 'tax_amount_text'");
    target.tax_amount_text = finder.castView(view, R.id.tax_amount_text, "field 'tax_amount_text'");
    view = finder.findRequiredView(source, R.id.lin_redeem, "field 'lin_redeem'");
    target.lin_redeem = finder.castView(view, R.id.lin_redeem, "field 'lin_redeem'");
    // In this pair the text field is looked up before its title, unlike neighbouring pairs. Since
    // each lookup stands alone, this only decides which of the two is reported when both are
    // missing.
    view = finder.findRequiredView(source, R.id.back_amount_text, "field 'back_amount_text'");
    target.back_amount_text = finder.castView(view, R.id.back_amount_text, "field 'back_amount_text'");
    view = finder.findRequiredView(source, R.id.back_amount_title, "field 'back_amount_title'");
    target.back_amount_title = finder.castView(view, R.id.back_amount_title, "field 'back_amount_title'");
    view = finder.findRequiredView(source, R.id.img_balance, "field 'img_balance'");
    target.img_balance = finder.castView(view, R.id.img_balance, "field 'img_balance'");
    view = finder.findRequiredView(source, R.id.bank_type_text, "field 'bank_type_text'");
    target.bank_type_text = finder.castView(view, R.id.bank_type_text, "field 'bank_type_text'");
    view = finder.findRequiredView(source, R.id.bank_num_text, "field 'bank_num_text'");
    target.bank_num_text = finder.castView(view, R.id.bank_num_text, "field 'bank_num_text'");
    // already_earn, title_already_earn and text_already_earn are distinct IDs from
    // rel_already_earn, already_earn_title and already_earn_text bound earlier. Changing one set
    // in the layout leaves the other set's bindings unaffected.
    view = finder.findRequiredView(source, R.id.already_earn, "field 'already_earn'");
    target.already_earn = finder.castView(view, R.id.already_earn, "field 'already_earn'");
    view = finder.findRequiredView(source, R.id.title_already_earn, "field 'title_already_earn'");
    target.title_already_earn = finder.castView(view, R.id.title_already_earn, "field 'title_already_earn'");
    view = finder.findRequiredView(source, R.id.text_already_earn, "field 'text_already_earn'");
    target.text_already_earn = finder.castView(view, R.id.text_already_earn, "field 'text_already_earn'");
    view = finder.findRequiredView(source, R.id.rel_already_earn_with_tax, "field 'rel_already_earn_with_tax'");
    target.rel_already_earn_with_tax = finder.castView(view, R.id.rel_already_earn_with_tax, "field 'rel_already_earn_with_tax'");
    view = finder.findRequiredView(source, R.id.already_earn_with_tax, "field 'already_earn_with_tax'");
    target.already_earn_with_tax = finder.castView(view, R.id.already_earn_with_tax, "field 'already_earn_with_tax'");
    view = finder.findRequiredView(source, R.id.layout_tax_amount, "field 'layout_tax_amount'");
    target.layout_tax_amount = finder.castView(view, R.id.layout_tax_amount, "field 'layout_tax_amount'");
    view = finder.findRequiredView(source, R.id.tv_tax_amount, "field 'tv_tax_amount'");
    target.tv_tax_amount = finder.castView(view, R.id.tv_tax_amount, "field 'tv_tax_amount'");
    view = finder.findRequiredView(source, R.id.rel_return_time, "field 'rel_return_time'");
    target.rel_return_time = finder.castView(view, R.id.rel_return_time, "field 'rel_return_time'");
    view = finder.findRequiredView(source, R.id.return_time_tv, "field 'return_time_tv'");
    target.return_time_tv = finder.castView(view, R.id.return_time_tv, "field 'return_time_tv'");
    view = finder.findRequiredView(source, R.id.buy_money_title, "field 'buy_money_title'");
    target.buy_money_title = finder.castView(view, R.id.buy_money_title, "field 'buy_money_title'");
    view = finder.findRequiredView(source, R.id.buy_money_text, "field 'buy_money_text'");
    target.buy_money_text = finder.castView(view, R.id.buy_money_text, "field 'buy_money_text'");
    view = finder.findRequiredView(source, R.id.lin_used_coupon_plus, "field 'lin_used_coupon_plus'");
    target.lin_used_coupon_plus = finder.castView(view, R.id.lin_used_coupon_plus, "field 'lin_used_coupon_plus'");
    // coupon_pay sits between lin_used_coupon_plus and its own title and text views. All four are
    // required, so a layout that drops the coupon row entirely, rather than hiding it, makes bind
    // throw at the first of them that is missing.
    view = finder.findRequiredView(source, R.id.coupon_pay, "field 'coupon_pay'");
    target.coupon_pay = finder.castView(view, R.id.coupon_pay, "field 'coupon_pay'");
    view = finder.findRequiredView(source, R.id.coupon_pay_title, "field 'coupon_pay_title'");
    target.coupon_pay_title = finder.castView(view, R.id.coupon_pay_title, "field 'coupon_pay_title'");
    view = finder.findRequiredView(source, R.id.coupon_pay_text, "field 'coupon_pay_text'");
    target.coupon_pay_text = finder.castView(view, R.id.coupon_pay_text, "field 'coupon_pay_text'");
    view = finder.findRequiredView(source, R.id.rel_plus_interest, "field 'rel_plus_interest'");
    target.rel_plus_interest = finder.castView(view, R.id.rel_plus_interest, "field 'rel_plus_interest'");
    view = finder.findRequiredView(source, R.id.plus_interest_title, "field 'plus_interest_title'");
    target.plus_interest_title = finder.castView(view, R.id.plus_interest_title, "field 'plus_interest_title'");
    view = finder.findRequiredView(source, R.id.plus_interest_text, "field 'plus_interest_text'");
    target.plus_interest_text = finder.castView(view, R.id.plus_interest_text, "field 'plus_interest_text'");
    view = finder.findRequiredView(source, R.id.pay_amount_title, "field 'pay_amount_title'");
    target.pay_amount_title = finder.castView(view, R.id.pay_amount_title, "field 'pay_amount_title'");
    view = finder.findRequiredView(source, R.id.pay_amount_text, "field 'pay_amount_text'");
    target.pay_amount_text = finder.castView(view, R.id.pay_amount_text, "field 'pay_amount_text'");
    view = finder.findRequiredView(source, R.id.rel_pay_way, "field 'rel_pay_way'");
    target.rel_pay_way = finder.castView(view, R.id.rel_pay_way, "field 'rel_pay_way'");
    view = finder.findRequiredView(source, R.id.pay_way_text, "field 'pay_way_text'");
    target.pay_way_text = finder.castView(view, R.id.pay_way_text, "field 'pay_way_text'");
    view = finder.findRequiredView(source, R.id.rel_redeem_way, "field 'rel_redeem_way'");
    target.rel_redeem_way = finder.castView(view, R.id.rel_redeem_way, "field 'rel_redeem_way'");
    view = finder.findRequiredView(source, R.id.redeem_way_text, "field 'redeem_way_text'");
    target.redeem_way_text = finder.castView(view, R.id.redeem_way_text, "field 'redeem_way_text'");
    view = finder.findRequiredView(source, R.id.text_expected_earn, "field 'text_expected_earn'");
    target.text_expected_earn = finder.castView(view, R.id.text_expected_earn, "field 'text_expected_earn'");
    view = finder.findRequiredView(source, R.id.title_expected_earn, "field 'title_expected_earn'");
    target.title_expected_earn = finder.castView(view, R.id.title_expected_earn, "field 'title_expected_earn'");
    view = finder.findRequiredView(source, R.id.expected_earn, "field 'expected_earn'");
    target.expected_earn = finder.castView(view, R.id.expected_earn, "field 'expected_earn'");
    // rel_expected_with_tax with expected_with_tax, and rel_tax with tax_text, are separate from
    // rel_expected_earn_with_tax, rel_tax_amount and tax_amount_text above. Each line resolves its
    // own ID, so the layout must define every one of them.
    view = finder.findRequiredView(source, R.id.rel_expected_with_tax, "field 'rel_expected_with_tax'");
    target.rel_expected_with_tax = finder.castView(view, R.id.rel_expected_with_tax, "field 'rel_expected_with_tax'");
    view = finder.findRequiredView(source, R.id.expected_with_tax, "field 'expected_with_tax'");
    target.expected_with_tax = finder.castView(view, R.id.expected_with_tax, "field 'expected_with_tax'");
    view = finder.findRequiredView(source, R.id.rel_tax, "field 'rel_tax'");
    target.rel_tax = finder.castView(view, R.id.rel_tax, "field 'rel_tax'");
    view = finder.findRequiredView(source, R.id.tax_text, "field 'tax_text'");
    target.tax_text = finder.castView(view, R.id.tax_text, "field 'tax_text'");
    view = finder.findRequiredView(source, R.id.transfer_profit_loss, "field 'transfer_profit_loss'");
    target.transfer_profit_loss = finder.castView(view, R.id.transfer_profit_loss, "field 'transfer_profit_loss'");
    view = finder.findRequiredView(source, R.id.profit_loss_amount, "field 'profit_loss_amount'");
    target.profit_loss_amount = finder.castView(view, R.id.profit_loss_amount, "field 'profit_loss_amount'");
    view = finder.findRequiredView(source, R.id.protocol_id, "field 'protocol_id'");
    target.protocol_id = finder.castView(view, R.id.protocol_id, "field 'protocol_id'");
    view = finder.findRequiredView(source, R.id.protocol_id_title, "field 'protocol_id_title'");
    target.protocol_id_title = finder.castView(view, R.id.protocol_id_title, "field 'protocol_id_title'");
    view = finder.findRequiredView(source, R.id.order_time_title, "field 'order_time_title'");
    target.order_time_title = finder.castView(view, R.id.order_time_title, "field 'order_time_title'");
    view = finder.findRequiredView(source, R.id.order_time_text, "field 'order_time_text'");
    target.order_time_text = finder.castView(view, R.id.order_time_text, "field 'order_time_text'");
    view = finder.findRequiredView(source, R.id.order_id_title, "field 'order_id_title'");
    target.order_id_title = finder.castView(view, R.id.order_id_title, "field 'order_id_title'");
    view = finder.findRequiredView(source, R.id.order_id_text, "field 'order_id_text'");
    target.order_id_text = finder.castView(view, R.id.order_id_text, "field 'order_id_text'");
    view = finder.findRequiredView(source, R.id.copy_order_id, "field 'copy_order_id'");
    target.copy_order_id = finder.castView(view, R.id.copy_order_id, "field 'copy_order_id'");
    view = finder.findRequiredView(source, R.id.lin_mark, "field 'lin_mark'");
    target.lin_mark = finder.castView(view, R.id.lin_mark, "field 'lin_mark'");
    view = finder.findRequiredView(source, R.id.mark_content, "field 'mark_content'");
    target.mark_content = finder.castView(view, R.id.mark_content, "field 'mark_content'");
    view = finder.findRequiredView(source, R.id.lin_mark_reminder, "field 'lin_mark_reminder'");
    target.lin_mark_reminder = finder.castView(view, R.id.lin_mark_reminder, "field 'lin_mark_reminder'");
    // add_change_mark, add_reminder_to_calendar and copy_order_id are only stored here. This
    // binder attaches no click listeners, so any handling has to be registered on these fields
    // after bind returns.
    view = finder.findRequiredView(source, R.id.add_change_mark, "field 'add_change_mark'");
    target.add_change_mark = finder.castView(view, R.id.add_change_mark, "field 'add_change_mark'");
    view = finder.findRequiredView(source, R.id.add_reminder_to_calendar, "field 'add_reminder_to_calendar'");
    target.add_reminder_to_calendar = finder.castView(view, R.id.add_reminder_to_calendar, "field 'add_reminder_to_calendar'");
    view = finder.findRequiredView(source, R.id.lin_transfer_success, "field 'lin_transfer_success'");
    target.lin_transfer_success = finder.castView(view, R.id.lin_transfer_success, "field 'lin_transfer_success'");
    view = finder.findRequiredView(source, R.id.transfer_amount, "field 'transfer_amount'");
    target.transfer_amount = finder.castView(view, R.id.transfer_amount, "field 'transfer_amount'");
    // counter_fee_tips, counter_fee_tv, lin_counter_fee_tips, counter_fee_tips_tv and
    // counter_fee_tips_close are five distinct IDs. Each one must exist in the layout, and each is
    // cast to its own field's type independently.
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
    view = finder.findRequiredView(source, R.id.rel_tax_fee, "field 'rel_tax_fee'");
    target.rel_tax_fee = finder.castView(view, R.id.rel_tax_fee, "field 'rel_tax_fee'");
    view = finder.findRequiredView(source, R.id.tax_fee_tv, "field 'tax_fee_tv'");
    target.tax_fee_tv = finder.castView(view, R.id.tax_fee_tv, "field 'tax_fee_tv'");
    view = finder.findRequiredView(source, R.id.return_amount, "field 'return_amount'");
    target.return_amount = finder.castView(view, R.id.return_amount, "field 'return_amount'");
    view = finder.findRequiredView(source, R.id.transfer_rate, "field 'transfer_rate'");
    target.transfer_rate = finder.castView(view, R.id.transfer_rate, "field 'transfer_rate'");
    view = finder.findRequiredView(source, R.id.transfer_time, "field 'transfer_time'");
    target.transfer_time = finder.castView(view, R.id.transfer_time, "field 'transfer_time'");
    view = finder.findRequiredView(source, R.id.transfer_success_time, "field 'transfer_success_time'");
    target.transfer_success_time = finder.castView(view, R.id.transfer_success_time, "field 'transfer_success_time'");
    view = finder.findRequiredView(source, R.id.rel_transfer_record, "field 'rel_transfer_record'");
    target.rel_transfer_record = finder.castView(view, R.id.rel_transfer_record, "field 'rel_transfer_record'");
    view = finder.findRequiredView(source, R.id.transfering_text, "field 'transfering_text'");
    target.transfering_text = finder.castView(view, R.id.transfering_text, "field 'transfering_text'");
    view = finder.findRequiredView(source, R.id.lin_transfer, "field 'lin_transfer'");
    target.lin_transfer = finder.castView(view, R.id.lin_transfer, "field 'lin_transfer'");
    view = finder.findRequiredView(source, R.id.button_transfer, "field 'button_transfer'");
    target.button_transfer = finder.castView(view, R.id.button_transfer, "field 'button_transfer'");
    view = finder.findRequiredView(source, R.id.transfer_tips, "field 'transfer_tips'");
    target.transfer_tips = finder.castView(view, R.id.transfer_tips, "field 'transfer_tips'");
    view = finder.findRequiredView(source, R.id.what_is_transfer, "field 'what_is_transfer'");
    target.what_is_transfer = finder.castView(view, R.id.what_is_transfer, "field 'what_is_transfer'");
    view = finder.findRequiredView(source, R.id.lin_period_redeem_state, "field 'lin_period_redeem_state'");
    target.lin_period_redeem_state = finder.castView(view, R.id.lin_period_redeem_state, "field 'lin_period_redeem_state'");
    view = finder.findRequiredView(source, R.id.period_redeem_way, "field 'period_redeem_way'");
    target.period_redeem_way = finder.castView(view, R.id.period_redeem_way, "field 'period_redeem_way'");
    view = finder.findRequiredView(source, R.id.period_redeem_channel, "field 'period_redeem_channel'");
    target.period_redeem_channel = finder.castView(view, R.id.period_redeem_channel, "field 'period_redeem_channel'");
    view = finder.findRequiredView(source, R.id.redeem_schedule, "field 'redeem_schedule'");
    target.redeem_schedule = finder.castView(view, R.id.redeem_schedule, "field 'redeem_schedule'");
    // redeem_cycle_list is the last lookup, so it is assigned only when every earlier ID resolved
    // and cast correctly. Its concrete type comes from the field declaration, and whatever content
    // it shows is left untouched here.
    view = finder.findRequiredView(source, R.id.redeem_cycle_list, "field 'redeem_cycle_list'");
    target.redeem_cycle_list = finder.castView(view, R.id.redeem_cycle_list, "field 'redeem_cycle_list'");
  }

  /**
   * Clears every field that bind assigns, in the same order, so the activity no longer refers to
   * the views once the screen is done with them. It only writes fields and never calls into the
   * views. Calling it on a target that was never bound, or calling it twice, just writes null over
   * null. Code that reads these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    // Unlike bind, this method has no early exit. Every field is nulled even when bind stopped
    // partway through and some fields were never assigned.
    target.pay_or_cancel = null;
    target.cancel = null;
    target.pay = null;
    target.share_or_cancel_transfer = null;
    target.cancel_transfer = null;
    target.see_transfer = null;
    // Only the field name matters here; the ID refreshable_view plays no part, because unbinding
    // writes fields and does no lookups.
    target.mRefreshView = null;
    target.include_view_no_network = null;
    target.creditor_order_detail_layout = null;
    target.product_msg = null;
    target.product_name_tv = null;
    target.lin_annual_yield = null;
    target.annual_yield_title = null;
    target.annual_yield_tv = null;
    target.lin_finance_duration = null;
    target.finance_duration = null;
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
    target.rel_busi_factor_note = null;
    target.busi_factor_note = null;
    target.order_progress_text = null;
    target.lin_earn_content = null;
    target.rel_already_earn = null;
    target.already_earn_title = null;
    target.already_earn_text = null;
    target.rel_today_earn = null;
    target.today_earn_title = null;
    target.today_earn_tv = null;
    target.rel_hold_amount = null;
    target.hold_amount_title = null;
    target.hold_amount_tv = null;
    target.rel_expected_earn = null;
    target.expected_earn_title = null;
    target.expected_earn_tv = null;
    target.rel_expected_earn_with_tax = null;
    target.expected_earn_with_tax = null;
    target.rel_tax_amount = null;
    target.tax_amount_text = null;
    target.lin_redeem = null;
    target.back_amount_text = null;
    target.back_amount_title = null;
    // img_balance is cleared like the text views around it. Its declared type does not matter to
    // unbind, since a null write fits any reference field.
    target.img_balance = null;
    target.bank_type_text = null;
    target.bank_num_text = null;
    target.already_earn = null;
    target.title_already_earn = null;
    target.text_already_earn = null;
    target.rel_already_earn_with_tax = null;
    target.already_earn_with_tax = null;
    target.layout_tax_amount = null;
    target.tv_tax_amount = null;
    target.rel_return_time = null;
    target.return_time_tv = null;
    target.buy_money_title = null;
    target.buy_money_text = null;
    target.lin_used_coupon_plus = null;
    target.coupon_pay = null;
    target.coupon_pay_title = null;
    target.coupon_pay_text = null;
    target.rel_plus_interest = null;
    target.plus_interest_title = null;
    target.plus_interest_text = null;
    target.pay_amount_title = null;
    target.pay_amount_text = null;
    target.rel_pay_way = null;
    target.pay_way_text = null;
    target.rel_redeem_way = null;
    target.redeem_way_text = null;
    target.text_expected_earn = null;
    target.title_expected_earn = null;
    target.expected_earn = null;
    target.rel_expected_with_tax = null;
    target.expected_with_tax = null;
    target.rel_tax = null;
    target.tax_text = null;
    target.transfer_profit_loss = null;
    target.profit_loss_amount = null;
    target.protocol_id = null;
    target.protocol_id_title = null;
    target.order_time_title = null;
    target.order_time_text = null;
    target.order_id_title = null;
    target.order_id_text = null;
    target.copy_order_id = null;
    target.lin_mark = null;
    target.mark_content = null;
    target.lin_mark_reminder = null;
    target.add_change_mark = null;
    target.add_reminder_to_calendar = null;
    target.lin_transfer_success = null;
    target.transfer_amount = null;
    target.counter_fee_tips = null;
    target.counter_fee_tv = null;
    target.lin_counter_fee_tips = null;
    target.counter_fee_tips_tv = null;
    target.counter_fee_tips_close = null;
    target.rel_tax_fee = null;
    target.tax_fee_tv = null;
    target.return_amount = null;
    target.transfer_rate = null;
    target.transfer_time = null;
    target.transfer_success_time = null;
    target.rel_transfer_record = null;
    target.transfering_text = null;
    target.lin_transfer = null;
    target.button_transfer = null;
    target.transfer_tips = null;
    target.what_is_transfer = null;
    // When a view is added to bind, its null assignment belongs in this list too. A field left out
    // here keeps referring to its view after unbind, while the other fields are cleared.
    target.lin_period_redeem_state = null;
    target.period_redeem_way = null;
    target.period_redeem_channel = null;
    target.redeem_schedule = null;
    // This is the last field bound, so it is also the last one cleared, which keeps the two lists
    // easy to compare line for line.
    target.redeem_cycle_list = null;
  }
}
