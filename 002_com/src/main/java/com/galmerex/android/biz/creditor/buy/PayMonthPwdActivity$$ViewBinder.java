/*
 * Binds the payment-password screen's views to the fields of a PayMonthPwdActivity, then clears
 * those fields again. bind looks up each view by its layout id in the given source, casts it to
 * its field's type and stores it on the target. unbind sets the same fields back to null. bind
 * must run after the layout holding these ids is in place, and the target's view fields are null
 * again once unbind has run.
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
 * Each field bound here must be a non-private member of PayMonthPwdActivity, because the binder
 * writes it directly. Any change to such a field's name or type has to be made here in both bind
 * and unbind.
 */
public class PayMonthPwdActivity$$ViewBinder<T extends PayMonthPwdActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so ButterKnife throws as soon as any one of
     * these ids is missing from the source. castView throws in the same way when a view has the
     * wrong class. The quoted field text is the name used in those error messages.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This first binding passes the lookup straight into castView instead of through the
        // shared view variable; the effect is the same as in the lines below.
        target.text_order_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_order_amount, "field 'text_order_amount'"), R.id.text_order_amount, "field 'text_order_amount'");
        view = (View) finder.findRequiredView(source, R.id.text_coupon_amount, "field 'text_coupon_amount'");
        target.text_coupon_amount = (TextView) finder.castView(view, R.id.text_coupon_amount, "field 'text_coupon_amount'");
        view = (View) finder.findRequiredView(source, R.id.text_pay_amount, "field 'text_pay_amount'");
        target.text_pay_amount = (TextView) finder.castView(view, R.id.text_pay_amount, "field 'text_pay_amount'");
        view = (View) finder.findRequiredView(source, R.id.text_bank_id, "field 'text_bank_id'");
        target.text_bank_id = (TextView) finder.castView(view, R.id.text_bank_id, "field 'text_bank_id'");
        view = (View) finder.findRequiredView(source, R.id.text_bank_hint, "field 'text_bank_hint'");
        target.text_bank_hint = (TextView) finder.castView(view, R.id.text_bank_hint, "field 'text_bank_hint'");
        view = (View) finder.findRequiredView(source, R.id.image_close, "field 'image_close'");
        target.image_close = (ImageView) finder.castView(view, R.id.image_close, "field 'image_close'");
        view = (View) finder.findRequiredView(source, R.id.rel_hongbao, "field 'rel_hongbao'");
        // rel_hongbao is stored as a plain View with no castView call, so any view class under
        // this id is accepted.
        target.rel_hongbao = view;
        view = (View) finder.findRequiredView(source, R.id.passwordView, "field 'passwordView'");
        target.passwordView = (GridPasswordView) finder.castView(view, R.id.passwordView, "field 'passwordView'");
        // The field name differs from the id here: the field is progress and the id is
        // circularProgress. The message text names the field, so a failure reports 'progress'.
        view = (View) finder.findRequiredView(source, R.id.circularProgress, "field 'progress'");
        target.progress = (PayProgress) finder.castView(view, R.id.circularProgress, "field 'progress'");
        view = (View) finder.findRequiredView(source, R.id.text_loading, "field 'text_loading'");
        target.text_loading = (TextView) finder.castView(view, R.id.text_loading, "field 'text_loading'");
        view = (View) finder.findRequiredView(source, R.id.image_angle2, "field 'image_angle2'");
        target.image_angle2 = (ImageView) finder.castView(view, R.id.image_angle2, "field 'image_angle2'");
        // popKeyBoard takes the view with id numKeyBoard. It is typed only as ViewGroup, so any
        // layout container under that id passes the cast.
        view = (View) finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'");
        target.popKeyBoard = (ViewGroup) finder.castView(view, R.id.numKeyBoard, "field 'popKeyBoard'");
        view = (View) finder.findRequiredView(source, R.id.pay_category, "field 'pay_category'");
        target.pay_category = (RelativeLayout) finder.castView(view, R.id.pay_category, "field 'pay_category'");
        view = (View) finder.findRequiredView(source, R.id.pay_text_bank, "field 'pay_text_bank'");
        target.pay_text_bank = (TextView) finder.castView(view, R.id.pay_text_bank, "field 'pay_text_bank'");
        view = (View) finder.findRequiredView(source, R.id.pay_text_limit, "field 'pay_text_limit'");
        target.pay_text_limit = (TextView) finder.castView(view, R.id.pay_text_limit, "field 'pay_text_limit'");
        view = (View) finder.findRequiredView(source, R.id.need_text, "field 'need_text'");
        target.need_text = (TextView) finder.castView(view, R.id.need_text, "field 'need_text'");
        view = (View) finder.findRequiredView(source, R.id.forget_password, "field 'forget_password'");
        target.forget_password = (TextView) finder.castView(view, R.id.forget_password, "field 'forget_password'");
        view = (View) finder.findRequiredView(source, R.id.pay_arrow, "field 'pay_arrow'");
        target.pay_arrow = (ImageView) finder.castView(view, R.id.pay_arrow, "field 'pay_arrow'");
        view = (View) finder.findRequiredView(source, R.id.progressbar_pay, "field 'progressbar_pay'");
        target.progressbar_pay = (ProgressBar) finder.castView(view, R.id.progressbar_pay, "field 'progressbar_pay'");
        view = (View) finder.findRequiredView(source, R.id.see_pay, "field 'see_pay'");
        target.see_pay = (TextView) finder.castView(view, R.id.see_pay, "field 'see_pay'");
        view = (View) finder.findRequiredView(source, R.id.pay_text, "field 'pay_text'");
        target.pay_text = (LinearLayout) finder.castView(view, R.id.pay_text, "field 'pay_text'");
        view = (View) finder.findRequiredView(source, R.id.rel_text_title, "field 'rel_text_title'");
        target.rel_text_title = (TextView) finder.castView(view, R.id.rel_text_title, "field 'rel_text_title'");
        view = (View) finder.findRequiredView(source, R.id.pay_title, "field 'pay_title'");
        target.pay_title = (TextView) finder.castView(view, R.id.pay_title, "field 'pay_title'");
        view = (View) finder.findRequiredView(source, R.id.need_title, "field 'need_title'");
        target.need_title = (TextView) finder.castView(view, R.id.need_title, "field 'need_title'");
    }

    /**
     * Nulls the same fields that bind set, so the target stops holding views once it is unbound.
     */
    @Override public void unbind(T target) {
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
