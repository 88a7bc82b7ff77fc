/*
 * Binds the fragment's root RelativeLayout to rootLayout. Taps on the rule text reach the
 * fragment's onClick through a debouncing listener.
 */
package com.galmerex.android.biz.home.exclusive;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class ExclusiveProductFragment$$ViewBinder<T extends ExclusiveProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exclusive_product_root_layout, "field 'rootLayout'");
    target.rootLayout = finder.<RelativeLayout>castView(view, R.id.exclusive_product_root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.exclusive_product_rule_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only rootLayout is cleared. The fragment null-checks it to ignore responses and animation
    // ends that arrive after unbinding.
    target.rootLayout = null;
  }
}
