/*
 * Binds the half-year password-payment activity to its layout by looking up each view by resource
 * id and storing it in the matching activity field. bind fills the fields from source through the
 * finder, and unbind later sets the same fields to null. The views cover order, coupon and pay
 * amounts, bank text, the password grid, a progress indicator, the key pad container and the
 * pay-method rows. Fields are only valid between a bind call and the next unbind.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.progressbar.PayProgress;

/**
 * T may be PayHalfYearPwdActivity or a subclass; the fields written below must exist on that type
 * with types that accept the casts.
 */
public class PayHalfYearPwdActivity$$ViewBinder<T extends PayHalfYearPwdActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is required, so the first id missing from source makes bind fail at that line,
     * and fields listed after it stay as they were.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView raises an error carrying the description text when init_fee is not in
        // source; castView then checks the view is a TextView and reports the same text on
        // mismatch.
        target.init_fee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.init_fee, "field 'init_fee'"), R.id.init_fee, "field 'init_fee'");
        target.text_order_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_order_amount, "field 'text_order_amount'"), R.id.text_order_amount, "field 'text_order_amount'");
        target.text_coupon_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_coupon_amount, "field 'text_coupon_amount'"), R.id.text_coupon_amount, "field 'text_coupon_amount'");
        target.text_pay_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_pay_amount, "field 'text_pay_amount'"), R.id.text_pay_amount, "field 'text_pay_amount'");
        target.text_bank_id = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_bank_id, "field 'text_bank_id'"), R.id.text_bank_id, "field 'text_bank_id'");
        target.text_bank_hint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_bank_hint, "field 'text_bank_hint'"), R.id.text_bank_hint, "field 'text_bank_hint'");
        target.image_close = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_close, "field 'image_close'"), R.id.image_close, "field 'image_close'");
        // rel_hongbao is typed as plain View, so the found view is stored directly without a
        // castView check.
        target.rel_hongbao = (View) finder.findRequiredView(source, R.id.rel_hongbao, "field 'rel_hongbao'");
        target.passwordView = (GridPasswordView) finder.castView((View) finder.findRequiredView(source, R.id.passwordView, "field 'passwordView'"), R.id.passwordView, "field 'passwordView'");
        // The layout id circularProgress is stored in the field named progress; the cast to
        // PayProgress fails with the field description if a different view type sits under that
        // id.
        target.progress = (PayProgress) finder.castView((View) finder.findRequiredView(source, R.id.circularProgress, "field 'progress'"), R.id.circularProgress, "field 'progress'");
        target.text_loading = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_loading, "field 'text_loading'"), R.id.text_loading, "field 'text_loading'");
        target.image_angle2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_angle2, "field 'image_angle2'"), R.id.image_angle2, "field 'image_angle2'");
        // The key pad container has layout id numKeyBoard but lands in popKeyBoard as a ViewGroup,
        // so any container type under that id passes the cast.
        target.popKeyBoard = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'"), R.id.numKeyBoard, "field 'popKeyBoard'");
        target.pay_category = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.pay_category, "field 'pay_category'"), R.id.pay_category, "field 'pay_category'");
        target.pay_text_bank = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_text_bank, "field 'pay_text_bank'"), R.id.pay_text_bank, "field 'pay_text_bank'");
        target.pay_text_limit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_text_limit, "field 'pay_text_limit'"), R.id.pay_text_limit, "field 'pay_text_limit'");
        target.need_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.need_text, "field 'need_text'"), R.id.need_text, "field 'need_text'");
        target.forget_password = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.forget_password, "field 'forget_password'"), R.id.forget_password, "field 'forget_password'");
        target.pay_arrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.pay_arrow, "field 'pay_arrow'"), R.id.pay_arrow, "field 'pay_arrow'");
        target.progressbar_pay = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressbar_pay, "field 'progressbar_pay'"), R.id.progressbar_pay, "field 'progressbar_pay'");
        target.see_pay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.see_pay, "field 'see_pay'"), R.id.see_pay, "field 'see_pay'");
        target.pay_text = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.pay_text, "field 'pay_text'"), R.id.pay_text, "field 'pay_text'");
        target.rel_text_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rel_text_title, "field 'rel_text_title'"), R.id.rel_text_title, "field 'rel_text_title'");
        target.pay_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_title, "field 'pay_title'"), R.id.pay_title, "field 'pay_title'");
        target.need_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.need_title, "field 'need_title'"), R.id.need_title, "field 'need_title'");
    }

    /**
     * Nulls all twenty-five fields that bind set, releasing the activity's hold on those views;
     * the field list must stay in step with bind, or a view would remain referenced after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        // Each assignment stands alone, so the order of these lines has no effect on the result.
        target.init_fee = null;
        target.text_order_amount = null;
        target.text_coupon_amount = null;
        target.text_pay_amount = null;
        target.text_bank_id = null;
        target.text_bank_hint = null;
        target.image_close = null;
        target.rel_hongbao = null;
        target.passwordView = null;
        target.progress = null;
        target.text_loading = null;
        target.image_angle2 = null;
        target.popKeyBoard = null;
        target.pay_category = null;
        target.pay_text_bank = null;
        target.pay_text_limit = null;
        target.need_text = null;
        target.forget_password = null;
        target.pay_arrow = null;
        target.progressbar_pay = null;
        target.see_pay = null;
        target.pay_text = null;
        target.rel_text_title = null;
        target.pay_title = null;
        target.need_title = null;
    }
}
