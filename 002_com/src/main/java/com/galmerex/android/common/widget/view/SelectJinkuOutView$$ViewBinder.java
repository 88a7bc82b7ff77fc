/*
 * Connects SelectJinkuOutView's annotated fields to views found in its inflated layout, and clears
 * them again on unbind.
 */
package com.galmerex.android.common.widget.view;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class SelectJinkuOutView$$ViewBinder<T extends SelectJinkuOutView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name when the id is missing; lineBottom is
    // stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_desc, "field 'textDesc'");
    target.textDesc = finder.castView(view, R.id.text_desc, "field 'textDesc'");
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.lineBottom = view;
  }

  @Override
  public void unbind(T target) {
    // Drops every reference so the target no longer holds its child views.
    target.checkbox = null;
    target.textTitle = null;
    target.textDesc = null;
    target.lineBottom = null;
  }
}
