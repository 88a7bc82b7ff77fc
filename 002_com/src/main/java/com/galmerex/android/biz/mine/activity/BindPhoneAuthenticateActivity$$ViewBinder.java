/*
 * Connects the five view fields of BindPhoneAuthenticateActivity to views in its layout and
 * releases them again. bind looks up each required view by id in source and casts it to the
 * field's declared type. unbind nulls the same fields so the activity no longer holds the views.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;

public class BindPhoneAuthenticateActivity$$ViewBinder<T extends BindPhoneAuthenticateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field in the error ButterKnife raises when the id is
    // missing from source, so binding stops at the first absent view.
    view = finder.findRequiredView(source, R.id.pwdView, "field 'pwdView'");
    target.pwdView = finder.castView(view, R.id.pwdView, "field 'pwdView'");
    view = finder.findRequiredView(source, R.id.tv_set, "field 'tv_set'");
    target.tv_set = finder.castView(view, R.id.tv_set, "field 'tv_set'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'");
    target.popKeyBoard = finder.castView(view, R.id.numKeyBoard, "field 'popKeyBoard'");
    view = finder.findRequiredView(source, R.id.text_forget_trade_password, "field 'mForgetTradePsw'");
    target.mForgetTradePsw = finder.castView(view, R.id.text_forget_trade_password, "field 'mForgetTradePsw'");
  }

  @Override
  public void unbind(T target) {
    // This must null exactly the fields assigned in bind, so a field added there needs a matching
    // line here.
    target.pwdView = null;
    target.tv_set = null;
    target.mLayoutContent = null;
    target.popKeyBoard = null;
    target.mForgetTradePsw = null;
  }
}
