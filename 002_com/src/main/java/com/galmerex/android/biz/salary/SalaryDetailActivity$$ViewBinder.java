/*
 * Connects SalaryDetailActivity's views to its fields and sends taps on its clickable views to its
 * single onClick. bind looks up each id in the source, casts the view to the field's type and
 * stores it. For the six clickable ids it also attaches a debouncing listener that passes the
 * tapped view to target.onClick, which must tell the views apart itself. unbind nulls the seven
 * stored fields. bind only works once the layout containing every id is in place, because each
 * lookup is required.
 */
package com.galmerex.android.biz.salary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.RefreshableView;

public class SalaryDetailActivity$$ViewBinder<T extends SalaryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so a single found view can be both cast
    // into a field and given a click listener.
    View view;
    // The description string is the text ButterKnife uses in its error when the id cannot be found
    // in the source.
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.list_salary, "field 'list_salary'");
    target.list_salary = finder.castView(view, R.id.list_salary, "field 'list_salary'");
    view = finder.findRequiredView(source, R.id.top_hint, "field 'top_hint'");
    target.top_hint = finder.castView(view, R.id.top_hint, "field 'top_hint'");
    view = finder.findRequiredView(source, R.id.top_hint_category, "field 'top_hint_category'");
    target.top_hint_category = finder.castView(view, R.id.top_hint_category, "field 'top_hint_category'");
    // top_hint_close is both stored and clickable, so its description names the field and the
    // method.
    view = finder.findRequiredView(source, R.id.top_hint_close, "field 'top_hint_close' and method 'onClick'");
    target.top_hint_close = finder.castView(view, R.id.top_hint_close, "field 'top_hint_close'");
    // DebouncingOnClickListener merges rapid repeated taps, so target.onClick is not called again
    // for a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_category, "field 'text_category'");
    target.text_category = finder.castView(view, R.id.text_category, "field 'text_category'");
    view = finder.findRequiredView(source, R.id.text_left, "field 'text_left' and method 'onClick'");
    target.text_left = finder.castView(view, R.id.text_left, "field 'text_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last four ids are click sources only. No field keeps them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.see_jinku, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_chengjiu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chengjiu_text_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.animation_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped. The click listeners stay attached to the views
    // themselves.
    target.refreshView = null;
    target.list_salary = null;
    target.top_hint = null;
    target.top_hint_category = null;
    target.top_hint_close = null;
    target.text_category = null;
    target.text_left = null;
  }
}
