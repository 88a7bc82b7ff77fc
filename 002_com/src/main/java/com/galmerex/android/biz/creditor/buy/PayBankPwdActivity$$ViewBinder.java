/*
 * Generated ButterKnife binder that adds the two views specific to PayBankPwdActivity on top of
 * what the BasePwdActivity binder sets up, and clears them again on unbind.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BasePwdActivity$$ViewBinder;

public class PayBankPwdActivity$$ViewBinder<T extends PayBankPwdActivity> extends BasePwdActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The parent binder runs first so the inherited password views are bound before these
        // fields; a missing id makes findRequiredView fail with the quoted field name.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.need_category, "field 'need_category'");
        target.need_category = finder.<RelativeLayout>castView(view, R.id.need_category, "field 'need_category'");
        view = finder.findRequiredView(source, R.id.need_text, "field 'need_text'");
        target.need_text = finder.<TextView>castView(view, R.id.need_text, "field 'need_text'");
    }

    @Override
    public void unbind(T target) {
        // Parent fields are cleared first, then the two local references, so the activity keeps no
        // view after unbind.
        super.unbind(target);
        target.need_category = null;
        target.need_text = null;
    }
}
