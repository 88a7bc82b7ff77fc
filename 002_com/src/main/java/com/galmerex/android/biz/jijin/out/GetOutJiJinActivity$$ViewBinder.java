/*
 * Binds this screen's two extra views, the category row and its text label, onto the activity's
 * fields after the base password screen's bindings. Unbinding clears the same two fields.
 */
package com.galmerex.android.biz.jijin.out;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class GetOutJiJinActivity$$ViewBinder<T extends com.galmerex.android.biz.jijin.out.GetOutJiJinActivity> extends com.galmerex.android.app.activity.BasePwdActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the inherited password views are bound before this class's
    // own fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.need_category, "field 'need_category'");
    target.need_category = (RelativeLayout) finder.castView(view, R.id.need_category, "field 'need_category'");
    view = finder.findRequiredView(source, R.id.need_text, "field 'need_text'");
    target.need_text = (TextView) finder.castView(view, R.id.need_text, "field 'need_text'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Setting the fields to null lets the activity stop holding its views once it is unbound.
    target.need_category = null;
    target.need_text = null;
  }
}
