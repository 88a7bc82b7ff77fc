/*
 * Connects the views of a BasePwdActivity to its fields. bind looks up ten required ids in the
 * source, casts nine of them to their fields' declared types and assigns them, and unbind sets the
 * same ten fields back to null.
 */
package com.galmerex.android.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class BasePwdActivity$$ViewBinder<T extends com.galmerex.android.app.activity.BasePwdActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required id is looked up in source and cast to the field's declared type. A missing id
     * or a wrong type fails with the quoted field description, and the activity's bindViews prints
     * such a failure.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pwd_close, "field 'pwd_close'");
        target.pwd_close = finder.castView(view, R.id.pwd_close, "field 'pwd_close'");
        view = finder.findRequiredView(source, R.id.pwd_title, "field 'pwd_title'");
        target.pwd_title = finder.castView(view, R.id.pwd_title, "field 'pwd_title'");
        view = finder.findRequiredView(source, R.id.decrease_time, "field 'decrease_time'");
        target.decrease_time = finder.castView(view, R.id.decrease_time, "field 'decrease_time'");
        // pwd_title_bottom_line is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.pwd_title_bottom_line, "field 'pwd_title_bottom_line'");
        target.pwd_title_bottom_line = view;
        view = finder.findRequiredView(source, R.id.pwd_content, "field 'pwd_content'");
        target.pwd_content = finder.castView(view, R.id.pwd_content, "field 'pwd_content'");
        view = finder.findRequiredView(source, R.id.passwordView, "field 'passwordView'");
        target.passwordView = finder.castView(view, R.id.passwordView, "field 'passwordView'");
        view = finder.findRequiredView(source, R.id.forget_password, "field 'forget_password'");
        target.forget_password = finder.castView(view, R.id.forget_password, "field 'forget_password'");
        // The keypad id numKeyBoard binds to the field popKeyBoard, and circularProgress binds to
        // progress, so these descriptions name the fields rather than the ids.
        view = finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'");
        target.popKeyBoard = finder.castView(view, R.id.numKeyBoard, "field 'popKeyBoard'");
        view = finder.findRequiredView(source, R.id.circularProgress, "field 'progress'");
        target.progress = finder.castView(view, R.id.circularProgress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.text_loading, "field 'text_loading'");
        target.text_loading = finder.castView(view, R.id.text_loading, "field 'text_loading'");
    }

    /**
     * Clears exactly the fields that bind set, dropping the activity's references to its views.
     */
    @Override public void unbind(T target) {
        target.pwd_close = null;
        target.pwd_title = null;
        target.decrease_time = null;
        target.pwd_title_bottom_line = null;
        target.pwd_content = null;
        target.passwordView = null;
        target.forget_password = null;
        target.popKeyBoard = null;
        target.progress = null;
        target.text_loading = null;
    }
}
