/*
 * Connects the result screen's eight TextViews to the activity's matching fields and sends taps on
 * see_order and return_home to its onClick; unbind clears those same fields.
 */
package com.galmerex.android.biz.jijin.out;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class OutResultJijinActivity$$ViewBinder<T extends OutResultJijinActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // and castView reports a mismatch if the view is not a TextView; the same pattern repeats for
    // each field.
    target.title_1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_1, "field 'title_1'"), R.id.title_1, "field 'title_1'");
    target.text_1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_1, "field 'text_1'"), R.id.text_1, "field 'text_1'");
    target.title_2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_2, "field 'title_2'"), R.id.title_2, "field 'title_2'");
    target.text_2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_2, "field 'text_2'"), R.id.text_2, "field 'text_2'");
    target.title_3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_3, "field 'title_3'"), R.id.title_3, "field 'title_3'");
    target.text_3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_3, "field 'text_3'"), R.id.text_3, "field 'text_3'");
    View view;
    // The view is kept in a local because it receives both the field assignment and a click
    // listener.
    view = (View) finder.findRequiredView(source, R.id.see_order, "field 'see_order' and method 'onClick'");
    target.see_order = (TextView) finder.castView(view, R.id.see_order, "field 'see_order'");
    // The debouncing listener ignores a click that arrives before the previous one is handled, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.return_home, "field 'return_home' and method 'onClick'");
    target.return_home = (TextView) finder.castView(view, R.id.return_home, "field 'return_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.title_1 = null;
    target.text_1 = null;
    target.title_2 = null;
    target.text_2 = null;
    target.title_3 = null;
    target.text_3 = null;
    target.see_order = null;
    target.return_home = null;
  }
}
