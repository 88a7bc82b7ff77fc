/*
 * Binds the result screen's image and text views to the activity's fields and releases them again.
 * bind finds each required view by its id in the source, casts it to the field's type and stores
 * it on the target, so the activity can use these fields only after bind has run. unbind sets the
 * same seven fields back to null.
 */
package com.galmerex.android.biz.jijin.evaluation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class JijinEvalResultActivity$$ViewBinder<T extends JijinEvalResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id names the field in ButterKnife's error if that view
   * is missing from the layout or has the wrong type. The lookup then fails at bind time, not
   * later when the field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type_pic, "field 'img_type'");
    target.img_type = (ImageView) finder.castView(view, R.id.type_pic, "field 'img_type'");
    view = finder.findRequiredView(source, R.id.type_name, "field 'text_type_name'");
    target.text_type_name = (TextView) finder.castView(view, R.id.type_name, "field 'text_type_name'");
    view = finder.findRequiredView(source, R.id.fit_product, "field 'fit_product'");
    target.fit_product = (TextView) finder.castView(view, R.id.fit_product, "field 'fit_product'");
    view = finder.findRequiredView(source, R.id.img_fit_product, "field 'img_fit_product'");
    target.img_fit_product = (ImageView) finder.castView(view, R.id.img_fit_product, "field 'img_fit_product'");
    view = finder.findRequiredView(source, R.id.type_description, "field 'text_type_description'");
    target.text_type_description = (TextView) finder.castView(view, R.id.type_description, "field 'text_type_description'");
    view = finder.findRequiredView(source, R.id.reevaluation_button, "field 'btn_reevaluation'");
    target.btn_reevaluation = (TextView) finder.castView(view, R.id.reevaluation_button, "field 'btn_reevaluation'");
    view = finder.findRequiredView(source, R.id.buy_button, "field 'btn_buy'");
    target.btn_buy = (TextView) finder.castView(view, R.id.buy_button, "field 'btn_buy'");
  }

  /**
   * Clears the same fields that bind sets, so the target no longer holds references to the
   * detached view hierarchy.
   */
  @Override public void unbind(T target) {
    target.img_type = null;
    target.text_type_name = null;
    target.fit_product = null;
    target.img_fit_product = null;
    target.text_type_description = null;
    target.btn_reevaluation = null;
    target.btn_buy = null;
  }
}
