/*
 * Binds the five views of the evaluation result screen for ButterKnife. bind finds each required
 * id in the source and casts it into the matching EvaluationResultActivity field, failing with an
 * IllegalStateException that names the field when a view is missing or of the wrong type. unbind
 * sets the same five fields back to null. Every id differs from its field name: for example,
 * type_pic fills img_type and buy_button fills btn_buy.
 */
package com.galmerex.android.biz.creditor.evaluation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class EvaluationResultActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.evaluation.EvaluationResultActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.type_pic, "field 'img_type'");
        target.img_type = finder.castView(view, R.id.type_pic, "field 'img_type'");
        view = finder.findRequiredView(source, R.id.type_name, "field 'text_type_name'");
        target.text_type_name = finder.castView(view, R.id.type_name, "field 'text_type_name'");
        view = finder.findRequiredView(source, R.id.type_description, "field 'text_type_description'");
        target.text_type_description = finder.castView(view, R.id.type_description, "field 'text_type_description'");
        view = finder.findRequiredView(source, R.id.reevaluation_button, "field 'btn_reevaluation'");
        target.btn_reevaluation = finder.castView(view, R.id.reevaluation_button, "field 'btn_reevaluation'");
        view = finder.findRequiredView(source, R.id.buy_button, "field 'btn_buy'");
        target.btn_buy = finder.castView(view, R.id.buy_button, "field 'btn_buy'");
    }

    @Override
    public void unbind(T target) {
        target.img_type = null;
        target.text_type_name = null;
        target.text_type_description = null;
        target.btn_reevaluation = null;
        target.btn_buy = null;
    }
}
