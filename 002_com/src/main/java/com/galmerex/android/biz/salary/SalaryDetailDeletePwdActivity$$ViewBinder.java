/*
 * Connects the password sheet's views to SalaryDetailDeletePwdActivity's fields. bind finds and
 * casts seven required views by id. unbind nulls the same seven fields. No listeners are attached
 * here. The activity registers its own listeners in setupListeners after binding, so that method
 * depends on every field being set.
 */
package com.galmerex.android.biz.salary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.progressbar.PayProgress;

public class SalaryDetailDeletePwdActivity$$ViewBinder<T extends SalaryDetailDeletePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_amount_info, "field 'lin_amount_info'");
    target.lin_amount_info = finder.castView(view, R.id.lin_amount_info, "field 'lin_amount_info'");
    view = finder.findRequiredView(source, R.id.image_close, "field 'image_close'");
    target.image_close = finder.castView(view, R.id.image_close, "field 'image_close'");
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forget_password'");
    target.forget_password = finder.castView(view, R.id.forget_password, "field 'forget_password'");
    view = finder.findRequiredView(source, R.id.passwordView, "field 'passwordView'");
    target.passwordView = finder.castView(view, R.id.passwordView, "field 'passwordView'");
    // Two field names differ from their ids: circularProgress is stored in progress and
    // numKeyBoard in popKeyBoard.
    view = finder.findRequiredView(source, R.id.circularProgress, "field 'progress'");
    target.progress = finder.castView(view, R.id.circularProgress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.text_loading, "field 'text_loading'");
    target.text_loading = finder.castView(view, R.id.text_loading, "field 'text_loading'");
    view = finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'");
    target.popKeyBoard = finder.castView(view, R.id.numKeyBoard, "field 'popKeyBoard'");
  }

  @Override
  public void unbind(T target) {
    // The order matches bind. Any view added to bind needs a matching null here.
    target.lin_amount_info = null;
    target.image_close = null;
    target.forget_password = null;
    target.passwordView = null;
    target.progress = null;
    target.text_loading = null;
    target.popKeyBoard = null;
  }
}
