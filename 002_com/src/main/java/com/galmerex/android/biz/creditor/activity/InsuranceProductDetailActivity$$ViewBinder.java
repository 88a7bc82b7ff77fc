/*
 * Wires the views of an insurance product detail screen into fields of the activity passed as
 * target, then clears those fields again. The bind method looks up each required view id in source
 * through the Finder, casts it to the field's declared type where needed, and stores it on the
 * target; unbind sets the same fields to null. The two methods must stay paired, so a field added
 * to one must also be added to the other. Bind must run before the activity uses any of these
 * fields.
 */
package com.galmerex.android.biz.creditor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.galmerex.android.R;

/**
 * Generic over T so the same binder serves this activity or any subclass; it writes the target's
 * fields directly, which is why they are not private.
 */
public class InsuranceProductDetailActivity$$ViewBinder<T extends InsuranceProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object views are searched in and is passed unchanged to every lookup; the Finder
   * decides how an id is resolved against it.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the third argument is the description used in that failure message. A layout lacking any of
    // these ids therefore stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.insurance_product_detail_head, "field 'insurance_product_detail_head'");
    // castView converts the found View to the type the target field is declared with. It takes the
    // same id and description so that a type mismatch reports which field was involved.
    target.insurance_product_detail_head = finder.castView(view, R.id.insurance_product_detail_head, "field 'insurance_product_detail_head'");
    // The layout id ends in _tv while the field name does not; the description names the field,
    // not the id.
    view = finder.findRequiredView(source, R.id.insurance_product_name_tv, "field 'insurance_product_name'");
    target.insurance_product_name = finder.castView(view, R.id.insurance_product_name_tv, "field 'insurance_product_name'");
    view = finder.findRequiredView(source, R.id.insurance_annual_yield_tv, "field 'insurance_annual_yield'");
    target.insurance_annual_yield = finder.castView(view, R.id.insurance_annual_yield_tv, "field 'insurance_annual_yield'");
    view = finder.findRequiredView(source, R.id.insurance_percentage_sign, "field 'insurance_percentage_sign'");
    target.insurance_percentage_sign = finder.castView(view, R.id.insurance_percentage_sign, "field 'insurance_percentage_sign'");
    view = finder.findRequiredView(source, R.id.annual_yield_title, "field 'annual_yield_title'");
    target.annual_yield_title = finder.castView(view, R.id.annual_yield_title, "field 'annual_yield_title'");
    view = finder.findRequiredView(source, R.id.insurance_product_feature, "field 'insurance_product_feature'");
    target.insurance_product_feature = finder.castView(view, R.id.insurance_product_feature, "field 'insurance_product_feature'");
    view = finder.findRequiredView(source, R.id.insurance_product_issue_tv, "field 'insurance_product_issue'");
    target.insurance_product_issue = finder.castView(view, R.id.insurance_product_issue_tv, "field 'insurance_product_issue'");
    view = finder.findRequiredView(source, R.id.insurance_product_intro_layout, "field 'insurance_product_intro_layout'");
    target.insurance_product_intro_layout = finder.castView(view, R.id.insurance_product_intro_layout, "field 'insurance_product_intro_layout'");
    view = finder.findRequiredView(source, R.id.insurance_intro_content_tv, "field 'insurance_intro_content'");
    target.insurance_intro_content = finder.castView(view, R.id.insurance_intro_content_tv, "field 'insurance_intro_content'");
    view = finder.findRequiredView(source, R.id.more_imagetext_detail, "field 'more_imagetext_detail'");
    target.more_imagetext_detail = finder.castView(view, R.id.more_imagetext_detail, "field 'more_imagetext_detail'");
    view = finder.findRequiredView(source, R.id.insurance_product_contract_layout, "field 'insurance_product_contract_layout'");
    target.insurance_product_contract_layout = finder.castView(view, R.id.insurance_product_contract_layout, "field 'insurance_product_contract_layout'");
    view = finder.findRequiredView(source, R.id.insurance_product_contract_tv, "field 'insurance_product_contract'");
    target.insurance_product_contract = finder.castView(view, R.id.insurance_product_contract_tv, "field 'insurance_product_contract'");
    view = finder.findRequiredView(source, R.id.button_insurance_purchase, "field 'button_insurance_purchase'");
    target.button_insurance_purchase = finder.castView(view, R.id.button_insurance_purchase, "field 'button_insurance_purchase'");
    view = finder.findRequiredView(source, R.id.insurance_status_changed_btn, "field 'insurance_status_changed_btn'");
    target.insurance_status_changed_btn = finder.castView(view, R.id.insurance_status_changed_btn, "field 'insurance_status_changed_btn'");
    view = finder.findRequiredView(source, R.id.img_insurance_clock, "field 'img_insurance_clock'");
    target.img_insurance_clock = finder.castView(view, R.id.img_insurance_clock, "field 'img_insurance_clock'");
    view = finder.findRequiredView(source, R.id.include_view_no_network, "field 'include_view_no_network'");
    target.include_view_no_network = finder.castView(view, R.id.include_view_no_network, "field 'include_view_no_network'");
    view = finder.findRequiredView(source, R.id.text_no_network, "field 'text_no_network'");
    target.text_no_network = finder.castView(view, R.id.text_no_network, "field 'text_no_network'");
    // The field name follows a different naming style from the resource id, and these two lines
    // are the only place that pairs them.
    view = finder.findRequiredView(source, R.id.img_product_icon, "field 'mImageProductIcon'");
    target.mImageProductIcon = finder.castView(view, R.id.img_product_icon, "field 'mImageProductIcon'");

    //标签模块
    view = finder.findRequiredView(source, R.id.layout_tag_body, "field 'mLayoutTagBody'");
    target.mLayoutTagBody = finder.castView(view, R.id.layout_tag_body, "field 'mLayoutTagBody'");
    view = finder.findRequiredView(source, R.id.layout_tag1, "field 'mLayoutTag1'");
    // Assigned without castView, so mLayoutTag1 is a plain View field. Only the find step runs
    // here, and a missing id still fails.
    target.mLayoutTag1 = view;
    view = finder.findRequiredView(source, R.id.layout_tag2, "field 'mLayoutTag2'");
    target.mLayoutTag2 = view;
    view = finder.findRequiredView(source, R.id.layout_tag3, "field 'mLayoutTag3'");
    target.mLayoutTag3 = view;
    view = finder.findRequiredView(source, R.id.product_tag_1, "field 'text_product_tag1'");
    target.text_product_tag1 = finder.castView(view, R.id.product_tag_1, "field 'text_product_tag1'");
    view = finder.findRequiredView(source, R.id.product_tag_2, "field 'text_product_tag2'");
    target.text_product_tag2 = finder.castView(view, R.id.product_tag_2, "field 'text_product_tag2'");
    view = finder.findRequiredView(source, R.id.product_tag_3, "field 'text_product_tag3'");
    target.text_product_tag3 = finder.castView(view, R.id.product_tag_3, "field 'text_product_tag3'");
    // There are two separator lines for three tags, and each is bound as a plain View, like the
    // tag containers.
    view = finder.findRequiredView(source, R.id.line_tag1, "field 'mlineTag1'");
    target.mlineTag1 = view;
    view = finder.findRequiredView(source, R.id.line_tag2, "field 'mlineTag2'");
    target.mlineTag2 = view;

    //购买说明
    view = finder.findRequiredView(source, R.id.product_goumai_layout, "field 'mProductGouMaiLayout'");
    target.mProductGouMaiLayout = finder.castView(view, R.id.product_goumai_layout, "field 'mProductGouMaiLayout'");
    view = finder.findRequiredView(source, R.id.goumai_content_tv, "field 'text_content_goumai'");
    target.text_content_goumai = finder.castView(view, R.id.goumai_content_tv, "field 'text_content_goumai'");

  }

  /**
   * Releases the target's view references in the same order that bind assigned them, without
   * touching the views themselves. Every field set in bind is cleared here, so the target no
   * longer keeps any of the old layout's views reachable.
   */
  @Override public void unbind(T target) {
    target.insurance_product_detail_head = null;
    target.insurance_product_name = null;
    target.insurance_annual_yield = null;
    target.insurance_percentage_sign = null;
    target.annual_yield_title = null;
    target.insurance_product_feature = null;
    target.insurance_product_issue = null;
    target.insurance_product_intro_layout = null;
    target.insurance_intro_content = null;
    target.more_imagetext_detail = null;
    target.insurance_product_contract_layout = null;
    target.insurance_product_contract = null;
    target.button_insurance_purchase = null;
    target.insurance_status_changed_btn = null;
    target.img_insurance_clock = null;
    target.include_view_no_network = null;
    target.text_no_network = null;
    target.mImageProductIcon = null;
    target.mLayoutTagBody = null;
    target.mLayoutTag1 = null;
    target.mLayoutTag2 = null;
    target.mLayoutTag3 = null;
    target.text_product_tag1 = null;
    target.text_product_tag2 = null;
    target.text_product_tag3 = null;
    target.mlineTag1 = null;
    target.mlineTag2 = null;
    target.mProductGouMaiLayout = null;
    target.text_content_goumai = null;

  }
}
