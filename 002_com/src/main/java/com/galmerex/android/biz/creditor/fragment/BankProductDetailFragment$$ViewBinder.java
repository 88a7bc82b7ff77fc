/*
 * Connects the views of a product detail screen to the matching fields of a
 * BankProductDetailFragment and later lets go of them. bind runs each lookup by resource id
 * through the ButterKnife finder, casts the result to the field's declared type and stores it on
 * the target. unbind clears the same 43 fields in the same order. bind must run before the
 * fragment reads any of these fields, and unbind runs once the view hierarchy is no longer needed,
 * so the fragment does not keep a released layout alive.
 */
package com.galmerex.android.biz.creditor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

/**
 * The type bound T lets one binder serve BankProductDetailFragment and any subclass of it. The
 * fields are written directly from this package, so they cannot be private in the fragment.
 */
public class BankProductDetailFragment$$ViewBinder<T extends BankProductDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder knows how to search, such as the fragment's inflated root view,
   * and the finder decides how an id is resolved against it. The single local view is reused for
   * every lookup, because each result is stored on target at once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception if the id is absent from source, and the quoted
    // description names the field in that message. A layout missing any of these ids therefore
    // stops binding at the first missing one, and every field assigned after it stays unset.
    view = finder.findRequiredView(source, R.id.bank_detail_layout, "field 'bank_detail_layout'");
    // castView infers its target type from the field being assigned. If the view found under this
    // id is not an instance of that type, the cast fails and the description names the field.
    target.bank_detail_layout = finder.castView(view, R.id.bank_detail_layout, "field 'bank_detail_layout'");
    // The id and the field name differ here, annual_yield_tv versus text_annual_yeild. Renaming
    // either side means editing both the id argument and the description string on this pair of
    // lines.
    view = finder.findRequiredView(source, R.id.annual_yield_tv, "field 'text_annual_yeild'");
    target.text_annual_yeild = finder.castView(view, R.id.annual_yield_tv, "field 'text_annual_yeild'");
    view = finder.findRequiredView(source, R.id.annual_yield_title, "field 'annual_yield_title'");
    target.annual_yield_title = finder.castView(view, R.id.annual_yield_title, "field 'annual_yield_title'");
    view = finder.findRequiredView(source, R.id.finance_duration, "field 'finance_duration'");
    target.finance_duration = finder.castView(view, R.id.finance_duration, "field 'finance_duration'");
    view = finder.findRequiredView(source, R.id.risk_level_tv, "field 'risk_level_tv'");
    target.risk_level_tv = finder.castView(view, R.id.risk_level_tv, "field 'risk_level_tv'");
    view = finder.findRequiredView(source, R.id.qigou_money, "field 'qigou_money'");
    target.qigou_money = finder.castView(view, R.id.qigou_money, "field 'qigou_money'");
    // Container views with a rel_ or lin_ prefix are bound next to the views they hold. The
    // fragment can then show or hide a whole row, and still set text on the inner view, without
    // searching again.
    view = finder.findRequiredView(source, R.id.rel_appointment_time, "field 'rel_appointment_time'");
    target.rel_appointment_time = finder.castView(view, R.id.rel_appointment_time, "field 'rel_appointment_time'");
    view = finder.findRequiredView(source, R.id.today_time, "field 'today_time'");
    target.today_time = finder.castView(view, R.id.today_time, "field 'today_time'");
    view = finder.findRequiredView(source, R.id.deadline_time, "field 'deadline_time'");
    target.deadline_time = finder.castView(view, R.id.deadline_time, "field 'deadline_time'");
    view = finder.findRequiredView(source, R.id.lock_time_tv, "field 'lock_time_tv'");
    target.lock_time_tv = finder.castView(view, R.id.lock_time_tv, "field 'lock_time_tv'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'start_time'");
    target.start_time = finder.castView(view, R.id.start_time, "field 'start_time'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'end_time'");
    target.end_time = finder.castView(view, R.id.end_time, "field 'end_time'");
    // The time line tips row and its text view are two separate required ids, so both must exist
    // in the layout even when the fragment never shows the tips.
    view = finder.findRequiredView(source, R.id.rel_time_line_tips, "field 'rel_time_line_tips'");
    target.rel_time_line_tips = finder.castView(view, R.id.rel_time_line_tips, "field 'rel_time_line_tips'");
    view = finder.findRequiredView(source, R.id.time_line_tips, "field 'time_line_tips'");
    target.time_line_tips = finder.castView(view, R.id.time_line_tips, "field 'time_line_tips'");
    view = finder.findRequiredView(source, R.id.lin_product_feature, "field 'lin_product_feature'");
    target.lin_product_feature = finder.castView(view, R.id.lin_product_feature, "field 'lin_product_feature'");
    view = finder.findRequiredView(source, R.id.product_feature, "field 'product_feature'");
    target.product_feature = finder.castView(view, R.id.product_feature, "field 'product_feature'");
    // The id product_contract_tv is stored in a field named product_contract, so the description
    // string follows the field name, not the id.
    view = finder.findRequiredView(source, R.id.product_contract_tv, "field 'product_contract'");
    target.product_contract = finder.castView(view, R.id.product_contract_tv, "field 'product_contract'");
    view = finder.findRequiredView(source, R.id.lin_product_type_intro, "field 'lin_product_type_intro'");
    target.lin_product_type_intro = finder.castView(view, R.id.lin_product_type_intro, "field 'lin_product_type_intro'");
    view = finder.findRequiredView(source, R.id.product_type_intro, "field 'product_type_intro'");
    target.product_type_intro = finder.castView(view, R.id.product_type_intro, "field 'product_type_intro'");
    view = finder.findRequiredView(source, R.id.lin_product_feature_intro, "field 'lin_product_feature_intro'");
    target.lin_product_feature_intro = finder.castView(view, R.id.lin_product_feature_intro, "field 'lin_product_feature_intro'");
    view = finder.findRequiredView(source, R.id.product_feature_intro, "field 'product_feature_intro'");
    target.product_feature_intro = finder.castView(view, R.id.product_feature_intro, "field 'product_feature_intro'");
    view = finder.findRequiredView(source, R.id.lin_annual_yield_intro, "field 'lin_annual_yield_intro'");
    target.lin_annual_yield_intro = finder.castView(view, R.id.lin_annual_yield_intro, "field 'lin_annual_yield_intro'");
    view = finder.findRequiredView(source, R.id.annual_yield_intro, "field 'annual_yield_intro'");
    target.annual_yield_intro = finder.castView(view, R.id.annual_yield_intro, "field 'annual_yield_intro'");
    view = finder.findRequiredView(source, R.id.lin_invest_range_intro, "field 'lin_invest_range_intro'");
    target.lin_invest_range_intro = finder.castView(view, R.id.lin_invest_range_intro, "field 'lin_invest_range_intro'");
    view = finder.findRequiredView(source, R.id.invest_range_intro, "field 'invest_range_intro'");
    target.invest_range_intro = finder.castView(view, R.id.invest_range_intro, "field 'invest_range_intro'");
    // These two notice views come before the notice rows, and each notice row pairs a lin_
    // container with its content view, for example lin_notice_buy_rule with notice_buy_rule.
    view = finder.findRequiredView(source, R.id.more_trade_notice, "field 'more_trade_notice'");
    target.more_trade_notice = finder.castView(view, R.id.more_trade_notice, "field 'more_trade_notice'");
    view = finder.findRequiredView(source, R.id.more_trade_notice_tips, "field 'more_trade_notice_tips'");
    target.more_trade_notice_tips = finder.castView(view, R.id.more_trade_notice_tips, "field 'more_trade_notice_tips'");
    view = finder.findRequiredView(source, R.id.notice_start_time, "field 'notice_start_time'");
    target.notice_start_time = finder.castView(view, R.id.notice_start_time, "field 'notice_start_time'");
    view = finder.findRequiredView(source, R.id.notice_lock_cycle, "field 'notice_lock_cycle'");
    target.notice_lock_cycle = finder.castView(view, R.id.notice_lock_cycle, "field 'notice_lock_cycle'");
    view = finder.findRequiredView(source, R.id.lin_notice_end_time, "field 'lin_notice_end_time'");
    target.lin_notice_end_time = finder.castView(view, R.id.lin_notice_end_time, "field 'lin_notice_end_time'");
    view = finder.findRequiredView(source, R.id.notice_end_time, "field 'notice_end_time'");
    target.notice_end_time = finder.castView(view, R.id.notice_end_time, "field 'notice_end_time'");
    view = finder.findRequiredView(source, R.id.lin_notice_buy_rule, "field 'lin_notice_buy_rule'");
    target.lin_notice_buy_rule = finder.castView(view, R.id.lin_notice_buy_rule, "field 'lin_notice_buy_rule'");
    view = finder.findRequiredView(source, R.id.notice_buy_rule, "field 'notice_buy_rule'");
    target.notice_buy_rule = finder.castView(view, R.id.notice_buy_rule, "field 'notice_buy_rule'");
    view = finder.findRequiredView(source, R.id.lin_notice_redeem_rule, "field 'lin_notice_redeem_rule'");
    target.lin_notice_redeem_rule = finder.castView(view, R.id.lin_notice_redeem_rule, "field 'lin_notice_redeem_rule'");
    view = finder.findRequiredView(source, R.id.notice_redeem_rule, "field 'notice_redeem_rule'");
    target.notice_redeem_rule = finder.castView(view, R.id.notice_redeem_rule, "field 'notice_redeem_rule'");
    // The answer row, the calculator image and the purchase row are bound like the text fields.
    // Nothing here attaches a click handler, so any listener has to be set by the fragment after
    // bind returns.
    view = finder.findRequiredView(source, R.id.rel_lima_qa, "field 'rel_lima_qa'");
    target.rel_lima_qa = finder.castView(view, R.id.rel_lima_qa, "field 'rel_lima_qa'");
    view = finder.findRequiredView(source, R.id.img_calculator, "field 'img_calculator'");
    target.img_calculator = finder.castView(view, R.id.img_calculator, "field 'img_calculator'");
    view = finder.findRequiredView(source, R.id.lin_btn_purchase, "field 'lin_btn_purchase'");
    target.lin_btn_purchase = finder.castView(view, R.id.lin_btn_purchase, "field 'lin_btn_purchase'");
    view = finder.findRequiredView(source, R.id.button_purchase, "field 'button_purchase'");
    target.button_purchase = finder.castView(view, R.id.button_purchase, "field 'button_purchase'");
    view = finder.findRequiredView(source, R.id.purchase_time_tv, "field 'purchase_time_tv'");
    target.purchase_time_tv = finder.castView(view, R.id.purchase_time_tv, "field 'purchase_time_tv'");
    // The id status_changed_btn is stored in btn_statuschanged. A failure to find or cast it is
    // reported under the field name, not the id.
    view = finder.findRequiredView(source, R.id.status_changed_btn, "field 'btn_statuschanged'");
    target.btn_statuschanged = finder.castView(view, R.id.status_changed_btn, "field 'btn_statuschanged'");
    view = finder.findRequiredView(source, R.id.img_clock, "field 'img_clock'");
    target.img_clock = finder.castView(view, R.id.img_clock, "field 'img_clock'");
    // This is the last lookup. If every earlier id was found and cast, all 43 fields are assigned
    // once this line completes.
    view = finder.findRequiredView(source, R.id.reserve_tips, "field 'reserve_tips'");
    target.reserve_tips = finder.castView(view, R.id.reserve_tips, "field 'reserve_tips'");
  }

  /**
   * Only the fragment's references are dropped; the views themselves are not touched or removed
   * from their parent. Calling this more than once has no further effect beyond reassigning null.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the order bind set them, which makes it easy to check that a field
    // added to bind is also cleared here.
    target.bank_detail_layout = null;
    target.text_annual_yeild = null;
    target.annual_yield_title = null;
    target.finance_duration = null;
    target.risk_level_tv = null;
    target.qigou_money = null;
    target.rel_appointment_time = null;
    target.today_time = null;
    target.deadline_time = null;
    target.lock_time_tv = null;
    target.start_time = null;
    target.end_time = null;
    target.rel_time_line_tips = null;
    target.time_line_tips = null;
    target.lin_product_feature = null;
    target.product_feature = null;
    target.product_contract = null;
    target.lin_product_type_intro = null;
    target.product_type_intro = null;
    target.lin_product_feature_intro = null;
    target.product_feature_intro = null;
    target.lin_annual_yield_intro = null;
    target.annual_yield_intro = null;
    target.lin_invest_range_intro = null;
    target.invest_range_intro = null;
    target.more_trade_notice = null;
    target.more_trade_notice_tips = null;
    target.notice_start_time = null;
    target.notice_lock_cycle = null;
    target.lin_notice_end_time = null;
    target.notice_end_time = null;
    target.lin_notice_buy_rule = null;
    target.notice_buy_rule = null;
    target.lin_notice_redeem_rule = null;
    target.notice_redeem_rule = null;
    target.rel_lima_qa = null;
    target.img_calculator = null;
    target.lin_btn_purchase = null;
    target.button_purchase = null;
    target.purchase_time_tv = null;
    target.btn_statuschanged = null;
    target.img_clock = null;
    // After this line every field bound above is null, so fragment code that reads these views
    // after unbind must check for null or avoid the access altogether.
    target.reserve_tips = null;
  }
}
