/*
 * Binds the transfer result screen for ButterKnife. It finds six views by id and stores them in
 * target's same-named fields. It also gives three views (see_order, share and hone_pager_text)
 * debouncing listeners that call target.onClick. unbind nulls the six fields again.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class OutResultZhuanrangActivity$$ViewBinder<T extends OutResultZhuanrangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_goumai_date, "field 'text_goumai_date'");
    target.text_goumai_date = finder.castView(view, R.id.text_goumai_date, "field 'text_goumai_date'");
    view = finder.findRequiredView(source, R.id.text_shouyi_date, "field 'text_shouyi_date'");
    target.text_shouyi_date = finder.castView(view, R.id.text_shouyi_date, "field 'text_shouyi_date'");
    view = finder.findRequiredView(source, R.id.text_daozhang_date, "field 'text_daozhang_date'");
    target.text_daozhang_date = finder.castView(view, R.id.text_daozhang_date, "field 'text_daozhang_date'");
    view = finder.findRequiredView(source, R.id.see_order, "field 'see_order' and method 'onClick'");
    target.see_order = finder.castView(view, R.id.see_order, "field 'see_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_daozhang_hint, "field 'text_daozhang_hint'");
    target.text_daozhang_hint = finder.castView(view, R.id.text_daozhang_hint, "field 'text_daozhang_hint'");
    // hone_pager_text is looked up only to attach the listener and is kept in no field. onClick
    // must therefore recognise it by id rather than by identity, and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.hone_pager_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing the fields only drops the activity's references; the click listeners stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.text_goumai_date = null;
    target.text_shouyi_date = null;
    target.text_daozhang_date = null;
    target.see_order = null;
    target.share = null;
    target.text_daozhang_hint = null;
  }
}
