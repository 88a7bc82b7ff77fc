/*
 * Binds each view field of a RiskEvalActivity to the view with the matching id in the source.
 * findRequiredView locates the view, and castView converts it to the field's declared type; the
 * quoted field name is what a failing lookup reports. unbind sets the same ten fields back to
 * null, so the activity keeps no references to views once it is torn down.
 */
package com.galmerex.android.biz.creditor.evaluation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class RiskEvalActivity$$ViewBinder<T extends RiskEvalActivity> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ll_ques = finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_ques, "field 'll_ques'"), R.id.ll_ques,
                "field 'll_ques'");
        target.tv_risk_eval_guide = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_risk_eval_guide, "field 'tv_risk_eval_guide'"), R.id.tv_risk_eval_guide,
                "field 'tv_risk_eval_guide'");
        target.tv_ques = finder
                .castView((View) finder.findRequiredView(source, R.id.tv_ques,
                        "field 'tv_ques'"), R.id.tv_ques, "field 'tv_ques'");
        target.rg_ques = finder.castView(
                (View) finder.findRequiredView(source, R.id.rg_ques, "field 'rg_ques'"),
                R.id.rg_ques, "field 'rg_ques'");
        target.tv_before = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_before, "field 'tv_before'"), R.id.tv_before,
                "field 'tv_before'");
        target.tv_page = finder
                .castView((View) finder.findRequiredView(source, R.id.tv_page,
                        "field 'tv_page'"), R.id.tv_page, "field 'tv_page'");
        target.tv_total_page = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_total_page, "field 'tv_total_page'"),
                R.id.tv_total_page, "field 'tv_total_page'");
        target.tv_next = finder
                .castView((View) finder.findRequiredView(source, R.id.tv_next,
                        "field 'tv_next'"), R.id.tv_next, "field 'tv_next'");
        target.tv_commit = finder.castView(
                (View) finder
                        .findRequiredView(source, R.id.tv_commit, "field 'tv_commit'"),
                R.id.tv_commit, "field 'tv_commit'");
        // mLayoutCommit is declared as a plain View, so the found view is assigned without a
        // castView step.
        target.mLayoutCommit = finder
                .findRequiredView(source, R.id.layout_commit,
                        "field 'mLayoutCommit'");
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here are the same ones set in bind, so the two methods must be
        // changed together.
        target.ll_ques = null;
        target.tv_risk_eval_guide = null;
        target.tv_ques = null;
        target.rg_ques = null;
        target.tv_before = null;
        target.tv_page = null;
        target.tv_total_page = null;
        target.tv_next = null;
        target.tv_commit = null;
        target.mLayoutCommit = null;
    }
}
