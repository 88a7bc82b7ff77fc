/*
 * Connects ReplaceBankCardResultActivity to its layout. bind finds the prompt image, the prompt
 * text, the content text and the operation text, and stores each in the matching field. The
 * operation text is also given a debouncing listener that passes its clicks to the activity's
 * onClick. unbind sets all four fields back to null.
 */
package com.galmerex.android.biz.bankcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

// Generated code from Butter Knife. Do not modify!
public class ReplaceBankCardResultActivity$$ViewBinder<T extends ReplaceBankCardResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_card_result_prompt_image, "field 'promptImage'");
    target.promptImage = (ImageView) finder.castView(view, R.id.bank_card_result_prompt_image, "field 'promptImage'");
    view = finder.findRequiredView(source, R.id.bank_card_result_prompt_text, "field 'promptText'");
    target.promptText = (TextView) finder.castView(view, R.id.bank_card_result_prompt_text, "field 'promptText'");
    view = finder.findRequiredView(source, R.id.bank_card_result_content_text, "field 'contentText'");
    target.contentText = (TextView) finder.castView(view, R.id.bank_card_result_content_text, "field 'contentText'");
    // This one view serves as both a bound field and a click target, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.bank_card_result_operation_text, "field 'operationText' and method 'onClick'");
    target.operationText = (TextView) finder.castView(view, R.id.bank_card_result_operation_text, "field 'operationText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listener on the operation text stays attached.
   */
  @Override public void unbind(T target) {
    target.promptImage = null;
    target.promptText = null;
    target.contentText = null;
    target.operationText = null;
  }
}
