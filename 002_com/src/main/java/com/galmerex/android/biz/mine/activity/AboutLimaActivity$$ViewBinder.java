/*
 * Connects views of the AboutLimaActivity layout to the activity's fields and sends taps on four
 * of them to its single onClick. bind looks up each id through the Finder, casts it when the field
 * needs a narrower type, and attaches a listener. unbind empties the same fields again.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class AboutLimaActivity$$ViewBinder<T extends AboutLimaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so the layout must contain
    // every id listed here. The quoted text only names the field in that error message.
    view = finder.findRequiredView(source, R.id.comment_tip, "field 'comment_tip'");
    target.comment_tip = finder.castView(view, R.id.comment_tip, "field 'comment_tip'");
    view = finder.findRequiredView(source, R.id.text_app_version, "field 'mTextAppVersion'");
    target.mTextAppVersion = finder.castView(view, R.id.text_app_version, "field 'mTextAppVersion'");
    view = finder.findRequiredView(source, R.id.layout_about_lima, "field 'layout_about_lima' and method 'onClick'");
    target.layout_about_lima = view;
    // DebouncingOnClickListener ignores further taps until the main thread has re-enabled it, then
    // passes the tapped view on. The activity tells the sources apart by comparing that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about_lima, "field 'about_lima'");
    target.about_lima = finder.castView(view, R.id.about_lima, "field 'about_lima'");
    view = finder.findRequiredView(source, R.id.layout_test, "field 'layout_test' and method 'onClick'");
    target.layout_test = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_scan, "field 'layout_scan' and method 'onClick'");
    target.layout_scan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets a listener but no field, so onClick can only recognise it by its id.
    view = finder.findRequiredView(source, R.id.features_introduced_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the six fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.comment_tip = null;
    target.mTextAppVersion = null;
    target.layout_about_lima = null;
    target.about_lima = null;
    target.layout_test = null;
    target.layout_scan = null;
  }
}
