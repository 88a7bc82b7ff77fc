/*
 * Wires the activity's two test views. bind looks up each required view by id, stores it in the
 * target's field and attaches a listener that forwards clicks to the target's onClick. unbind
 * clears both fields. Both listeners extend ButterKnife's debouncing listener, so a click that
 * arrives right after another one is dropped before it reaches onClick.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.galmerex.android.R;

public class MineMoreActivity$$ViewBinder<T extends MineMoreActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wap_test, "field 'wap_test' and method 'onClick'");
    target.wap_test = view;
    // The listener holds the target directly, so onClick receives this same view and matches it
    // against target.wap_test.
    view.setOnClickListener(new WapTestClickListener(this, target));
    view = finder.findRequiredView(source, R.id.host_test, "field 'host_test' and method 'onClick'");
    target.host_test = view;
    view.setOnClickListener(new HostTestClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.wap_test = null;
    target.host_test = null;
  }

  static class WapTestClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final MineMoreActivity target;

    WapTestClickListener(MineMoreActivity$$ViewBinder<?> binder, MineMoreActivity target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.onClick(v);
    }
  }

  static class HostTestClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final MineMoreActivity target;

    HostTestClickListener(MineMoreActivity$$ViewBinder<?> binder, MineMoreActivity target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.onClick(v);
    }
  }
}
