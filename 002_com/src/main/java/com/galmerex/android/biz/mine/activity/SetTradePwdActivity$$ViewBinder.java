/*
 * Binds the trade-password screen's three views into SetTradePwdActivity and nulls them on unbind.
 * Each lookup is required, and it fails if the id is missing or the view's type doesn't fit the
 * field.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;

public class SetTradePwdActivity$$ViewBinder<T extends SetTradePwdActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwdView, "field 'pwdView'");
    target.pwdView = finder.castView(view, R.id.pwdView, "field 'pwdView'");
    view = finder.findRequiredView(source, R.id.tv_set, "field 'tv_set'");
    target.tv_set = finder.castView(view, R.id.tv_set, "field 'tv_set'");
    // The layout id numKeyBoard is stored in the field popKeyBoard, so renaming either one must be
    // mirrored here.
    view = finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'");
    target.popKeyBoard = finder.castView(view, R.id.numKeyBoard, "field 'popKeyBoard'");
  }

  @Override public void unbind(T target) {
    target.pwdView = null;
    target.tv_set = null;
    target.popKeyBoard = null;
  }
}
