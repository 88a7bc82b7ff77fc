/*
 * Binds ConsultKefuFragment's description text and its consult image to the views with those ids
 * under source, and unbind clears both fields. If either view is missing, findRequiredView fails
 * with the quoted description.
 */
package com.galmerex.android.biz.creditor.consult;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class ConsultKefuFragment$$ViewBinder<T extends com.galmerex.android.biz.creditor.consult.ConsultKefuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_desc, "field 'text_desc'");
    target.text_desc = finder.castView(view, R.id.text_desc, "field 'text_desc'");
    view = finder.findRequiredView(source, R.id.consult_kefu, "field 'consult_kefu'");
    target.consult_kefu = finder.castView(view, R.id.consult_kefu, "field 'consult_kefu'");
  }

  @Override public void unbind(T target) {
    target.text_desc = null;
    target.consult_kefu = null;
  }
}
