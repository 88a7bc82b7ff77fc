/*
 * Binds the three TextView fields of a RiskEvalFirstStepActivity to the views with matching ids in
 * the source, casting each view to the field type, and unbind sets the same three fields back to
 * null.
 */
package com.galmerex.android.biz.creditor.evaluation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class RiskEvalFirstStepActivity$$ViewBinder<T extends RiskEvalFirstStepActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_eval_start = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_eval_start,
                        "field 'tv_eval_start'"), R.id.tv_eval_start,
                "field 'tv_eval_start'");
        target.tv_no_eval = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_no_eval,
                        "field 'tv_no_eval'"), R.id.tv_no_eval,
                "field 'tv_no_eval'");
        target.tv_exinfo = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_exinfo,
                        "field 'tv_exinfo'"), R.id.tv_exinfo, "field 'tv_exinfo'");
    }

    @Override
    public void unbind(T target) {
        target.tv_eval_start = null;
        target.tv_no_eval = null;
        target.tv_exinfo = null;
    }
}
