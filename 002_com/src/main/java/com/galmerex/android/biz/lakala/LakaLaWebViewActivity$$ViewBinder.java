/*
 * Binds LakaLaWebViewActivity's back button, title text, web view and progress line to its layout
 * and sends back-button taps to onViewClicked. unbind nulls the same four fields.
 */
package com.galmerex.android.biz.lakala;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class LakaLaWebViewActivity$$ViewBinder<T extends LakaLaWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onViewClicked takes no argument, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressline, "field 'progressline'");
    // progressline stays a plain View because ProgressAnimHelper only changes its layout width.
    target.progressline = view;
  }

  @Override public void unbind(T target) {
    target.btnLeft = null;
    target.titleText = null;
    target.webView = null;
    target.progressline = null;
  }
}
