/*
 * Connects BuyMonthSuccessActivity's sixteen view fields to the layout and sends taps on see_order
 * and set_email to the activity's onClick. bind casts each found view to the field's declared
 * type, so a missing id or a view of another type fails at bind time with a message naming the
 * field. unbind sets every field back to null but leaves the listeners on the views.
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

public class BuyMonthSuccessActivity$$ViewBinder<T extends BuyMonthSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.not_first_category = finder.castView((View) finder.findRequiredView(source, R.id.not_first_category, "field 'not_first_category'"), R.id.not_first_category, "field 'not_first_category'");
    target.not_first_title = finder.castView((View) finder.findRequiredView(source, R.id.not_first_title, "field 'not_first_title'"), R.id.not_first_title, "field 'not_first_title'");
    target.text_name = finder.castView((View) finder.findRequiredView(source, R.id.text_name, "field 'text_name'"), R.id.text_name, "field 'text_name'");
    target.text_amount = finder.castView((View) finder.findRequiredView(source, R.id.text_amount, "field 'text_amount'"), R.id.text_amount, "field 'text_amount'");
    target.text_shouyi_date = finder.castView((View) finder.findRequiredView(source, R.id.text_shouyi_date, "field 'text_shouyi_date'"), R.id.text_shouyi_date, "field 'text_shouyi_date'");
    target.text_daozhang_date = finder.castView((View) finder.findRequiredView(source, R.id.text_daozhang_date, "field 'text_daozhang_date'"), R.id.text_daozhang_date, "field 'text_daozhang_date'");
    target.text_insurance_order = finder.castView((View) finder.findRequiredView(source, R.id.text_insurance_order, "field 'text_insurance_order'"), R.id.text_insurance_order, "field 'text_insurance_order'");
    target.text_insurance_id = finder.castView((View) finder.findRequiredView(source, R.id.text_insurance_id, "field 'text_insurance_id'"), R.id.text_insurance_id, "field 'text_insurance_id'");
    target.text_daozhang_hint = finder.castView((View) finder.findRequiredView(source, R.id.text_daozhang_hint, "field 'text_daozhang_hint'"), R.id.text_daozhang_hint, "field 'text_daozhang_hint'");
    target.text_goumai_hint = finder.castView((View) finder.findRequiredView(source, R.id.text_goumai_hint, "field 'text_goumai_hint'"), R.id.text_goumai_hint, "field 'text_goumai_hint'");
    target.text_goumai_date = finder.castView((View) finder.findRequiredView(source, R.id.text_goumai_date, "field 'text_goumai_date'"), R.id.text_goumai_date, "field 'text_goumai_date'");
    target.text_shouyi_hint = finder.castView((View) finder.findRequiredView(source, R.id.text_shouyi_hint, "field 'text_shouyi_hint'"), R.id.text_shouyi_hint, "field 'text_shouyi_hint'");
    // rel_info is kept as a plain View with no cast, and it gets no click listener here; the
    // activity attaches its own listener in showFirstBuyInfo.
    target.rel_info = finder.findRequiredView(source, R.id.rel_info, "field 'rel_info'");
    // The layout id popup_activity_view differs from the field name, so the lookup uses
    // popup_activity_view while the error messages name mPopupView.
    target.mPopupView = finder.castView((View) finder.findRequiredView(source, R.id.popup_activity_view, "field 'mPopupView'"), R.id.popup_activity_view, "field 'mPopupView'");
    // One view reference is reused: it is first cast into see_order and then given a listener, so
    // the field and the listener belong to the same view.
    view = finder.findRequiredView(source, R.id.see_order, "field 'see_order' and method 'onClick'");
    target.see_order = finder.castView(view, R.id.see_order, "field 'see_order'");
    // Debounced, so a burst of taps reaches onClick once instead of once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView = finder.castView((View) finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    // set_email gets a click handler but no field. In the activity, its view matches none of the
    // views that onClick compares against, so the tap reaches only super.onClick.
    view = finder.findRequiredView(source, R.id.set_email, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * set_email has no field, so there is nothing to clear for it here.
   */
  @Override public void unbind(T target) {
    target.not_first_category = null;
    target.not_first_title = null;
    target.text_name = null;
    target.text_amount = null;
    target.text_shouyi_date = null;
    target.text_daozhang_date = null;
    target.text_insurance_order = null;
    target.text_insurance_id = null;
    target.text_daozhang_hint = null;
    target.text_goumai_hint = null;
    target.text_goumai_date = null;
    target.text_shouyi_hint = null;
    target.rel_info = null;
    target.mPopupView = null;
    target.see_order = null;
    target.imageView = null;
  }
}
