/*
 * Connects the failure screen's views to its fields and handlers. It looks up title_text and
 * next_text into the target's fields, and sends clicks on next_text and back_image to
 * target.onClick through debouncing listeners that suppress rapid repeat clicks. findRequiredView
 * throws if the layout lacks one of these ids. unbind nulls only the two fields; back_image has no
 * field, and the click listeners stay attached to the views.
 */
package com.galmerex.android.biz.family;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class FamilyAssociatedFailureActivity$$ViewBinder<T extends com.galmerex.android.biz.family.FamilyAssociatedFailureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.next_text, "field 'next_text' and method 'onClick'");
    target.next_text = finder.castView(view, R.id.next_text, "field 'next_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.back_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.next_text = null;
  }
}
