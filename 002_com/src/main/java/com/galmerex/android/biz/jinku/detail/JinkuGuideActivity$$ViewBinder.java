/*
 * Connects the guide screen's views to its fields: bind looks up each view by id in the given
 * source, casts it into the matching field of the target, and for four of them attaches a click
 * listener that forwards to target.onClick. unbind clears the same seven fields so the activity no
 * longer holds the views.
 */
package com.galmerex.android.biz.jinku.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class JinkuGuideActivity$$ViewBinder<T extends com.galmerex.android.biz.jinku.detail.JinkuGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so the layout
    // must contain every id bound here.
    view = finder.findRequiredView(source, R.id.jinku_left_titlebar, "field 'jinku_left_titlebar' and method 'onClick'");
    target.jinku_left_titlebar = finder.castView(view, R.id.jinku_left_titlebar, "field 'jinku_left_titlebar'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jinku_right_titlebar, "field 'jinku_right_titlebar' and method 'onClick'");
    target.jinku_right_titlebar = finder.castView(view, R.id.jinku_right_titlebar, "field 'jinku_right_titlebar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // week_rate, guide_text1 and layout_top are bound without a listener, so taps on them are not
    // forwarded to onClick.
    view = finder.findRequiredView(source, R.id.week_rate, "field 'week_rate'");
    target.week_rate = finder.castView(view, R.id.week_rate, "field 'week_rate'");
    view = finder.findRequiredView(source, R.id.guide_text1, "field 'guide_text1'");
    target.guide_text1 = finder.castView(view, R.id.guide_text1, "field 'guide_text1'");
    view = finder.findRequiredView(source, R.id.jinku_guide_go, "field 'jinku_guide_go' and method 'onClick'");
    target.jinku_guide_go = finder.castView(view, R.id.jinku_guide_go, "field 'jinku_guide_go'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jinku_guide_hint, "field 'jinku_guide_hint' and method 'onClick'");
    target.jinku_guide_hint = finder.castView(view, R.id.jinku_guide_hint, "field 'jinku_guide_hint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_top = finder.castView(view, R.id.layout_top, "field 'layout_top'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.jinku_left_titlebar = null;
    target.jinku_right_titlebar = null;
    target.week_rate = null;
    target.guide_text1 = null;
    target.jinku_guide_go = null;
    target.jinku_guide_hint = null;
    target.layout_top = null;
  }
}
