/*
 * Generated ButterKnife binder for PayGuohuaFlexPwdActivity: bind looks up each required view in
 * source by id, casts it to the field's type and stores it on the target, and unbind nulls the
 * same 24 fields. It extends no parent binder, so every view this activity uses through fields is
 * bound here.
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
 * Implements the ViewBinder interface directly, so no inherited binding runs before or after these
 * assignments, unlike the PayBankPwdActivity binder.
 */
public class PayGuohuaFlexPwdActivity$$ViewBinder<T extends PayGuohuaFlexPwdActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: a view missing from the layout makes findRequiredView throw,
        // and a view of another class makes castView throw; the quoted text names the field in
        // that message.
        view = finder.findRequiredView(source, R.id.text_order_amount, "field 'text_order_amount'");
        target.text_order_amount = finder.<TextView>castView(view, R.id.text_order_amount, "field 'text_order_amount'");
        view = finder.findRequiredView(source, R.id.text_coupon_amount, "field 'text_coupon_amount'");
        target.text_coupon_amount = finder.<TextView>castView(view, R.id.text_coupon_amount, "field 'text_coupon_amount'");
        view = finder.findRequiredView(source, R.id.text_pay_amount, "field 'text_pay_amount'");
        target.text_pay_amount = finder.<TextView>castView(view, R.id.text_pay_amount, "field 'text_pay_amount'");
        view = finder.findRequiredView(source, R.id.text_bank_id, "field 'text_bank_id'");
        target.text_bank_id = finder.<TextView>castView(view, R.id.text_bank_id, "field 'text_bank_id'");
        view = finder.findRequiredView(source, R.id.text_bank_hint, "field 'text_bank_hint'");
        target.text_bank_hint = finder.<TextView>castView(view, R.id.text_bank_hint, "field 'text_bank_hint'");
        view = finder.findRequiredView(source, R.id.image_close, "field 'image_close'");
        target.image_close = finder.<ImageView>castView(view, R.id.image_close, "field 'image_close'");
        view = finder.findRequiredView(source, R.id.rel_hongbao, "field 'rel_hongbao'");
        // rel_hongbao takes the found View without a cast, so any view class under that id is
        // accepted.
        target.rel_hongbao = view;
        view = finder.findRequiredView(source, R.id.passwordView, "field 'passwordView'");
        target.passwordView = finder.<GridPasswordView>castView(view, R.id.passwordView, "field 'passwordView'");
        // Field and id names differ here: progress comes from circularProgress, and below
        // popKeyBoard comes from numKeyBoard; error messages quote the field name, not the id.
        view = finder.findRequiredView(source, R.id.circularProgress, "field 'progress'");
        target.progress = finder.<PayProgress>castView(view, R.id.circularProgress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.text_loading, "field 'text_loading'");
        target.text_loading = finder.<TextView>castView(view, R.id.text_loading, "field 'text_loading'");
        view = finder.findRequiredView(source, R.id.image_angle2, "field 'image_angle2'");
        target.image_angle2 = finder.<ImageView>castView(view, R.id.image_angle2, "field 'image_angle2'");
        view = finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'");
        // Cast only to ViewGroup, so any layout container with that id passes.
        target.popKeyBoard = finder.<ViewGroup>castView(view, R.id.numKeyBoard, "field 'popKeyBoard'");
        view = finder.findRequiredView(source, R.id.pay_category, "field 'pay_category'");
        target.pay_category = finder.<RelativeLayout>castView(view, R.id.pay_category, "field 'pay_category'");
        view = finder.findRequiredView(source, R.id.pay_text_bank, "field 'pay_text_bank'");
        target.pay_text_bank = finder.<TextView>castView(view, R.id.pay_text_bank, "field 'pay_text_bank'");
        view = finder.findRequiredView(source, R.id.pay_text_limit, "field 'pay_text_limit'");
        target.pay_text_limit = finder.<TextView>castView(view, R.id.pay_text_limit, "field 'pay_text_limit'");
        // need_text is the same id that the PayBankPwdActivity binder uses; each activity binds it
        // from its own layout.
        view = finder.findRequiredView(source, R.id.need_text, "field 'need_text'");
        target.need_text = finder.<TextView>castView(view, R.id.need_text, "field 'need_text'");
        view = finder.findRequiredView(source, R.id.forget_password, "field 'forget_password'");
        target.forget_password = finder.<TextView>castView(view, R.id.forget_password, "field 'forget_password'");
        view = finder.findRequiredView(source, R.id.pay_arrow, "field 'pay_arrow'");
        target.pay_arrow = finder.<ImageView>castView(view, R.id.pay_arrow, "field 'pay_arrow'");
        view = finder.findRequiredView(source, R.id.progressbar_pay, "field 'progressbar_pay'");
        target.progressbar_pay = finder.<ProgressBar>castView(view, R.id.progressbar_pay, "field 'progressbar_pay'");
        view = finder.findRequiredView(source, R.id.see_pay, "field 'see_pay'");
        target.see_pay = finder.<TextView>castView(view, R.id.see_pay, "field 'see_pay'");
        view = finder.findRequiredView(source, R.id.pay_text, "field 'pay_text'");
        target.pay_text = finder.<LinearLayout>castView(view, R.id.pay_text, "field 'pay_text'");
        view = finder.findRequiredView(source, R.id.rel_text_title, "field 'rel_text_title'");
        target.rel_text_title = finder.<TextView>castView(view, R.id.rel_text_title, "field 'rel_text_title'");
        view = finder.findRequiredView(source, R.id.pay_title, "field 'pay_title'");
        target.pay_title = finder.<TextView>castView(view, R.id.pay_title, "field 'pay_title'");
        view = finder.findRequiredView(source, R.id.need_title, "field 'need_title'");
        target.need_title = finder.<TextView>castView(view, R.id.need_title, "field 'need_title'");
    }

    /**
     * Clears every field bound above, in the same order, so the activity keeps no view references
     * after unbind; any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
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
