/*
 * Looks up each of the eleven detail views by its layout id, stores it in the matching field of
 * PolicyDetailActivity, and clears those fields again on unbind. bind must run after the
 * activity's layout is in place, because every lookup is required and fails when the id is missing
 * from the source view. unbind reverses it so the activity no longer holds the views.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.galmerex.android.R;

public class PolicyDetailActivity$$ViewBinder<T extends PolicyDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls first requires a view under the id, then casts it to the field's type.
    // The quoted text names the field in the error raised when either step fails.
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
    // person_category is the only LinearLayout target; every other field here is a TextView, so
    // this is the one cast to a different type.
    view = finder.findRequiredView(source, R.id.person_category, "field 'person_category'");
    target.person_category = finder.castView(view, R.id.person_category, "field 'person_category'");
  }

  @Override public void unbind(T target) {
    // Setting every field back to null drops the activity's references to the views; the fields
    // must not be used after this until bind runs again.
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
  }
}
