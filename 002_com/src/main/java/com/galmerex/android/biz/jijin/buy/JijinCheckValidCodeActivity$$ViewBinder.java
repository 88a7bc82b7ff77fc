/*
 * Connects the activity's annotated view fields to the views in its inflated layout, and releases
 * them again. bind resolves each view id through the ButterKnife finder and stores the result on
 * the target, casting it to the field's declared type. unbind sets the same nine fields back to
 * null. Both methods must list the same fields, or a bound view stays referenced after unbinding.
 */
package com.galmerex.android.biz.jijin.buy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.progressbar.PayProgress;
import com.galmerex.android.common.widget.view.VerifyCodeView;

public class JijinCheckValidCodeActivity$$ViewBinder<T extends com.galmerex.android.biz.jijin.buy.JijinCheckValidCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id stops binding with an error built from the
   * description argument. That text names the field rather than the id, which is why numKeyBoard
   * is reported as popKeyBoard and circularProgress as progress.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwd_close, "field 'pwd_close'");
    target.pwd_close = finder.castView(view, R.id.pwd_close, "field 'pwd_close'");
    view = finder.findRequiredView(source, R.id.pwd_title, "field 'pwd_title'");
    target.pwd_title = finder.castView(view, R.id.pwd_title, "field 'pwd_title'");
    view = finder.findRequiredView(source, R.id.text_phone_num, "field 'text_phone_num'");
    target.text_phone_num = finder.castView(view, R.id.text_phone_num, "field 'text_phone_num'");
    view = finder.findRequiredView(source, R.id.pwd_title_bottom_line, "field 'pwd_title_bottom_line'");
    // There is no castView call here because the field is declared as a plain View.
    target.pwd_title_bottom_line = view;
    view = finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'");
    target.popKeyBoard = finder.castView(view, R.id.numKeyBoard, "field 'popKeyBoard'");
    view = finder.findRequiredView(source, R.id.circularProgress, "field 'progress'");
    target.progress = finder.castView(view, R.id.circularProgress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.text_loading, "field 'text_loading'");
    target.text_loading = finder.castView(view, R.id.text_loading, "field 'text_loading'");
    view = finder.findRequiredView(source, R.id.verify_code, "field 'verify_code'");
    target.verify_code = finder.castView(view, R.id.verify_code, "field 'verify_code'");
    view = finder.findRequiredView(source, R.id.send_again, "field 'send_again'");
    target.send_again = finder.castView(view, R.id.send_again, "field 'send_again'");
  }

  @Override public void unbind(T target) {
    target.pwd_close = null;
    target.pwd_title = null;
    target.text_phone_num = null;
    target.pwd_title_bottom_line = null;
    target.popKeyBoard = null;
    target.progress = null;
    target.text_loading = null;
    target.verify_code = null;
    target.send_again = null;
  }
}
