/*
 * Wires ToolsActivity's views for ButterKnife. bind looks up four required views in source and
 * stores them in the target's fields. net_diagno also gets a debounced click listener that
 * forwards to target.onClick, where the view is compared by reference. unbind nulls the four
 * fields. An id missing from the layout makes findRequiredView fail during binding.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class ToolsActivity$$ViewBinder<T extends ToolsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // net_diagno is both a field and the only click source here, so one lookup serves the cast and
    // the listener.
    view = finder.findRequiredView(source, R.id.net_diagno, "field 'net_diagno' and method 'onClick'");
    target.net_diagno = finder.castView(view, R.id.net_diagno, "field 'net_diagno'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.channel_title, "field 'channel_title'");
    target.channel_title = finder.castView(view, R.id.channel_title, "field 'channel_title'");
    view = finder.findRequiredView(source, R.id.channel_text, "field 'channel_text'");
    target.channel_text = finder.castView(view, R.id.channel_text, "field 'channel_text'");
    view = finder.findRequiredView(source, R.id.text_bundles, "field 'text_bundles'");
    target.text_bundles = finder.castView(view, R.id.text_bundles, "field 'text_bundles'");
  }

  @Override
  public void unbind(T target) {
    target.net_diagno = null;
    target.channel_title = null;
    target.channel_text = null;
    target.text_bundles = null;
  }
}
