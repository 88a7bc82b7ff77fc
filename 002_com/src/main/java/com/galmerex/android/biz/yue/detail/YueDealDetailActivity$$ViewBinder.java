/*
 * Binds each annotated view field of YueDealDetailActivity to the view with the matching id inside
 * source, and later clears those fields. bind looks up every id through the finder, casts the view
 * to the field's declared type and stores it on the target. unbind sets the same fields back to
 * null. Both methods cover the same twenty-two fields, so adding a bound field to the activity
 * means adding a line to each method here.
 */
package com.galmerex.android.biz.yue.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

/**
 * The bound T lets one binder serve the activity and any subclass, since every field it writes is
 * declared on YueDealDetailActivity and reached through target.
 */
public class YueDealDetailActivity$$ViewBinder<T extends YueDealDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes bind fail at that id,
   * with the quoted field description in the error. Fields assigned earlier in the sequence stay
   * set when that happens.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_view_no_network, "field 'include_view_no_network'");
    // castView converts the found View to the field's declared type, here EmptyView. A view of
    // another class at this id fails the cast instead of being stored.
    target.include_view_no_network = finder.castView(view, R.id.include_view_no_network, "field 'include_view_no_network'");
    view = finder.findRequiredView(source, R.id.yue_jinku_deal_detail, "field 'yue_jinku_deal_detail'");
    target.yue_jinku_deal_detail = finder.castView(view, R.id.yue_jinku_deal_detail, "field 'yue_jinku_deal_detail'");
    view = finder.findRequiredView(source, R.id.deal_money, "field 'deal_money'");
    target.deal_money = finder.castView(view, R.id.deal_money, "field 'deal_money'");
    view = finder.findRequiredView(source, R.id.lin_deal_state, "field 'lin_deal_state'");
    target.lin_deal_state = finder.castView(view, R.id.lin_deal_state, "field 'lin_deal_state'");
    view = finder.findRequiredView(source, R.id.deal_state, "field 'deal_state'");
    target.deal_state = finder.castView(view, R.id.deal_state, "field 'deal_state'");
    view = finder.findRequiredView(source, R.id.deal_type, "field 'deal_type'");
    target.deal_type = finder.castView(view, R.id.deal_type, "field 'deal_type'");
    view = finder.findRequiredView(source, R.id.rel_pay_type, "field 'rel_pay_type'");
    target.rel_pay_type = finder.castView(view, R.id.rel_pay_type, "field 'rel_pay_type'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'pay_type'");
    target.pay_type = finder.castView(view, R.id.pay_type, "field 'pay_type'");
    view = finder.findRequiredView(source, R.id.img_bank, "field 'img_bank'");
    target.img_bank = finder.castView(view, R.id.img_bank, "field 'img_bank'");
    view = finder.findRequiredView(source, R.id.bank_name_num, "field 'bank_name_num'");
    target.bank_name_num = finder.castView(view, R.id.bank_name_num, "field 'bank_name_num'");
    view = finder.findRequiredView(source, R.id.lin_create_time, "field 'lin_create_time'");
    target.lin_create_time = finder.castView(view, R.id.lin_create_time, "field 'lin_create_time'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
    target.create_time = finder.castView(view, R.id.create_time, "field 'create_time'");
    view = finder.findRequiredView(source, R.id.rel_result_deal, "field 'rel_result_deal'");
    target.rel_result_deal = finder.castView(view, R.id.rel_result_deal, "field 'rel_result_deal'");
    view = finder.findRequiredView(source, R.id.image_dot_line, "field 'image_dot_line'");
    target.image_dot_line = finder.castView(view, R.id.image_dot_line, "field 'image_dot_line'");
    view = finder.findRequiredView(source, R.id.text_apply_date, "field 'text_apply_date'");
    target.text_apply_date = finder.castView(view, R.id.text_apply_date, "field 'text_apply_date'");
    view = finder.findRequiredView(source, R.id.text_dealing_date, "field 'text_dealing_date'");
    target.text_dealing_date = finder.castView(view, R.id.text_dealing_date, "field 'text_dealing_date'");
    view = finder.findRequiredView(source, R.id.text_daozhang_hint, "field 'text_daozhang_hint'");
    target.text_daozhang_hint = finder.castView(view, R.id.text_daozhang_hint, "field 'text_daozhang_hint'");
    view = finder.findRequiredView(source, R.id.text_daozhang_date, "field 'text_daozhang_date'");
    target.text_daozhang_date = finder.castView(view, R.id.text_daozhang_date, "field 'text_daozhang_date'");
    view = finder.findRequiredView(source, R.id.text_more_time, "field 'text_more_time'");
    target.text_more_time = finder.castView(view, R.id.text_more_time, "field 'text_more_time'");
    // balanceLayout is declared as a plain View, so the found view is stored without a castView
    // step.
    view = finder.findRequiredView(source, R.id.balance_layout, "field 'balanceLayout'");
    target.balanceLayout = view;
    view = finder.findRequiredView(source, R.id.balance_text, "field 'balanceText'");
    target.balanceText = finder.castView(view, R.id.balance_text, "field 'balanceText'");
    view = finder.findRequiredView(source, R.id.balance_label_text, "field 'balanceLabelText'");
    target.balanceLabelText = finder.castView(view, R.id.balance_label_text, "field 'balanceLabelText'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the target no longer refers to the view
   * hierarchy once unbound. No other state of the activity is touched.
   */
  @Override public void unbind(T target) {
    target.include_view_no_network = null;
    target.yue_jinku_deal_detail = null;
    target.deal_money = null;
    target.lin_deal_state = null;
    target.deal_state = null;
    target.deal_type = null;
    target.rel_pay_type = null;
    target.pay_type = null;
    target.img_bank = null;
    target.bank_name_num = null;
    target.lin_create_time = null;
    target.create_time = null;
    target.rel_result_deal = null;
    target.image_dot_line = null;
    target.text_apply_date = null;
    target.text_dealing_date = null;
    target.text_daozhang_hint = null;
    target.text_daozhang_date = null;
    target.text_more_time = null;
    target.balanceLayout = null;
    target.balanceText = null;
    target.balanceLabelText = null;
  }
}
