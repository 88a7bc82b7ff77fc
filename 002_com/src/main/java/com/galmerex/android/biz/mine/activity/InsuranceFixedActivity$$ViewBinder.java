/*
 * Connects InsuranceFixedActivity's fields to the views in its layout and releases them again.
 * bind looks up each of the eleven views by id and casts it to its field's type. A missing view
 * fails with the quoted field description. Four of the views (close, claim, profit link and
 * product name) also get a click listener that forwards to the activity's single onClick. unbind
 * clears the same eleven fields.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class InsuranceFixedActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.InsuranceFixedActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rel_title_state is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.rel_title_state, "field 'rel_title_state'");
    target.rel_title_state = view;
    view = finder.findRequiredView(source, R.id.listview_fixed_order, "field 'listview_fixed_order'");
    target.listview_fixed_order = finder.castView(view, R.id.listview_fixed_order, "field 'listview_fixed_order'");
    view = finder.findRequiredView(source, R.id.circle_refresh_view, "field 'circle_refresh_view'");
    target.circle_refresh_view = finder.castView(view, R.id.circle_refresh_view, "field 'circle_refresh_view'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.states_wrapper, "field 'states_wrapper'");
    target.states_wrapper = finder.castView(view, R.id.states_wrapper, "field 'states_wrapper'");
    view = finder.findRequiredView(source, R.id.text_close, "field 'text_close' and method 'onClick'");
    target.text_close = finder.castView(view, R.id.text_close, "field 'text_close'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // text_get shares onClick with the other three views, and the activity tells them apart by
    // comparing the clicked view against its fields.
    view = finder.findRequiredView(source, R.id.text_get, "field 'text_get' and method 'onClick'");
    target.text_get = finder.castView(view, R.id.text_get, "field 'text_get'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_profit_see, "field 'txt_profit_see' and method 'onClick'");
    target.txt_profit_see = finder.castView(view, R.id.txt_profit_see, "field 'txt_profit_see'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.profit, "field 'profit'");
    target.profit = finder.castView(view, R.id.profit, "field 'profit'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'product_name' and method 'onClick'");
    target.product_name = finder.castView(view, R.id.product_name, "field 'product_name'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only valid after bind has run; any later access to these fields in the activity would throw
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.rel_title_state = null;
    target.listview_fixed_order = null;
    target.circle_refresh_view = null;
    target.status = null;
    target.states_wrapper = null;
    target.text_close = null;
    target.title_name = null;
    target.text_get = null;
    target.txt_profit_see = null;
    target.profit = null;
    target.product_name = null;
  }
}
