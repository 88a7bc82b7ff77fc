/*
 * Copies the four views that SetOrModEmailActivity's layout must contain into the activity's
 * annotated fields, and clears them again on unbind. Each lookup passes the field description, so
 * a missing or mistyped view fails with a message naming that field.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.ObservableScrollView;

public class SetOrModEmailActivity$$ViewBinder<T extends SetOrModEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_inputemail, "field 'et_inputemail'");
    target.et_inputemail = finder.castView(view, R.id.et_inputemail, "field 'et_inputemail'");
    view = finder.findRequiredView(source, R.id.btn_email_sure, "field 'btn_email_sure'");
    target.btn_email_sure = finder.castView(view, R.id.btn_email_sure, "field 'btn_email_sure'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view = finder.findRequiredView(source, R.id.osv_set, "field 'observableScrollView'");
    target.observableScrollView = finder.castView(view, R.id.osv_set, "field 'observableScrollView'");
  }

  /**
   * Nulls every bound field so the activity stops holding views after unbinding; calling a method
   * on one of them afterwards would throw NullPointerException.
   */
  @Override public void unbind(T target) {
    target.et_inputemail = null;
    target.btn_email_sure = null;
    target.tv_left = null;
    target.observableScrollView = null;
  }
}
