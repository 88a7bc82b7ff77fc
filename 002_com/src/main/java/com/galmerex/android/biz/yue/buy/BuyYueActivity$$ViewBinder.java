/*
 * Binds the purchase screen's views to the fields of a BuyYueActivity, and releases them on
 * unbind. bind looks up each id in source through finder, casts the view to the field's type and
 * stores it. The two views that also handle clicks get a DebouncingOnClickListener that forwards
 * to target.onClick, so the activity tells them apart by comparing the view it receives. unbind
 * clears the same thirteen fields, so a view read after unbind is null.
 */
package com.galmerex.android.biz.yue.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class BuyYueActivity$$ViewBinder<T extends BuyYueActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payWayContainer, "field 'payWayContainer'");
    target.payWayContainer = finder.castView(view, R.id.payWayContainer, "field 'payWayContainer'");
    // relative_view is stored without castView because the field is a plain View, so a view of any
    // type with this id is accepted.
    view = finder.findRequiredView(source, R.id.relative_view, "field 'relative_view'");
    target.relative_view = view;
    view = finder.findRequiredView(source, R.id.rel_root, "field 'rel_root'");
    target.rel_root = finder.castView(view, R.id.rel_root, "field 'rel_root'");
    view = finder.findRequiredView(source, R.id.observeView, "field 'observeView'");
    target.observeView = finder.castView(view, R.id.observeView, "field 'observeView'");
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    // The debouncing listener drops a repeat click that arrives before it has re-enabled itself,
    // so a fast double tap on the buy button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'");
    target.error_hint = finder.castView(view, R.id.error_hint, "field 'error_hint'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
    target.edit_money = finder.castView(view, R.id.edit_money, "field 'edit_money'");
    view = finder.findRequiredView(source, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
    target.autoChangeLineLayout = finder.castView(view, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
    view = finder.findRequiredView(source, R.id.hint_category, "field 'hint_category'");
    target.hint_category = finder.castView(view, R.id.hint_category, "field 'hint_category'");
    view = finder.findRequiredView(source, R.id.suggestion_category, "field 'suggestion_category'");
    target.suggestion_category = finder.castView(view, R.id.suggestion_category, "field 'suggestion_category'");
    view = finder.findRequiredView(source, R.id.suggestion_text, "field 'suggestion_text'");
    target.suggestion_text = finder.castView(view, R.id.suggestion_text, "field 'suggestion_text'");
    view = finder.findRequiredView(source, R.id.guide_hint, "field 'guide_hint'");
    target.guide_hint = finder.castView(view, R.id.guide_hint, "field 'guide_hint'");
    view = finder.findRequiredView(source, R.id.hint_delete, "field 'hint_delete' and method 'onClick'");
    target.hint_delete = finder.castView(view, R.id.hint_delete, "field 'hint_delete'");
    // hint_delete shares target.onClick with text_buy, so that handler has to branch on which view
    // was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Mirrors bind field for field; a field bound there but not cleared here would keep its old view
   * after unbind.
   */
  @Override public void unbind(T target) {
    target.payWayContainer = null;
    target.relative_view = null;
    target.rel_root = null;
    target.observeView = null;
    target.text_buy = null;
    target.error_hint = null;
    target.edit_money = null;
    target.autoChangeLineLayout = null;
    target.hint_category = null;
    target.suggestion_category = null;
    target.suggestion_text = null;
    target.guide_hint = null;
    target.hint_delete = null;
  }
}
