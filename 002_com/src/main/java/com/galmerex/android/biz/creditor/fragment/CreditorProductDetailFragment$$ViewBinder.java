/*
 * Connects the views of CreditorProductDetailFragment's layout to that fragment's fields through
 * ButterKnife's ViewBinder contract. bind finds each view by ID inside the given source using the
 * Finder, casts it to the type of the field that receives it, and stores it on the target. unbind
 * later sets the same fields to null in the same order. The binder keeps no state of its own: all
 * state lives in the target's fields, which bind fills and unbind clears. Every lookup is
 * required, so a missing or mistyped view stops binding with an exception rather than leaving a
 * null field.
 */
package com.galmerex.android.biz.creditor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.countdown.ExclusiveCountDownView;
import com.galmerex.android.common.widget.view.BottomScrollView;

/**
 * The type parameter lets the same binder serve CreditorProductDetailFragment and any subclass of
 * it. Because the code writes target.<field> directly from this package, no field it touches can
 * be private, or this class stops compiling.
 */
public class CreditorProductDetailFragment$$ViewBinder<T extends CreditorProductDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The caller picks the Finder, and that Finder decides how views are searched inside source. The
   * statements run in order, so if one lookup throws, the fields above it stay assigned and the
   * fields below it keep whatever they held before.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Most lines follow this pattern. findRequiredView returns the View for the ID or throws an
    // error that quotes the description. castView then casts that view to the field's declared
    // type, inferred from the assignment, and throws with the same description if the view is of
    // another class. A new field needs a line here and a matching null assignment in unbind.
    target.creditor_detail_layout = finder.castView((View) finder.findRequiredView(source, R.id.creditor_detail_layout, "field 'creditor_detail_layout'"), R.id.creditor_detail_layout, "field 'creditor_detail_layout'");
    target.newer_label = finder.castView((View) finder.findRequiredView(source, R.id.newer_label, "field 'newer_label'"), R.id.newer_label, "field 'newer_label'");
    // Here the ID and the field name differ: the view with ID annual_yield_tv is stored in
    // text_annual_yeild. The description carries the field name, so a layout without
    // annual_yield_tv reports "field 'text_annual_yeild'". If the field is renamed, update the
    // string as well, or errors will point to the old name.
    target.text_annual_yeild = finder.castView((View) finder.findRequiredView(source, R.id.annual_yield_tv, "field 'text_annual_yeild'"), R.id.annual_yield_tv, "field 'text_annual_yeild'");
    target.annual_yield_title = finder.castView((View) finder.findRequiredView(source, R.id.annual_yield_title, "field 'annual_yield_title'"), R.id.annual_yield_title, "field 'annual_yield_title'");
    target.lin_float_income = finder.castView((View) finder.findRequiredView(source, R.id.lin_float_income, "field 'lin_float_income'"), R.id.lin_float_income, "field 'lin_float_income'");
    target.highest_annual_yield_tv = finder.castView((View) finder.findRequiredView(source, R.id.highest_annual_yield_tv, "field 'highest_annual_yield_tv'"), R.id.highest_annual_yield_tv, "field 'highest_annual_yield_tv'");
    // sale_progress, image_progress_thumb and sale_progress_tv are three independent lookups. Each
    // of the three IDs must be present in the layout, or bind stops at the first one that is
    // absent.
    target.sale_progress = finder.castView((View) finder.findRequiredView(source, R.id.sale_progress, "field 'sale_progress'"), R.id.sale_progress, "field 'sale_progress'");
    target.image_progress_thumb = finder.castView((View) finder.findRequiredView(source, R.id.image_progress_thumb, "field 'image_progress_thumb'"), R.id.image_progress_thumb, "field 'image_progress_thumb'");
    target.sale_progress_tv = finder.castView((View) finder.findRequiredView(source, R.id.sale_progress_tv, "field 'sale_progress_tv'"), R.id.sale_progress_tv, "field 'sale_progress_tv'");
    target.lin_increase_interest = finder.castView((View) finder.findRequiredView(source, R.id.lin_increase_interest, "field 'lin_increase_interest'"), R.id.lin_increase_interest, "field 'lin_increase_interest'");
    target.interest_time_tv = finder.castView((View) finder.findRequiredView(source, R.id.interest_time_tv, "field 'interest_time_tv'"), R.id.interest_time_tv, "field 'interest_time_tv'");
    target.increase_interest_tv = finder.castView((View) finder.findRequiredView(source, R.id.increase_interest_tv, "field 'increase_interest_tv'"), R.id.increase_interest_tv, "field 'increase_interest_tv'");
    target.finance_duration = finder.castView((View) finder.findRequiredView(source, R.id.finance_duration, "field 'finance_duration'"), R.id.finance_duration, "field 'finance_duration'");
    target.lin_risk_click_region = finder.castView((View) finder.findRequiredView(source, R.id.lin_risk_click_region, "field 'lin_risk_click_region'"), R.id.lin_risk_click_region, "field 'lin_risk_click_region'");
    target.risk_level_tv = finder.castView((View) finder.findRequiredView(source, R.id.risk_level_tv, "field 'risk_level_tv'"), R.id.risk_level_tv, "field 'risk_level_tv'");
    // The IDs for qigou_money and qigou_limit_money are resolved separately. The quoted names
    // serve only in error messages and play no part in finding the views.
    target.qigou_money = finder.castView((View) finder.findRequiredView(source, R.id.qigou_money, "field 'qigou_money'"), R.id.qigou_money, "field 'qigou_money'");
    target.qigou_limit_money = finder.castView((View) finder.findRequiredView(source, R.id.qigou_limit_money, "field 'qigou_limit_money'"), R.id.qigou_limit_money, "field 'qigou_limit_money'");
    // Unlike its neighbours, line_transfer_time skips castView and gets the View exactly as
    // returned. Its field must therefore be declared with a type that accepts a plain View.
    // Narrowing that field to a subclass needs this lookup wrapped in castView like the others, or
    // the assignment no longer compiles.
    target.line_transfer_time = finder.findRequiredView(source, R.id.line_transfer_time, "field 'line_transfer_time'");
    target.transfer_time = finder.castView((View) finder.findRequiredView(source, R.id.transfer_time, "field 'transfer_time'"), R.id.transfer_time, "field 'transfer_time'");
    target.rel_limit_purchase = finder.castView((View) finder.findRequiredView(source, R.id.rel_limit_purchase, "field 'rel_limit_purchase'"), R.id.rel_limit_purchase, "field 'rel_limit_purchase'");
    target.limit_purchase_rule = finder.castView((View) finder.findRequiredView(source, R.id.limit_purchase_rule, "field 'limit_purchase_rule'"), R.id.limit_purchase_rule, "field 'limit_purchase_rule'");
    target.activity_list = finder.castView((View) finder.findRequiredView(source, R.id.activity_list, "field 'activity_list'"), R.id.activity_list, "field 'activity_list'");
    target.lin_participate_activity = finder.castView((View) finder.findRequiredView(source, R.id.lin_participate_activity, "field 'lin_participate_activity'"), R.id.lin_participate_activity, "field 'lin_participate_activity'");
    // border_activity_banner is also stored without a cast. Code using it can call only View
    // methods unless it casts the view itself.
    target.border_activity_banner = finder.findRequiredView(source, R.id.border_activity_banner, "field 'border_activity_banner'");
    target.coupon_plus_list = finder.castView((View) finder.findRequiredView(source, R.id.coupon_plus_list, "field 'coupon_plus_list'"), R.id.coupon_plus_list, "field 'coupon_plus_list'");
    target.text_coupon_plus = finder.castView((View) finder.findRequiredView(source, R.id.text_coupon_plus, "field 'text_coupon_plus'"), R.id.text_coupon_plus, "field 'text_coupon_plus'");
    // border_available_discount follows the same uncast pattern as line_transfer_time and
    // border_activity_banner.
    target.border_available_discount = finder.findRequiredView(source, R.id.border_available_discount, "field 'border_available_discount'");
    target.start_time_title = finder.castView((View) finder.findRequiredView(source, R.id.start_time_title, "field 'start_time_title'"), R.id.start_time_title, "field 'start_time_title'");
    target.start_time = finder.castView((View) finder.findRequiredView(source, R.id.start_time, "field 'start_time'"), R.id.start_time, "field 'start_time'");
    target.end_time_title = finder.castView((View) finder.findRequiredView(source, R.id.end_time_title, "field 'end_time_title'"), R.id.end_time_title, "field 'end_time_title'");
    target.end_time = finder.castView((View) finder.findRequiredView(source, R.id.end_time, "field 'end_time'"), R.id.end_time, "field 'end_time'");
    target.return_time_title = finder.castView((View) finder.findRequiredView(source, R.id.return_time_title, "field 'return_time_title'"), R.id.return_time_title, "field 'return_time_title'");
    target.return_time = finder.castView((View) finder.findRequiredView(source, R.id.return_time, "field 'return_time'"), R.id.return_time, "field 'return_time'");
    // rel_period_return_note and period_return_note are found by separate IDs. Binding one gives
    // no access to the other, even when one contains the other in the layout.
    target.rel_period_return_note = finder.castView((View) finder.findRequiredView(source, R.id.rel_period_return_note, "field 'rel_period_return_note'"), R.id.rel_period_return_note, "field 'rel_period_return_note'");
    target.period_return_note = finder.castView((View) finder.findRequiredView(source, R.id.period_return_note, "field 'period_return_note'"), R.id.period_return_note, "field 'period_return_note'");
    target.lin_product_feature = finder.castView((View) finder.findRequiredView(source, R.id.lin_product_feature, "field 'lin_product_feature'"), R.id.lin_product_feature, "field 'lin_product_feature'");
    target.product_feature = finder.castView((View) finder.findRequiredView(source, R.id.product_feature, "field 'product_feature'"), R.id.product_feature, "field 'product_feature'");
    target.product_intro_layout = finder.castView((View) finder.findRequiredView(source, R.id.product_intro_layout, "field 'product_intro_layout'"), R.id.product_intro_layout, "field 'product_intro_layout'");
    target.intro_title = finder.castView((View) finder.findRequiredView(source, R.id.intro_title, "field 'intro_title'"), R.id.intro_title, "field 'intro_title'");
    // intro_content is filled from ID intro_content_tv, and product_contract on the next line from
    // product_contract_tv. As with text_annual_yeild, error messages name the fields, not the IDs.
    target.intro_content = finder.castView((View) finder.findRequiredView(source, R.id.intro_content_tv, "field 'intro_content'"), R.id.intro_content_tv, "field 'intro_content'");
    target.product_contract = finder.castView((View) finder.findRequiredView(source, R.id.product_contract_tv, "field 'product_contract'"), R.id.product_contract_tv, "field 'product_contract'");
    target.lin_imagetext_detail = finder.castView((View) finder.findRequiredView(source, R.id.lin_imagetext_detail, "field 'lin_imagetext_detail'"), R.id.lin_imagetext_detail, "field 'lin_imagetext_detail'");
    target.more_imagetext_detail = finder.castView((View) finder.findRequiredView(source, R.id.more_imagetext_detail, "field 'more_imagetext_detail'"), R.id.more_imagetext_detail, "field 'more_imagetext_detail'");
    target.arrow_imagetext_detail = finder.castView((View) finder.findRequiredView(source, R.id.arrow_imagetext_detail, "field 'arrow_imagetext_detail'"), R.id.arrow_imagetext_detail, "field 'arrow_imagetext_detail'");
    target.more_secure_guarantee = finder.castView((View) finder.findRequiredView(source, R.id.more_secure_guarantee, "field 'more_secure_guarantee'"), R.id.more_secure_guarantee, "field 'more_secure_guarantee'");
    target.lin_secure_guarantee = finder.castView((View) finder.findRequiredView(source, R.id.lin_secure_guarantee, "field 'lin_secure_guarantee'"), R.id.lin_secure_guarantee, "field 'lin_secure_guarantee'");
    target.secure_guarantee_title = finder.castView((View) finder.findRequiredView(source, R.id.secure_guarantee_title, "field 'secure_guarantee_title'"), R.id.secure_guarantee_title, "field 'secure_guarantee_title'");
    target.secure_guarantee_one = finder.castView((View) finder.findRequiredView(source, R.id.secure_guarantee_one, "field 'secure_guarantee_one'"), R.id.secure_guarantee_one, "field 'secure_guarantee_one'");
    target.secure_guarantee_two = finder.castView((View) finder.findRequiredView(source, R.id.secure_guarantee_two, "field 'secure_guarantee_two'"), R.id.secure_guarantee_two, "field 'secure_guarantee_two'");
    target.secure_guarantee_three = finder.castView((View) finder.findRequiredView(source, R.id.secure_guarantee_three, "field 'secure_guarantee_three'"), R.id.secure_guarantee_three, "field 'secure_guarantee_three'");
    target.more_trade_notice = finder.castView((View) finder.findRequiredView(source, R.id.more_trade_notice, "field 'more_trade_notice'"), R.id.more_trade_notice, "field 'more_trade_notice'");
    target.notice_start_time = finder.castView((View) finder.findRequiredView(source, R.id.notice_start_time, "field 'notice_start_time'"), R.id.notice_start_time, "field 'notice_start_time'");
    target.notice_end_time = finder.castView((View) finder.findRequiredView(source, R.id.notice_end_time, "field 'notice_end_time'"), R.id.notice_end_time, "field 'notice_end_time'");
    target.notice_buy_rule = finder.castView((View) finder.findRequiredView(source, R.id.notice_buy_rule, "field 'notice_buy_rule'"), R.id.notice_buy_rule, "field 'notice_buy_rule'");
    target.notice_redeem_rule = finder.castView((View) finder.findRequiredView(source, R.id.notice_redeem_rule, "field 'notice_redeem_rule'"), R.id.notice_redeem_rule, "field 'notice_redeem_rule'");
    target.lin_tax_rule = finder.castView((View) finder.findRequiredView(source, R.id.lin_tax_rule, "field 'lin_tax_rule'"), R.id.lin_tax_rule, "field 'lin_tax_rule'");
    target.notice_tax_rule = finder.castView((View) finder.findRequiredView(source, R.id.notice_tax_rule, "field 'notice_tax_rule'"), R.id.notice_tax_rule, "field 'notice_tax_rule'");
    target.notice_transfer_time = finder.castView((View) finder.findRequiredView(source, R.id.notice_transfer_time, "field 'notice_transfer_time'"), R.id.notice_transfer_time, "field 'notice_transfer_time'");
    target.rel_lima_qa = finder.castView((View) finder.findRequiredView(source, R.id.rel_lima_qa, "field 'rel_lima_qa'"), R.id.rel_lima_qa, "field 'rel_lima_qa'");
    target.trust_text = finder.castView((View) finder.findRequiredView(source, R.id.trust_text, "field 'trust_text'"), R.id.trust_text, "field 'trust_text'");
    target.img_calculator = finder.castView((View) finder.findRequiredView(source, R.id.img_calculator, "field 'img_calculator'"), R.id.img_calculator, "field 'img_calculator'");
    target.lin_btn_purchase = finder.castView((View) finder.findRequiredView(source, R.id.lin_btn_purchase, "field 'lin_btn_purchase'"), R.id.lin_btn_purchase, "field 'lin_btn_purchase'");
    target.button_purchase = finder.castView((View) finder.findRequiredView(source, R.id.button_purchase, "field 'button_purchase'"), R.id.button_purchase, "field 'button_purchase'");
    target.rel_exclusive_limit_plus = finder.castView((View) finder.findRequiredView(source, R.id.rel_exclusive_limit_plus, "field 'rel_exclusive_limit_plus'"), R.id.rel_exclusive_limit_plus, "field 'rel_exclusive_limit_plus'");
    // Whatever type count_down_time declares becomes the cast target. If the layout puts a
    // different view class under this ID, castView fails here at bind time, not later when the
    // field is first used.
    target.count_down_time = finder.castView((View) finder.findRequiredView(source, R.id.count_down_time, "field 'count_down_time'"), R.id.count_down_time, "field 'count_down_time'");
    target.lin_friend_tips = finder.castView((View) finder.findRequiredView(source, R.id.lin_friend_tips, "field 'lin_friend_tips'"), R.id.lin_friend_tips, "field 'lin_friend_tips'");
    target.friend_tips = finder.castView((View) finder.findRequiredView(source, R.id.friend_tips, "field 'friend_tips'"), R.id.friend_tips, "field 'friend_tips'");
    target.purchase_time_tv = finder.castView((View) finder.findRequiredView(source, R.id.purchase_time_tv, "field 'purchase_time_tv'"), R.id.purchase_time_tv, "field 'purchase_time_tv'");
    // btn_statuschanged is filled from status_changed_btn, another case where the field and ID
    // names differ. The description still quotes the field name.
    target.btn_statuschanged= finder.castView((View)finder.findRequiredView(source,R.id.status_changed_btn, "field 'btn_statuschanged'"),R.id.status_changed_btn, "field 'btn_statuschanged'");
    // img_clock is the last lookup, so a failure in any earlier line leaves it unassigned.
    target.img_clock= finder.castView((View)finder.findRequiredView(source,R.id.img_clock, "field 'img_clock'"),R.id.img_clock, "field 'img_clock'");
  }

  /**
   * unbind sets to null each field that bind assigned, in the same order, so the target drops its
   * references to the views. Code that reads these fields after unbind gets null until bind runs
   * again. Because unbind only writes null and never touches a Finder or source, calling it twice,
   * or before bind, has no effect beyond nulling the fields.
   */
  @Override public void unbind(T target) {
    target.creditor_detail_layout = null;
    target.newer_label = null;
    target.text_annual_yeild = null;
    target.annual_yield_title = null;
    target.lin_float_income = null;
    target.highest_annual_yield_tv = null;
    target.sale_progress = null;
    target.image_progress_thumb = null;
    target.sale_progress_tv = null;
    target.lin_increase_interest = null;
    target.interest_time_tv = null;
    target.increase_interest_tv = null;
    target.finance_duration = null;
    target.lin_risk_click_region = null;
    target.risk_level_tv = null;
    target.qigou_money = null;
    target.qigou_limit_money = null;
    // line_transfer_time is cleared exactly like the cast fields, because writing null does not
    // depend on a field's declared type. The same holds for border_activity_banner and
    // border_available_discount below.
    target.line_transfer_time = null;
    target.transfer_time = null;
    target.rel_limit_purchase = null;
    target.limit_purchase_rule = null;
    target.activity_list = null;
    target.lin_participate_activity = null;
    target.border_activity_banner = null;
    target.coupon_plus_list = null;
    target.text_coupon_plus = null;
    target.border_available_discount = null;
    target.start_time_title = null;
    target.start_time = null;
    target.end_time_title = null;
    target.end_time = null;
    target.return_time_title = null;
    target.return_time = null;
    target.rel_period_return_note = null;
    target.period_return_note = null;
    target.lin_product_feature = null;
    target.product_feature = null;
    target.product_intro_layout = null;
    target.intro_title = null;
    target.intro_content = null;
    target.product_contract = null;
    target.lin_imagetext_detail = null;
    target.more_imagetext_detail = null;
    target.arrow_imagetext_detail = null;
    target.more_secure_guarantee = null;
    target.lin_secure_guarantee = null;
    target.secure_guarantee_title = null;
    target.secure_guarantee_one = null;
    target.secure_guarantee_two = null;
    target.secure_guarantee_three = null;
    target.more_trade_notice = null;
    target.notice_start_time = null;
    target.notice_end_time = null;
    target.notice_buy_rule = null;
    target.notice_redeem_rule = null;
    target.lin_tax_rule = null;
    target.notice_tax_rule = null;
    target.notice_transfer_time = null;
    target.rel_lima_qa = null;
    target.trust_text = null;
    target.img_calculator = null;
    target.lin_btn_purchase = null;
    target.button_purchase = null;
    target.rel_exclusive_limit_plus = null;
    target.count_down_time = null;
    target.lin_friend_tips = null;
    target.friend_tips = null;
    target.purchase_time_tv = null;
    target.btn_statuschanged= null;
    // Keep this list in step with bind: a field bound there but missing here keeps its view after
    // unbind.
    target.img_clock= null;
  }
}
