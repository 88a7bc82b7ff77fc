/*
 * Wires the payment order screen's views into a PayOrderActivity through ButterKnife's Finder.
 * bind looks up twelve views by resource id in the given source and stores each one in a field of
 * the target, and unbind clears the same twelve fields. bind has to run before the activity
 * touches any of these fields, and after unbind every one of them is null again.
 */
package com.galmerex.android.biz.pay.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so every view here must exist. castView then converts the view to the field's
        // declared type, and a type mismatch fails at that point.
        view = finder.findRequiredView(source, R.id.text_order_amount, "field 'text_order_amount'");
        target.text_order_amount = finder.castView(view, R.id.text_order_amount, "field 'text_order_amount'");
        view = finder.findRequiredView(source, R.id.text_coupon_amount, "field 'text_coupon_amount'");
        target.text_coupon_amount = finder.castView(view, R.id.text_coupon_amount, "field 'text_coupon_amount'");
        view = finder.findRequiredView(source, R.id.text_pay_amount, "field 'text_pay_amount'");
        target.text_pay_amount = finder.castView(view, R.id.text_pay_amount, "field 'text_pay_amount'");
        view = finder.findRequiredView(source, R.id.text_bank_id, "field 'text_bank_id'");
        target.text_bank_id = finder.castView(view, R.id.text_bank_id, "field 'text_bank_id'");
        view = finder.findRequiredView(source, R.id.text_bank_hint, "field 'text_bank_hint'");
        target.text_bank_hint = finder.castView(view, R.id.text_bank_hint, "field 'text_bank_hint'");
        view = finder.findRequiredView(source, R.id.image_close, "field 'image_close'");
        target.image_close = finder.castView(view, R.id.image_close, "field 'image_close'");
        view = finder.findRequiredView(source, R.id.rel_hongbao, "field 'rel_hongbao'");
        // rel_hongbao is stored as the plain View, without a cast.
        target.rel_hongbao = view;
        view = finder.findRequiredView(source, R.id.passwordView, "field 'passwordView'");
        target.passwordView = finder.castView(view, R.id.passwordView, "field 'passwordView'");
        // The id and field names differ here: the layout's circularProgress goes into the field
        // progress, and numKeyBoard further down goes into popKeyBoard.
        view = finder.findRequiredView(source, R.id.circularProgress, "field 'progress'");
        target.progress = finder.castView(view, R.id.circularProgress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.text_loading, "field 'text_loading'");
        target.text_loading = finder.castView(view, R.id.text_loading, "field 'text_loading'");
        view = finder.findRequiredView(source, R.id.image_angle2, "field 'image_angle2'");
        target.image_angle2 = finder.castView(view, R.id.image_angle2, "field 'image_angle2'");
        view = finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'");
        target.popKeyBoard = finder.castView(view, R.id.numKeyBoard, "field 'popKeyBoard'");
    }

    @Override
    public void unbind(T target) {
        // Dropping each reference means the activity no longer holds on to these views once it
        // unbinds.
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
    }
}
