/*
 * Connects the insurance product detail fragment's view fields to the views in a given source, and
 * later drops them again. bind looks up each view by its resource id, casts it to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null. The fields
 * are therefore only non-null between a bind call and the following unbind call.
 */
package com.galmerex.android.biz.creditor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

/**
 * Typed on the fragment so each assignment writes straight to its fields, which is why those
 * fields must be visible to this package rather than private.
 */
public class InsuranceProductDetailFragment$$ViewBinder<T extends com.galmerex.android.biz.creditor.fragment.InsuranceProductDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view is fetched with findRequiredView and then cast with castView. If an id is missing
     * from source, or the view there has an incompatible type, the Finder fails with the quoted
     * field description rather than leaving the field null. This means one broken id stops the
     * whole bind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Scratch variable reused for each lookup; it holds a view only until that view is cast
        // into its field.
        View view;
        view = finder.findRequiredView(source, R.id.insurance_product_detail_layout, "field 'insurance_product_detail_layout'");
        target.insurance_product_detail_layout = finder.castView(view, R.id.insurance_product_detail_layout, "field 'insurance_product_detail_layout'");
        view = finder.findRequiredView(source, R.id.product_name_tv, "field 'product_name_tv'");
        target.product_name_tv = finder.castView(view, R.id.product_name_tv, "field 'product_name_tv'");
        view = finder.findRequiredView(source, R.id.consult_tel, "field 'consult_tel'");
        target.consult_tel = finder.castView(view, R.id.consult_tel, "field 'consult_tel'");
        // The id carries a _tv suffix that the field lacks, as also happens with the issue, intro
        // content and contract fields. The quoted description names the field, not the id, so that
        // is what a failure message reports.
        view = finder.findRequiredView(source, R.id.insurance_annual_yield_tv, "field 'insurance_annual_yield'");
        target.insurance_annual_yield = finder.castView(view, R.id.insurance_annual_yield_tv, "field 'insurance_annual_yield'");
        view = finder.findRequiredView(source, R.id.insurance_percentage_sign, "field 'insurance_percentage_sign'");
        target.insurance_percentage_sign = finder.castView(view, R.id.insurance_percentage_sign, "field 'insurance_percentage_sign'");
        view = finder.findRequiredView(source, R.id.annual_yield_title, "field 'annual_yield_title'");
        target.annual_yield_title = finder.castView(view, R.id.annual_yield_title, "field 'annual_yield_title'");
        view = finder.findRequiredView(source, R.id.img_get_way, "field 'img_get_way'");
        target.img_get_way = finder.castView(view, R.id.img_get_way, "field 'img_get_way'");
        view = finder.findRequiredView(source, R.id.text_get_way, "field 'text_get_way'");
        target.text_get_way = finder.castView(view, R.id.text_get_way, "field 'text_get_way'");
        view = finder.findRequiredView(source, R.id.text_product_risk, "field 'text_product_risk'");
        target.text_product_risk = finder.castView(view, R.id.text_product_risk, "field 'text_product_risk'");
        view = finder.findRequiredView(source, R.id.text_qigou_money, "field 'text_qigou_money'");
        target.text_qigou_money = finder.castView(view, R.id.text_qigou_money, "field 'text_qigou_money'");
        view = finder.findRequiredView(source, R.id.lin_product_issue, "field 'lin_product_issue'");
        target.lin_product_issue = finder.castView(view, R.id.lin_product_issue, "field 'lin_product_issue'");
        view = finder.findRequiredView(source, R.id.insurance_product_issue_tv, "field 'insurance_product_issue'");
        target.insurance_product_issue = finder.castView(view, R.id.insurance_product_issue_tv, "field 'insurance_product_issue'");
        view = finder.findRequiredView(source, R.id.suggestion_down_text, "field 'suggestion_down_text'");
        target.suggestion_down_text = finder.castView(view, R.id.suggestion_down_text, "field 'suggestion_down_text'");
        view = finder.findRequiredView(source, R.id.lin_btn_purchase, "field 'lin_btn_purchase'");
        target.lin_btn_purchase = finder.castView(view, R.id.lin_btn_purchase, "field 'lin_btn_purchase'");
        // Buttons are bound as plain fields only. No click listeners are attached here, so any
        // click handling has to be set up by the fragment itself.
        view = finder.findRequiredView(source, R.id.button_insurance_purchase, "field 'button_insurance_purchase'");
        target.button_insurance_purchase = finder.castView(view, R.id.button_insurance_purchase, "field 'button_insurance_purchase'");
        view = finder.findRequiredView(source, R.id.insurance_status_changed_btn, "field 'insurance_status_changed_btn'");
        target.insurance_status_changed_btn = finder.castView(view, R.id.insurance_status_changed_btn, "field 'insurance_status_changed_btn'");
        view = finder.findRequiredView(source, R.id.img_insurance_clock, "field 'img_insurance_clock'");
        target.img_insurance_clock = finder.castView(view, R.id.img_insurance_clock, "field 'img_insurance_clock'");
        view = finder.findRequiredView(source, R.id.tv_chanpinfaxing, "field 'tv_chanpinfaxing'");
        target.tv_chanpinfaxing = finder.castView(view, R.id.tv_chanpinfaxing, "field 'tv_chanpinfaxing'");
        view = finder.findRequiredView(source, R.id.risk_level_tv, "field 'risk_level_tv'");
        target.risk_level_tv = finder.castView(view, R.id.risk_level_tv, "field 'risk_level_tv'");
        // Container layouts such as this one are bound the same way as text fields; their concrete
        // type comes only from the field declaration that castView casts to.
        view = finder.findRequiredView(source, R.id.lin_risk_click_region, "field 'lin_risk_click_region'");
        target.lin_risk_click_region = finder.castView(view, R.id.lin_risk_click_region, "field 'lin_risk_click_region'");
        view = finder.findRequiredView(source, R.id.profit_feature_tv, "field 'profit_feature_tv'");
        target.profit_feature_tv = finder.castView(view, R.id.profit_feature_tv, "field 'profit_feature_tv'");
        view = finder.findRequiredView(source, R.id.intro_title, "field 'intro_title'");
        target.intro_title = finder.castView(view, R.id.intro_title, "field 'intro_title'");
        view = finder.findRequiredView(source, R.id.intro_content_tv, "field 'intro_content'");
        target.intro_content = finder.castView(view, R.id.intro_content_tv, "field 'intro_content'");
        view = finder.findRequiredView(source, R.id.lin_imagetext_detail, "field 'lin_imagetext_detail'");
        target.lin_imagetext_detail = finder.castView(view, R.id.lin_imagetext_detail, "field 'lin_imagetext_detail'");
        view = finder.findRequiredView(source, R.id.more_imagetext_detail, "field 'more_imagetext_detail'");
        target.more_imagetext_detail = finder.castView(view, R.id.more_imagetext_detail, "field 'more_imagetext_detail'");
        view = finder.findRequiredView(source, R.id.product_contract_tv, "field 'product_contract'");
        target.product_contract = finder.castView(view, R.id.product_contract_tv, "field 'product_contract'");
        view = finder.findRequiredView(source, R.id.layout_buy_notice, "field 'layout_buy_notice'");
        target.layout_buy_notice = finder.castView(view, R.id.layout_buy_notice, "field 'layout_buy_notice'");
        view = finder.findRequiredView(source, R.id.layout_redeem_notice, "field 'layout_redeem_notice'");
        target.layout_redeem_notice = finder.castView(view, R.id.layout_redeem_notice, "field 'layout_redeem_notice'");
        view = finder.findRequiredView(source, R.id.layout_common_question, "field 'layout_common_question'");
        target.layout_common_question = finder.castView(view, R.id.layout_common_question, "field 'layout_common_question'");
        view = finder.findRequiredView(source, R.id.img_calculator, "field 'img_calculator'");
        // Last binding. Adding a view to the fragment means adding a matching find-and-cast pair
        // here and a matching null assignment in unbind.
        target.img_calculator = finder.castView(view, R.id.img_calculator, "field 'img_calculator'");
    }

    /**
     * Clears exactly the fields that bind assigned, in the same order, so the fragment stops
     * holding references to those views. A field added to bind but not here would stay attached to
     * its old view after unbind.
     */
    @Override
    public void unbind(T target) {
        target.insurance_product_detail_layout = null;
        target.product_name_tv = null;
        target.consult_tel = null;
        target.insurance_annual_yield = null;
        target.insurance_percentage_sign = null;
        target.annual_yield_title = null;
        target.img_get_way = null;
        target.text_get_way = null;
        target.text_product_risk = null;
        target.text_qigou_money = null;
        target.lin_product_issue = null;
        target.insurance_product_issue = null;
        target.suggestion_down_text = null;
        target.lin_btn_purchase = null;
        target.button_insurance_purchase = null;
        target.insurance_status_changed_btn = null;
        target.img_insurance_clock = null;
        target.tv_chanpinfaxing = null;
        target.risk_level_tv = null;
        target.lin_risk_click_region = null;
        target.profit_feature_tv = null;
        target.intro_title = null;
        target.intro_content = null;
        target.lin_imagetext_detail = null;
        target.more_imagetext_detail = null;
        target.product_contract = null;
        target.layout_buy_notice = null;
        target.layout_redeem_notice = null;
        target.layout_common_question = null;
        target.img_calculator = null;
    }
}
