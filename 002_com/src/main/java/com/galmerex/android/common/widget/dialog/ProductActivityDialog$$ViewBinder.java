/*
 * Wires ProductActivityDialog's back image and activity list container. bind finds each required
 * view by id, stores it in the matching field and sends back-image clicks through a debouncing
 * listener to onClick. unbind nulls both fields.
 */
package com.galmerex.android.common.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class ProductActivityDialog$$ViewBinder<T extends ProductActivityDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back' and method 'onClick'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    // Rows added to activity_list later are not handled here: the dialog registers itself as their
    // click listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_list, "field 'activity_list'");
    target.activity_list = finder.castView(view, R.id.activity_list, "field 'activity_list'");
  }

  @Override
  public void unbind(T target) {
    target.image_back = null;
    target.activity_list = null;
  }
}
