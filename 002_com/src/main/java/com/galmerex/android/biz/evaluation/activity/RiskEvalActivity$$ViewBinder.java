/*
 * Looks up each of the activity's nine bound views in the source by resource id and stores it in
 * the matching field of the target, cast to that field's type. unbind clears the same nine fields
 * to null, so the pair must stay in step with the fields declared on the activity.
 * findRequiredView fails when a view is absent, and the quoted field name appears in that error.
 */
package com.galmerex.android.biz.evaluation.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class RiskEvalActivity$$ViewBinder<T extends RiskEvalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_ques, "field 'll_ques'");
    target.ll_ques = finder.castView(view, R.id.ll_ques, "field 'll_ques'");
    view = finder.findRequiredView(source, R.id.tv_risk_eval_guide, "field 'tv_risk_eval_guide'");
    target.tv_risk_eval_guide = finder.castView(view, R.id.tv_risk_eval_guide, "field 'tv_risk_eval_guide'");
    view = finder.findRequiredView(source, R.id.tv_ques, "field 'tv_ques'");
    target.tv_ques = finder.castView(view, R.id.tv_ques, "field 'tv_ques'");
    view = finder.findRequiredView(source, R.id.rg_ques, "field 'rg_ques'");
    target.rg_ques = finder.castView(view, R.id.rg_ques, "field 'rg_ques'");
    view = finder.findRequiredView(source, R.id.tv_before, "field 'tv_before'");
    target.tv_before = finder.castView(view, R.id.tv_before, "field 'tv_before'");
    view = finder.findRequiredView(source, R.id.tv_page, "field 'tv_page'");
    target.tv_page = finder.castView(view, R.id.tv_page, "field 'tv_page'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
    // The field is a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.layout_confirm, "field 'mLayoutCommit'");
    target.mLayoutCommit = view;
  }

  /**
   * Releases every view reference that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.ll_ques = null;
    target.tv_risk_eval_guide = null;
    target.tv_ques = null;
    target.rg_ques = null;
    target.tv_before = null;
    target.tv_page = null;
    target.tv_next = null;
    target.tv_commit = null;
    target.mLayoutCommit = null;
  }
}
