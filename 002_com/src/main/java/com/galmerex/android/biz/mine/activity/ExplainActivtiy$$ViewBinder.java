/*
 * Wires the explain screen's views into its activity. bind looks up each required view by id in
 * the given source, casts it to the field's type and stores it on the target. unbind clears the
 * same six fields so the activity no longer holds the views. The two close icons also get a
 * debounced click listener that forwards to the activity's onClick, which is how its @OnClick
 * handler reaches them.
 */
package com.galmerex.android.biz.mine.activity;

import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class ExplainActivtiy$$ViewBinder<T extends ExplainActivtiy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument names the field and method in the error raised when a required id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.text_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.text_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.text_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.include_jijin_risk_level, "field 'jijinRiskLevel'");
    target.jijinRiskLevel = finder.castView(view, R.id.include_jijin_risk_level, "field 'jijinRiskLevel'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    // Debouncing ignores further taps until the current click has been dispatched, so one tap does
    // not trigger back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.button, "field 'buttonText'");
    target.buttonText = finder.castView(view, R.id.button, "field 'buttonText'");
    view = finder.findRequiredView(source, R.id.img_close_right, "field 'rightCloseText' and method 'onClick'");
    target.rightCloseText = finder.castView(view, R.id.img_close_right, "field 'rightCloseText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtContent = null;
    target.jijinRiskLevel = null;
    target.imgClose = null;
    target.buttonText = null;
    target.rightCloseText = null;
  }
}
