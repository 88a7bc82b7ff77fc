/*
 * ButterKnife view binder that copies nine views from GetOutActivity's layout into its
 * package-visible fields on bind and sets them back to null on unbind.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;

import com.galmerex.android.R;

public class GetOutActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.out.GetOutActivity>
    implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up with findRequiredView, which fails with the quoted description if the
     * id is absent. castView then casts it to the field's declared type. Two fields have names
     * unlike their ids: circularProgress goes to progress and numKeyBoard goes to popKeyBoard.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lin_amount_info, "field 'lin_amount_info'");
        target.lin_amount_info = finder.castView(view, R.id.lin_amount_info, "field 'lin_amount_info'");

        view = finder.findRequiredView(source, R.id.text_order_amount, "field 'text_order_amount'");
        target.text_order_amount = finder.castView(view, R.id.text_order_amount, "field 'text_order_amount'");

        view = finder.findRequiredView(source, R.id.text_deducted_charges, "field 'text_deducted_charges'");
        target.text_deducted_charges = finder.castView(view, R.id.text_deducted_charges, "field 'text_deducted_charges'");

        view = finder.findRequiredView(source, R.id.image_close, "field 'image_close'");
        target.image_close = finder.castView(view, R.id.image_close, "field 'image_close'");

        view = finder.findRequiredView(source, R.id.forget_password, "field 'forget_password'");
        target.forget_password = finder.castView(view, R.id.forget_password, "field 'forget_password'");

        view = finder.findRequiredView(source, R.id.passwordView, "field 'passwordView'");
        target.passwordView = finder.castView(view, R.id.passwordView, "field 'passwordView'");

        view = finder.findRequiredView(source, R.id.circularProgress, "field 'progress'");
        target.progress = finder.castView(view, R.id.circularProgress, "field 'progress'");

        view = finder.findRequiredView(source, R.id.text_loading, "field 'text_loading'");
        target.text_loading = finder.castView(view, R.id.text_loading, "field 'text_loading'");

        view = finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'");
        target.popKeyBoard = finder.castView(view, R.id.numKeyBoard, "field 'popKeyBoard'");
    }

    /**
     * Nulls each field that bind set, so the activity keeps no references to its views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.lin_amount_info = null;
        target.text_order_amount = null;
        target.text_deducted_charges = null;
        target.image_close = null;
        target.forget_password = null;
        target.passwordView = null;
        target.progress = null;
        target.text_loading = null;
        target.popKeyBoard = null;
    }
}
