/*
 * Binds JijinSelectPhoneActivity's views to its fields and sends clicks from four views to its
 * single onViewClicked handler. bind looks up each id in the source, stores the cast view in its
 * field and, for clickable ids, attaches a listener that forwards to the target. unbind clears the
 * four fields again.
 */
package com.galmerex.android.biz.jijin.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class JijinSelectPhoneActivity$$ViewBinder<T extends JijinSelectPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no such id, so a renamed
    // or removed id fails when the screen binds rather than on first use.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.text_get_validcode, "field 'textGetValidcode' and method 'onViewClicked'");
    target.textGetValidcode = finder.castView(view, R.id.text_get_validcode, "field 'textGetValidcode'");
    // ButterKnife's debouncing listener ignores a click that follows another too closely, which
    // helps against firing the code request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.layout_get_validcode, "field 'layoutGetValidcode' and method 'onViewClicked'");
    target.layoutGetValidcode = finder.castView(view, R.id.layout_get_validcode, "field 'layoutGetValidcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // pay_way_top and pay_way_icon get only a click listener and no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.pay_way_top, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_way_icon, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the fields are set to null; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.textGetValidcode = null;
    target.progressbar = null;
    target.layoutGetValidcode = null;
  }
}
