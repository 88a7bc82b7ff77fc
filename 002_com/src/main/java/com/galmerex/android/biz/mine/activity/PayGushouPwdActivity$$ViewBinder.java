/*
 * Connects the view fields of a PayGushouPwdActivity target to views found by resource id in a
 * given source, and clears them again. bind fills thirteen fields, and unbind sets the same
 * thirteen to null. The target can use these fields only after bind has run and before unbind
 * runs. Each lookup is required, so a layout that lacks one of the ids fails during bind rather
 * than leaving a null field.
 */
package com.galmerex.android.biz.mine.activity;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.galmerex.android.R;

public class PayGushouPwdActivity$$ViewBinder<T extends PayGushouPwdActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is looked up with findRequiredView and then cast with castView to the field's
     * declared type. The quoted "field '...'" text names the field in the failure message when an
     * id is missing or the view has the wrong type.
     */
    @Override
    public void bind(final Finder finder, T target, Object source) {
        target.text_order_amount = finder.castView(
                finder.findRequiredView(source, R.id.text_order_amount,
                        "field 'text_order_amount'"),
                R.id.text_order_amount, "field 'text_order_amount'");
        target.text_coupon_amount = finder.castView(
                finder.findRequiredView(source, R.id.text_coupon_amount,
                        "field 'text_coupon_amount'"),
                R.id.text_coupon_amount, "field 'text_coupon_amount'");
        target.text_pay_amount = finder.castView(
                finder.findRequiredView(source, R.id.text_pay_amount,
                        "field 'text_pay_amount'"),
                R.id.text_pay_amount, "field 'text_pay_amount'");
        target.text_bank_id = finder.castView(
                finder.findRequiredView(source, R.id.text_bank_id,
                        "field 'text_bank_id'"),
                R.id.text_bank_id, "field 'text_bank_id'");
        target.text_bank_hint = finder.castView(
                finder.findRequiredView(source, R.id.text_bank_hint,
                        "field 'text_bank_hint'"),
                R.id.text_bank_hint, "field 'text_bank_hint'");
        target.image_close = finder.castView(
                finder.findRequiredView(source, R.id.image_close,
                        "field 'image_close'"),
                R.id.image_close, "field 'image_close'");
        // Unlike every other field here, this one is assigned straight from the lookup with no
        // castView step.
        target.rel_hongbao = finder.findRequiredView(source, R.id.rel_hongbao,
                "field 'rel_hongbao'");
        target.passwordView = finder.castView(
                finder.findRequiredView(source, R.id.passwordView,
                        "field 'passwordView'"),
                R.id.passwordView, "field 'passwordView'");
        // The field name and the id differ: progress is bound to R.id.circularProgress, so
        // renaming either side means changing this line.
        target.progress = finder.castView(
                finder.findRequiredView(source, R.id.circularProgress,
                        "field 'progress'"),
                R.id.circularProgress, "field 'progress'");
        target.text_loading = finder.castView(
                finder.findRequiredView(source, R.id.text_loading,
                        "field 'text_loading'"),
                R.id.text_loading, "field 'text_loading'");
        target.image_angle2 = finder.castView(
                finder.findRequiredView(source, R.id.image_angle2,
                        "field 'image_angle2'"),
                R.id.image_angle2, "field 'image_angle2'");
        // popKeyBoard is bound to R.id.numKeyBoard, so this is another case where the field name
        // and the id differ.
        target.popKeyBoard = finder.castView(
                finder.findRequiredView(source, R.id.numKeyBoard,
                        "field 'popKeyBoard'"),
                R.id.numKeyBoard, "field 'popKeyBoard'");
        target.forget_password = finder.castView(
                finder.findRequiredView(source, R.id.forget_password,
                        "field 'forget_password'"),
                R.id.forget_password, "field 'forget_password'");
    }

    /**
     * Sets every field that bind filled back to null, so the target keeps no references to the
     * views once it is unbound. Any later use of these fields sees null.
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
        target.forget_password = null;
    }
}
