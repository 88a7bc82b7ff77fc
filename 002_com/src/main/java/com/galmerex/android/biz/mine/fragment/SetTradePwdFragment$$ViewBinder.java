/*
 * Binds the set-trade-password fragment's four view fields to their views in the inflated layout,
 * and clears them again on unbind. Each field is looked up as a required view and cast to the
 * field's declared type.
 */
package com.galmerex.android.biz.mine.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;

public class SetTradePwdFragment$$ViewBinder<T extends SetTradePwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newer_coupon, "field 'newer_coupon'");
    target.newer_coupon = finder.castView(view, R.id.newer_coupon, "field 'newer_coupon'");
    view = finder.findRequiredView(source, R.id.pwdView, "field 'pwdView'");
    target.pwdView = finder.castView(view, R.id.pwdView, "field 'pwdView'");
    view = finder.findRequiredView(source, R.id.tv_set, "field 'tv_set'");
    target.tv_set = finder.castView(view, R.id.tv_set, "field 'tv_set'");
    // The popKeyBoard field is filled from the numKeyBoard id, so the field name and the layout id
    // differ.
    view = finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'");
    target.popKeyBoard = finder.castView(view, R.id.numKeyBoard, "field 'popKeyBoard'");
  }

  /**
   * Sets every bound field back to null so the fragment holds no views after unbind.
   */
  @Override public void unbind(T target) {
    target.newer_coupon = null;
    target.pwdView = null;
    target.tv_set = null;
    target.popKeyBoard = null;
  }
}
