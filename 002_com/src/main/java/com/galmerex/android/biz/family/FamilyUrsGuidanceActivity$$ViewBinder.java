/*
 * Attaches debounced click listeners to more_text and know_text in the guidance activity's layout.
 * Both call the activity's onClick, which branches on view id; no fields are stored.
 */
package com.galmerex.android.biz.family;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class FamilyUrsGuidanceActivity$$ViewBinder<T extends FamilyUrsGuidanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.more_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.know_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nothing to clear, because bind only sets listeners and assigns no fields.
   */
  @Override public void unbind(T target) {
  }
}
