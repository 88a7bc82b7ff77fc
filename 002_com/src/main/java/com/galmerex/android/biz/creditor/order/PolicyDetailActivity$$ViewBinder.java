/*
 * Binds the fifteen annotated view fields of a PolicyDetailActivity to views in its layout, and
 * clears them again. bind looks up each id in the given source through the ButterKnife finder and
 * assigns the result to the matching field of the target. unbind sets every one of those fields
 * back to null. The activity's field names and types must match these ids and casts, because the
 * detail screen writes to the fields directly.
 */
package com.galmerex.android.biz.creditor.order;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class PolicyDetailActivity$$ViewBinder<T extends PolicyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one, labelled with the field it feeds so that a missing id can be
   * reported by name; the description strings must stay in step with the field names.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the declared field type, here TextView, which is
    // inferred from the assignment target.
    view = finder.findRequiredView(source, R.id.policy_id, "field 'policy_id'");
    target.policy_id = finder.castView(view, R.id.policy_id, "field 'policy_id'");
    view = finder.findRequiredView(source, R.id.policy_status, "field 'policy_status'");
    target.policy_status = finder.castView(view, R.id.policy_status, "field 'policy_status'");
    view = finder.findRequiredView(source, R.id.policy_name, "field 'policy_name'");
    target.policy_name = finder.castView(view, R.id.policy_name, "field 'policy_name'");
    view = finder.findRequiredView(source, R.id.policy_identity, "field 'policy_identity'");
    target.policy_identity = finder.castView(view, R.id.policy_identity, "field 'policy_identity'");
    view = finder.findRequiredView(source, R.id.policy_phone, "field 'policy_phone'");
    target.policy_phone = finder.castView(view, R.id.policy_phone, "field 'policy_phone'");
    view = finder.findRequiredView(source, R.id.policy_email, "field 'policy_email'");
    target.policy_email = finder.castView(view, R.id.policy_email, "field 'policy_email'");
    view = finder.findRequiredView(source, R.id.policy_area, "field 'policy_area'");
    target.policy_area = finder.castView(view, R.id.policy_area, "field 'policy_area'");
    view = finder.findRequiredView(source, R.id.policy_address, "field 'policy_address'");
    target.policy_address = finder.castView(view, R.id.policy_address, "field 'policy_address'");
    view = finder.findRequiredView(source, R.id.policy_recognizee, "field 'policy_recognizee'");
    target.policy_recognizee = finder.castView(view, R.id.policy_recognizee, "field 'policy_recognizee'");
    view = finder.findRequiredView(source, R.id.policy_benefit, "field 'policy_benefit'");
    target.policy_benefit = finder.castView(view, R.id.policy_benefit, "field 'policy_benefit'");
    view = finder.findRequiredView(source, R.id.person_category, "field 'person_category'");
    target.person_category = finder.castView(view, R.id.person_category, "field 'person_category'");
    // area_line and address_line are declared as plain View, so the found view is assigned without
    // a cast.
    view = finder.findRequiredView(source, R.id.area_line, "field 'area_line'");
    target.area_line = view;
    view = finder.findRequiredView(source, R.id.area_category, "field 'area_category'");
    target.area_category = finder.castView(view, R.id.area_category, "field 'area_category'");
    view = finder.findRequiredView(source, R.id.address_line, "field 'address_line'");
    target.address_line = view;
    view = finder.findRequiredView(source, R.id.address_category, "field 'address_category'");
    target.address_category = finder.castView(view, R.id.address_category, "field 'address_category'");
  }

  /**
   * Nulls the same fields that bind filled, so the activity no longer holds these views after
   * unbinding; any field added to bind should be cleared here too.
   */
  @Override public void unbind(T target) {
    target.policy_id = null;
    target.policy_status = null;
    target.policy_name = null;
    target.policy_identity = null;
    target.policy_phone = null;
    target.policy_email = null;
    target.policy_area = null;
    target.policy_address = null;
    target.policy_recognizee = null;
    target.policy_benefit = null;
    target.person_category = null;
    target.area_line = null;
    target.area_category = null;
    target.address_line = null;
    target.address_category = null;
  }
}
