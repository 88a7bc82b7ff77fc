/*
 * Wires TestActivity's views and clicks for ButterKnife. bind looks up each required view in
 * source and stores the typed view in the target's field. It attaches debounced listeners that all
 * forward to target.onClick, which then routes by view id. unbind clears only the six fields; the
 * click listeners stay on their views. findRequiredView fails when an id is absent, so every id
 * here must exist in the inflated layout.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mock_state, "field 'mock_state'");
    target.mock_state = finder.castView(view, R.id.mock_state, "field 'mock_state'");
    view = finder.findRequiredView(source, R.id.mock_address, "field 'mock_address'");
    target.mock_address = finder.castView(view, R.id.mock_address, "field 'mock_address'");
    view = finder.findRequiredView(source, R.id.edittext_mock, "field 'edittext_mock'");
    target.edittext_mock = finder.castView(view, R.id.edittext_mock, "field 'edittext_mock'");
    // analysis_test is both a field and a click source, so the same view is cast for the field and
    // also given the listener.
    view = finder.findRequiredView(source, R.id.analysis_test, "field 'analysis_test' and method 'onClick'");
    target.analysis_test = finder.castView(view, R.id.analysis_test, "field 'analysis_test'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.analysis_hint, "field 'analysis_hint'");
    target.analysis_hint = finder.castView(view, R.id.analysis_hint, "field 'analysis_hint'");
    view = finder.findRequiredView(source, R.id.layout_mock, "field 'layout_mock'");
    // layout_mock is declared as a plain View, so the found view is stored without a cast.
    target.layout_mock = view;
    // This id and the three after it are bound for clicks only; no field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.wap_test, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_clear_cache, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mock_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mock_local_host, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the fields so the activity stops holding references to its views once it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.mock_state = null;
    target.mock_address = null;
    target.edittext_mock = null;
    target.analysis_test = null;
    target.analysis_hint = null;
    target.layout_mock = null;
  }
}
