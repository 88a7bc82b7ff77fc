/*
 * Connects the password-payment activity to its inflated layout by copying views into the
 * activity's fields. bind finds each view in source by its resource id and stores it, cast to the
 * field's declared type, in the matching field of target. unbind sets those same fields back to
 * null. bind must run before the activity touches any of these fields, and after unbind every
 * field this class set reads as null again.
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
 * The type bound T is limited to PayGushouPwdActivity or a subclass, so every field assigned below
 * must be visible on that activity with a compatible type.
 */
public class PayGushouPwdActivity$$ViewBinder<T extends PayGushouPwdActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * finder hides what source is, so the same lookups serve whatever container the finder can
     * search; each lookup is required, so a missing id stops binding at that line and leaves later
     * fields unassigned.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // description names the field in that error; castView then checks the found view against
        // ImageView and reports the same description if the type does not match.
        target.image_close = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_close, "field 'image_close'"), R.id.image_close, "field 'image_close'");
        target.rel_text_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rel_text_title, "field 'rel_text_title'"), R.id.rel_text_title, "field 'rel_text_title'");
        target.passwordView = (GridPasswordView) finder.castView((View) finder.findRequiredView(source, R.id.passwordView, "field 'passwordView'"), R.id.passwordView, "field 'passwordView'");
        // The id and the field name differ here: the view with id circularProgress goes into the
        // field progress, so a rename in the layout must follow the id, not the field.
        target.progress = (PayProgress) finder.castView((View) finder.findRequiredView(source, R.id.circularProgress, "field 'progress'"), R.id.circularProgress, "field 'progress'");
        target.text_loading = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_loading, "field 'text_loading'"), R.id.text_loading, "field 'text_loading'");
        // The layout id numKeyBoard fills popKeyBoard, typed only as ViewGroup, so any container
        // view under that id satisfies the cast.
        target.popKeyBoard = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'"), R.id.numKeyBoard, "field 'popKeyBoard'");
        target.forget_password = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.forget_password, "field 'forget_password'"), R.id.forget_password, "field 'forget_password'");
        target.bottom_pay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_pay, "field 'bottom_pay'"), R.id.bottom_pay, "field 'bottom_pay'");
        // No castView step is needed because the field is a plain View, and any found view already
        // fits that type.
        target.devider_pay_way = (View) finder.findRequiredView(source, R.id.devider_pay_way, "field 'devider_pay_way'");
        target.need_category = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.need_category, "field 'need_category'"), R.id.need_category, "field 'need_category'");
        target.need_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.need_title, "field 'need_title'"), R.id.need_title, "field 'need_title'");
        target.need_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.need_text, "field 'need_text'"), R.id.need_text, "field 'need_text'");
        target.pay_category = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.pay_category, "field 'pay_category'"), R.id.pay_category, "field 'pay_category'");
        target.pay_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_title, "field 'pay_title'"), R.id.pay_title, "field 'pay_title'");
        target.pay_arrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.pay_arrow, "field 'pay_arrow'"), R.id.pay_arrow, "field 'pay_arrow'");
        target.progressbar_pay = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressbar_pay, "field 'progressbar_pay'"), R.id.progressbar_pay, "field 'progressbar_pay'");
        target.see_pay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.see_pay, "field 'see_pay'"), R.id.see_pay, "field 'see_pay'");
        target.pay_text = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.pay_text, "field 'pay_text'"), R.id.pay_text, "field 'pay_text'");
        target.pay_text_bank = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_text_bank, "field 'pay_text_bank'"), R.id.pay_text_bank, "field 'pay_text_bank'");
        target.pay_text_limit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_text_limit, "field 'pay_text_limit'"), R.id.pay_text_limit, "field 'pay_text_limit'");
    }

    /**
     * Clears exactly the twenty fields bind assigned, so the activity stops holding references to
     * views from a layout that may be discarded.
     */
    @Override
    public void unbind(T target) {
        // Order does not matter here; each assignment is independent, and after this method the
        // activity must not use these fields without binding again.
        target.image_close = null;
        target.rel_text_title = null;
        target.passwordView = null;
        target.progress = null;
        target.text_loading = null;
        target.popKeyBoard = null;
        target.forget_password = null;
        target.bottom_pay = null;
        target.devider_pay_way = null;
        target.need_category = null;
        target.need_title = null;
        target.need_text = null;
        target.pay_category = null;
        target.pay_title = null;
        target.pay_arrow = null;
        target.progressbar_pay = null;
        target.see_pay = null;
        target.pay_text = null;
        target.pay_text_bank = null;
        target.pay_text_limit = null;
    }
}
