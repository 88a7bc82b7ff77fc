/*
 * Connects the six view fields of PasswordVerificationActivity to their layout views by id, and
 * disconnects them again. bind looks up each required view in the source, casts it to the field's
 * type and stores it on the target. unbind sets the same six fields back to null.
 */
package com.galmerex.android.biz.bankcard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.progressbar.PayProgress;

// Generated code from Butter Knife. Do not modify!
public class PasswordVerificationActivity$$ViewBinder<T extends PasswordVerificationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the source, and the quoted text names the
        // field in that error. castView also fails when the view found is not of the field's type,
        // so one wrong view stops the whole bind.
        view = finder.findRequiredView(source, R.id.mod_password_view, "field 'passwordView'");
        target.passwordView = finder.castView(view, R.id.mod_password_view, "field 'passwordView'");
        view = finder.findRequiredView(source, R.id.forget_text, "field 'forgetText'");
        target.forgetText = finder.castView(view, R.id.forget_text, "field 'forgetText'");
        view = finder.findRequiredView(source, R.id.number_keyboard, "field 'numberKeyboard'");
        target.numberKeyboard = finder.castView(view, R.id.number_keyboard, "field 'numberKeyboard'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.cancel_image, "field 'cancelImage'");
        target.cancelImage = finder.castView(view, R.id.cancel_image, "field 'cancelImage'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    }

    /**
     * Only the target's references are cleared; the views themselves and any state they hold are
     * left as they are.
     */
    @Override public void unbind(T target) {
        target.passwordView = null;
        target.forgetText = null;
        target.numberKeyboard = null;
        target.progress = null;
        target.cancelImage = null;
        target.titleText = null;
    }
}
