/*
 * Binds the purchase-success screen's fields to the views in its layout in one pass over required
 * ids, and sends taps on the see_order label to the activity's onClick. Each lookup throws through
 * findRequiredView when its id is absent from the layout, using the quoted text to name the field
 * in the error, so the layout and this list must stay in step. unbind clears the same eighteen
 * fields so the activity holds no views afterwards.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.PopupActivityView;

public class BuyFlexSuccessActivity$$ViewBinder<T extends BuyFlexSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each castView call converts the found view to the field's declared type, and the description
    // text is what an error for a wrong type would name.
    target.text_name = finder.castView(finder.findRequiredView(source, R.id.text_name, "field 'text_name'"), R.id.text_name, "field 'text_name'");
    target.text_amount = finder.castView(finder.findRequiredView(source, R.id.text_amount, "field 'text_amount'"), R.id.text_amount, "field 'text_amount'");
    target.text_shouyi_date = finder.castView(finder.findRequiredView(source, R.id.text_shouyi_date, "field 'text_shouyi_date'"), R.id.text_shouyi_date, "field 'text_shouyi_date'");
    target.text_daozhang_date = finder.castView(finder.findRequiredView(source, R.id.text_daozhang_date, "field 'text_daozhang_date'"), R.id.text_daozhang_date, "field 'text_daozhang_date'");
    target.text_insurance_order = finder.castView(finder.findRequiredView(source, R.id.text_insurance_order, "field 'text_insurance_order'"), R.id.text_insurance_order, "field 'text_insurance_order'");
    target.text_insurance_id = finder.castView(finder.findRequiredView(source, R.id.text_insurance_id, "field 'text_insurance_id'"), R.id.text_insurance_id, "field 'text_insurance_id'");
    target.text_daozhang_hint = finder.castView(finder.findRequiredView(source, R.id.text_daozhang_hint, "field 'text_daozhang_hint'"), R.id.text_daozhang_hint, "field 'text_daozhang_hint'");
    target.image_result = finder.castView(finder.findRequiredView(source, R.id.image_result, "field 'image_result'"), R.id.image_result, "field 'image_result'");
    target.text_green_success = finder.castView(finder.findRequiredView(source, R.id.text_green_success, "field 'text_green_success'"), R.id.text_green_success, "field 'text_green_success'");
    target.text_goumai_hint = finder.castView(finder.findRequiredView(source, R.id.text_goumai_hint, "field 'text_goumai_hint'"), R.id.text_goumai_hint, "field 'text_goumai_hint'");
    target.text_goumai_date = finder.castView(finder.findRequiredView(source, R.id.text_goumai_date, "field 'text_goumai_date'"), R.id.text_goumai_date, "field 'text_goumai_date'");
    target.text_shouyi_hint = finder.castView(finder.findRequiredView(source, R.id.text_shouyi_hint, "field 'text_shouyi_hint'"), R.id.text_shouyi_hint, "field 'text_shouyi_hint'");
    // The field name mPopupView differs from the layout id popup_activity_view, and the
    // description uses the field name so that an error points at the Java field.
    target.mPopupView = finder.castView(finder.findRequiredView(source, R.id.popup_activity_view, "field 'mPopupView'"), R.id.popup_activity_view, "field 'mPopupView'");
    // see_order is the only view given a listener here. rel_info and the title bar views get
    // theirs from the activity itself, and all of them end in the same onClick.
    view = finder.findRequiredView(source, R.id.see_order, "field 'see_order' and method 'onClick'");
    target.see_order = finder.castView(view, R.id.see_order, "field 'see_order'");
    // Taps are debounced, so a quick repeat tap that lands before the main thread has handled the
    // first is dropped instead of opening the detail page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.not_first_category = finder.castView(finder.findRequiredView(source, R.id.not_first_category, "field 'not_first_category'"), R.id.not_first_category, "field 'not_first_category'");
    target.not_first_title = finder.castView(finder.findRequiredView(source, R.id.not_first_title, "field 'not_first_title'"), R.id.not_first_title, "field 'not_first_title'");
    // rel_info is declared as a plain View, so no cast is needed.
    target.rel_info = finder.findRequiredView(source, R.id.rel_info, "field 'rel_info'");
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
  }

  /**
   * Every field set in bind is nulled here so the views can be released, and the activity must not
   * use them after unbinding.
   */
  @Override public void unbind(T target) {
    target.text_name = null;
    target.text_amount = null;
    target.text_shouyi_date = null;
    target.text_daozhang_date = null;
    target.text_insurance_order = null;
    target.text_insurance_id = null;
    target.text_daozhang_hint = null;
    target.image_result = null;
    target.text_green_success = null;
    target.text_goumai_hint = null;
    target.text_goumai_date = null;
    target.text_shouyi_hint = null;
    target.mPopupView = null;
    target.see_order = null;
    target.not_first_category = null;
    target.not_first_title = null;
    target.rel_info = null;
    target.imageView = null;
  }
}
