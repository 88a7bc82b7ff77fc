/*
 * Binds the views of the identity card result screen into the fields of an IdCardResultActivity
 * and clears them again. bind finds each view by id under the given source, casts it to the
 * field's type and stores it. The operation text also gets a click listener that forwards to the
 * activity's onClick. unbind sets the same ten fields back to null, so it belongs after a bind on
 * the same target.
 */
package com.galmerex.android.biz.idcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class IdCardResultActivity$$ViewBinder<T extends IdCardResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying the quoted description when the id is absent,
    // so every id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.id_card_result_prompt_image, "field 'promptImage'");
    target.promptImage = finder.castView(view, R.id.id_card_result_prompt_image, "field 'promptImage'");
    view = finder.findRequiredView(source, R.id.id_card_result_prompt_text, "field 'promptText'");
    target.promptText = finder.castView(view, R.id.id_card_result_prompt_text, "field 'promptText'");
    view = finder.findRequiredView(source, R.id.id_card_result_audit_layout, "field 'auditLayout'");
    target.auditLayout = finder.castView(view, R.id.id_card_result_audit_layout, "field 'auditLayout'");
    view = finder.findRequiredView(source, R.id.id_card_result_failure_text, "field 'failureText'");
    target.failureText = finder.castView(view, R.id.id_card_result_failure_text, "field 'failureText'");
    view = finder.findRequiredView(source, R.id.id_card_result_operation_text, "field 'operationText' and method 'onClick'");
    target.operationText = finder.castView(view, R.id.id_card_result_operation_text, "field 'operationText'");
    // The debouncing listener drops rapid repeat clicks before they reach onClick, so the
    // activity's switch on the view id is not entered several times by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_card_result_first_step_text, "field 'firstStepText'");
    target.firstStepText = finder.castView(view, R.id.id_card_result_first_step_text, "field 'firstStepText'");
    view = finder.findRequiredView(source, R.id.id_card_result_second_step_text, "field 'secondStepText'");
    target.secondStepText = finder.castView(view, R.id.id_card_result_second_step_text, "field 'secondStepText'");
    view = finder.findRequiredView(source, R.id.id_card_result_third_step_text, "field 'thirdStepText'");
    target.thirdStepText = finder.castView(view, R.id.id_card_result_third_step_text, "field 'thirdStepText'");
    // These two fields are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.id_card_result_second_bottom_line_view, "field 'secondBottomLineView'");
    target.secondBottomLineView = view;
    view = finder.findRequiredView(source, R.id.id_card_result_third_step_image, "field 'thirdStepImage'");
    target.thirdStepImage = view;
  }

  @Override
  public void unbind(T target) {
    target.promptImage = null;
    target.promptText = null;
    target.auditLayout = null;
    target.failureText = null;
    target.operationText = null;
    target.firstStepText = null;
    target.secondStepText = null;
    target.thirdStepText = null;
    target.secondBottomLineView = null;
    target.thirdStepImage = null;
  }
}
