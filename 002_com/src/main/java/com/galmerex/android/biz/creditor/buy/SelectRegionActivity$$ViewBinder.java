/*
 * Connects SelectRegionActivity's four view fields to the views with those ids under source, and
 * sends clicks on the cancel and OK texts to the target's onClick. A view missing from the layout
 * makes findRequiredView fail, and the quoted description appears in that error. unbind only nulls
 * the fields and leaves the listeners on the views.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class SelectRegionActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.SelectRegionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_cancel, "field 'text_cancel' and method 'onClick'");
    target.text_cancel = finder.castView(view, R.id.text_cancel, "field 'text_cancel'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on
    // cancel or OK reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_ok, "field 'text_ok' and method 'onClick'");
    target.text_ok = finder.castView(view, R.id.text_ok, "field 'text_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two selectors get no listener here; the activity attaches its own at the end of
    // initSelection.
    view = finder.findRequiredView(source, R.id.selector_province, "field 'select_province'");
    target.select_province = finder.castView(view, R.id.selector_province, "field 'select_province'");
    view = finder.findRequiredView(source, R.id.selector_city, "field 'select_city'");
    target.select_city = finder.castView(view, R.id.selector_city, "field 'select_city'");
  }

  @Override public void unbind(T target) {
    target.text_cancel = null;
    target.text_ok = null;
    target.select_province = null;
    target.select_city = null;
  }
}
