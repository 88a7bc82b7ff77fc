/*
 * Binds the views of the claim screen's layout to the activity's fields, and clears them again.
 * bind looks up each of nine required views by resource id in the source and casts each one to its
 * field's type. unbind sets the same nine fields to null, so the activity no longer holds the
 * views.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.progressbar.PayProgress;

public class GetOutHalfYearActivity$$ViewBinder<T extends GetOutHalfYearActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which in ButterKnife throws when the id is absent; the
     * quoted field description appears in that error message. castView then checks the found view
     * against the field's type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.lin_amount_info, "field 'lin_amount_info'");
        target.lin_amount_info = (LinearLayout) finder.castView(view, R.id.lin_amount_info, "field 'lin_amount_info'");
        view = (View) finder.findRequiredView(source, R.id.text_order_amount, "field 'text_order_amount'");
        target.text_order_amount = (TextView) finder.castView(view, R.id.text_order_amount, "field 'text_order_amount'");
        view = (View) finder.findRequiredView(source, R.id.text_deducted_charges, "field 'text_deducted_charges'");
        target.text_deducted_charges = (TextView) finder.castView(view, R.id.text_deducted_charges, "field 'text_deducted_charges'");
        view = (View) finder.findRequiredView(source, R.id.image_close, "field 'image_close'");
        target.image_close = (ImageView) finder.castView(view, R.id.image_close, "field 'image_close'");
        view = (View) finder.findRequiredView(source, R.id.forget_password, "field 'forget_password'");
        target.forget_password = (TextView) finder.castView(view, R.id.forget_password, "field 'forget_password'");
        view = (View) finder.findRequiredView(source, R.id.passwordView, "field 'passwordView'");
        target.passwordView = (GridPasswordView) finder.castView(view, R.id.passwordView, "field 'passwordView'");
        // The id circularProgress fills the field progress, and further down numKeyBoard fills
        // popKeyBoard. Renaming either side means changing the id, the field and the description
        // string together.
        view = (View) finder.findRequiredView(source, R.id.circularProgress, "field 'progress'");
        target.progress = (PayProgress) finder.castView(view, R.id.circularProgress, "field 'progress'");
        view = (View) finder.findRequiredView(source, R.id.text_loading, "field 'text_loading'");
        target.text_loading = (TextView) finder.castView(view, R.id.text_loading, "field 'text_loading'");
        view = (View) finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'");
        target.popKeyBoard = (ViewGroup) finder.castView(view, R.id.numKeyBoard, "field 'popKeyBoard'");
    }

    /**
     * Must null exactly the fields that bind sets, so the two methods stay in step when a field is
     * added or removed.
     */
    @Override
    public void unbind(T target) {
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
