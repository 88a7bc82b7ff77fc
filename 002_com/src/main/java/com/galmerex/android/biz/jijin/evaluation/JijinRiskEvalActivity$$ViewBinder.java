/*
 * Connects the views of the risk evaluation layout to fields of a JijinRiskEvalActivity, then
 * releases them. bind looks up each of fourteen ids in the source through the ButterKnife Finder
 * and stores the result in the matching field. unbind sets the same fourteen fields back to null.
 * Every lookup is required, so bind must run against a source whose layout already holds each of
 * these ids.
 */
package com.galmerex.android.biz.jijin.evaluation;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class JijinRiskEvalActivity$$ViewBinder<T extends JijinRiskEvalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id and casts it to the field's type. The quoted text names
   * the field in the error ButterKnife raises when an id is absent or has the wrong view type, so
   * a layout change that drops or retypes one of these ids fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_ques, "field 'll_ques'");
    target.ll_ques = finder.castView(view, R.id.ll_ques, "field 'll_ques'");
    view = finder.findRequiredView(source, R.id.tv_risk_eval_guide, "field 'tv_risk_eval_guide'");
    target.tv_risk_eval_guide = finder.castView(view, R.id.tv_risk_eval_guide, "field 'tv_risk_eval_guide'");
    view = finder.findRequiredView(source, R.id.tv_ques, "field 'tv_ques'");
    target.tv_ques = finder.castView(view, R.id.tv_ques, "field 'tv_ques'");
    view = finder.findRequiredView(source, R.id.tag_multi_select, "field 'tag_multi_select'");
    target.tag_multi_select = finder.castView(view, R.id.tag_multi_select, "field 'tag_multi_select'");
    view = finder.findRequiredView(source, R.id.rg_ques, "field 'rg_ques'");
    target.rg_ques = finder.castView(view, R.id.rg_ques, "field 'rg_ques'");
    view = finder.findRequiredView(source, R.id.layout_multi_select, "field 'layout_multi_select'");
    target.layout_multi_select = finder.castView(view, R.id.layout_multi_select, "field 'layout_multi_select'");
    view = finder.findRequiredView(source, R.id.communication_address, "field 'communication_address'");
    target.communication_address = finder.castView(view, R.id.communication_address, "field 'communication_address'");
    view = finder.findRequiredView(source, R.id.tv_before, "field 'tv_before'");
    target.tv_before = finder.castView(view, R.id.tv_before, "field 'tv_before'");
    view = finder.findRequiredView(source, R.id.tv_page, "field 'tv_page'");
    target.tv_page = finder.castView(view, R.id.tv_page, "field 'tv_page'");
    view = finder.findRequiredView(source, R.id.tv_total_page, "field 'tv_total_page'");
    target.tv_total_page = finder.castView(view, R.id.tv_total_page, "field 'tv_total_page'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
    // This view is stored without castView, so the field takes the plain View. The description
    // names mLayoutCommit, while the id is layout_commit.
    view = finder.findRequiredView(source, R.id.layout_commit, "field 'mLayoutCommit'");
    target.mLayoutCommit = view;
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding these views. Any field added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.ll_ques = null;
    target.tv_risk_eval_guide = null;
    target.tv_ques = null;
    target.tag_multi_select = null;
    target.rg_ques = null;
    target.layout_multi_select = null;
    target.communication_address = null;
    target.tv_before = null;
    target.tv_page = null;
    target.tv_total_page = null;
    target.tv_next = null;
    target.tv_commit = null;
    target.mLayoutCommit = null;
    target.commit = null;
  }
}
