/*
 * Looks up each view of ConfirmInsuranceActivtiy by resource id and stores it in the matching
 * target field. Clicks on four of those views are routed to the target's single onClick. bind must
 * run before the activity reads any of these fields. unbind sets the same eight fields back to
 * null.
 */
package com.galmerex.android.biz.buy.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class ConfirmInsuranceActivtiy$$ViewBinder<T extends ConfirmInsuranceActivtiy> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout, and the quoted text names
    // the field in that error, so a layout change that drops an id fails here rather than later.
    view = finder.findRequiredView(source, R.id.text_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.text_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.text_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close_right, "field 'imgCloseReight' and method 'onClick'");
    // Stored without castView because the field is declared as a plain View.
    target.imgCloseReight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rel_agreement gets no click listener; the activity only changes its visibility.
    view = finder.findRequiredView(source, R.id.rel_agreement, "field 'rel_agreement'");
    target.rel_agreement = view;
    view = finder.findRequiredView(source, R.id.agreement_checked, "field 'agreement_checked' and method 'onClick'");
    target.agreement_checked = finder.castView(view, R.id.agreement_checked, "field 'agreement_checked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_agreement, "field 'text_agreement'");
    target.text_agreement = finder.castView(view, R.id.text_agreement, "field 'text_agreement'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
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
