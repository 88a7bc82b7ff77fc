/*
 * Binds the five views of the risk evaluation result screen into fields of the target activity and
 * clears them again on unbind. Each view is found by its required id, which fails binding if the
 * layout lacks it, and is then cast to its field's type. unbind nulls exactly the same five
 * fields, so any change to the bound views must be made in both methods.
 */
package com.galmerex.android.biz.evaluation.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.galmerex.android.R;

public class EvaluationResultActivity$$ViewBinder<T extends EvaluationResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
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

  /**
   * Clears the references in the same order that bind set them.
   */
  @Override public void unbind(T target) {
    target.img_type = null;
    target.text_type_name = null;
    target.text_type_description = null;
    target.btn_reevaluation = null;
    target.btn_buy = null;
  }
}
