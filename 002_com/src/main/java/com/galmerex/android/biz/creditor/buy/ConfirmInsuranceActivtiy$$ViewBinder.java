/*
 * Connects ConfirmInsuranceActivtiy's view fields to the inflated layout and sends its clicks to
 * the activity's onClick. bind looks up each id in source, casts the view to the field's declared
 * type and stores it. Four of the views (img_close, button, img_close_right, agreement_checked)
 * also get a listener that forwards to target.onClick, which tells them apart by comparing the
 * clicked view with these stored fields. unbind clears every field that bind set.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class ConfirmInsuranceActivtiy$$ViewBinder<T extends ConfirmInsuranceActivtiy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is missing,
    // so every view bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.text_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.text_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.text_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close_right, "field 'imgCloseReight' and method 'onClick'");
    // No cast is needed here because the field is declared as a plain View.
    target.imgCloseReight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_agreement, "field 'rel_agreement'");
    // rel_agreement gets no click listener; only its visibility is changed by the activity.
    target.rel_agreement = view;
    view = finder.findRequiredView(source, R.id.agreement_checked, "field 'agreement_checked' and method 'onClick'");
    target.agreement_checked = finder.castView(view, R.id.agreement_checked, "field 'agreement_checked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_agreement, "field 'text_agreement'");
    target.text_agreement = finder.castView(view, R.id.text_agreement, "field 'text_agreement'");
  }

  /**
   * After this runs the activity holds no view references, so any onClick or initData call that
   * follows would dereference null fields.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtContent = null;
    target.imgClose = null;
    target.button = null;
    target.imgCloseReight = null;
    target.rel_agreement = null;
    target.agreement_checked = null;
    target.text_agreement = null;
  }
}
