/*
 * Wires the views of a ModTradePwdActivity to its fields through ButterKnife. bind looks up each
 * required id in the source with the finder, casts it to the field's declared type and stores it
 * on the target. unbind clears the same five fields so the target no longer holds the views.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class ModTradePwdActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.ModTradePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modpwdView, "field 'modpwdView'");
    target.modpwdView = finder.castView(view, R.id.modpwdView, "field 'modpwdView'");
    view = finder.findRequiredView(source, R.id.tv_mod, "field 'tv_mod'");
    target.tv_mod = finder.castView(view, R.id.tv_mod, "field 'tv_mod'");
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tv_forget'");
    target.tv_forget = finder.castView(view, R.id.tv_forget, "field 'tv_forget'");
    view = finder.findRequiredView(source, R.id.tv_mod_info, "field 'tv_mod_info'");
    target.tv_mod_info = finder.castView(view, R.id.tv_mod_info, "field 'tv_mod_info'");
    // The layout id numKeyBoard is stored in the field popKeyBoard, so the id and the field name
    // differ here.
    view = finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'");
    target.popKeyBoard = finder.castView(view, R.id.numKeyBoard, "field 'popKeyBoard'");
  }

  @Override
  public void unbind(T target) {
    target.modpwdView = null;
    target.tv_mod = null;
    target.tv_forget = null;
    target.tv_mod_info = null;
    target.popKeyBoard = null;
  }
}
