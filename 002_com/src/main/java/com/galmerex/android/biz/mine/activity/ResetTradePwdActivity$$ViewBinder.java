/*
 * Binds ResetTradePwdActivity's step-indicator views, password grid, prompt text and number
 * keyboard container by ID, casting each one to its field's type. unbind nulls all ten fields. No
 * click listeners are attached here, so the activity's onClick is not connected by this binder.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;

public class ResetTradePwdActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.ResetTradePwdActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description if the ID is absent, so the bound layout must contain
    // all ten views.
    view = finder.findRequiredView(source, R.id.lin_set_trade_pwd, "field 'lin_set_trade_pwd'");
    // The explicit casts match the declared field types; a view of another type under this ID
    // fails at castView.
    target.lin_set_trade_pwd = (LinearLayout) finder.castView(view, R.id.lin_set_trade_pwd, "field 'lin_set_trade_pwd'");
    view = finder.findRequiredView(source, R.id.img_step_one, "field 'img_step_one'");
    target.img_step_one = (ImageView) finder.castView(view, R.id.img_step_one, "field 'img_step_one'");
    view = finder.findRequiredView(source, R.id.text_set_trade_pwd, "field 'text_set_trade_pwd'");
    target.text_set_trade_pwd = (TextView) finder.castView(view, R.id.text_set_trade_pwd, "field 'text_set_trade_pwd'");
    view = finder.findRequiredView(source, R.id.lin_bind_card, "field 'lin_bind_card'");
    target.lin_bind_card = (LinearLayout) finder.castView(view, R.id.lin_bind_card, "field 'lin_bind_card'");
    view = finder.findRequiredView(source, R.id.img_step_two, "field 'img_step_two'");
    target.img_step_two = (ImageView) finder.castView(view, R.id.img_step_two, "field 'img_step_two'");
    view = finder.findRequiredView(source, R.id.text_bind_card, "field 'text_bind_card'");
    target.text_bind_card = (TextView) finder.castView(view, R.id.text_bind_card, "field 'text_bind_card'");
    view = finder.findRequiredView(source, R.id.newer_coupon, "field 'newer_coupon'");
    target.newer_coupon = (TextView) finder.castView(view, R.id.newer_coupon, "field 'newer_coupon'");
    view = finder.findRequiredView(source, R.id.repwdView, "field 'repwdView'");
    target.repwdView = (GridPasswordView) finder.castView(view, R.id.repwdView, "field 'repwdView'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tv_reset'");
    target.tv_reset = (TextView) finder.castView(view, R.id.tv_reset, "field 'tv_reset'");
    // The field name differs from the view ID: the numKeyBoard view is stored in popKeyBoard.
    view = finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'");
    target.popKeyBoard = (ViewGroup) finder.castView(view, R.id.numKeyBoard, "field 'popKeyBoard'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every field is null, so any later code that touches these views through target
    // meets a null reference.
    target.lin_set_trade_pwd = null;
    target.img_step_one = null;
    target.text_set_trade_pwd = null;
    target.lin_bind_card = null;
    target.img_step_two = null;
    target.text_bind_card = null;
    target.newer_coupon = null;
    target.repwdView = null;
    target.tv_reset = null;
    target.popKeyBoard = null;
  }
}
