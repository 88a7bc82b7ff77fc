/*
 * Wires the register-phone screen's layout views into the matching fields of a
 * BaseRegisterPhoneActivity and later releases them. bind looks up each view by resource id, casts
 * it to the field's declared type and stores it on the target, and also attaches click listeners
 * for the back and close-error views that forward to the target's onClick. unbind clears the same
 * fields, so bind must run before the activity touches any of them and unbind should come once the
 * views are no longer needed.
 */
package com.galmerex.android.biz.login.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * Generic over T so subclasses of BaseRegisterPhoneActivity reuse this binder, as the fields it
 * assigns are declared on the base class with package access.
 */
public class BaseRegisterPhoneActivity$$ViewBinder<T extends BaseRegisterPhoneActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups use findRequiredView, so a layout that lacks any of these ids makes ButterKnife
     * throw with the quoted field description instead of leaving a null field. All assignments
     * happen here in one pass before any listener can fire.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found view to the field's declared type, here
        // ObservableScrollView, and the id and description are passed again so a type mismatch can
        // be reported against this field.
        target.scrollview_register = finder.castView((View) finder.findRequiredView(source, R.id.scrollview_register, "field 'scrollview_register'"), R.id.scrollview_register, "field 'scrollview_register'");
        View view;
        // The shared local view is kept because the same found view is needed twice: once for the
        // field and once to attach the click listener.
        view = (View) finder.findRequiredView(source, R.id.image_back, "field 'image_back' and method 'onClick'");
        target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
        // The ButterKnife debouncing listener filters rapid repeat clicks before calling doClick,
        // so a fast double tap on back reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        // target is final in bind, which lets this anonymous listener capture it;
                        // the view passed in lets onClick tell which of the two wired views was
                        // tapped.
                        target.onClick(v);
                    }
                }
        );
        target.layout_register = finder.castView((View) finder.findRequiredView(source, R.id.layout_register, "field 'layout_register'"), R.id.layout_register, "field 'layout_register'");
        target.register_title = finder.castView((View) finder.findRequiredView(source, R.id.register_title, "field 'register_title'"), R.id.register_title, "field 'register_title'");
        target.register_msg_tips = finder.castView((View) finder.findRequiredView(source, R.id.register_msg_tips, "field 'register_msg_tips'"), R.id.register_msg_tips, "field 'register_msg_tips'");
        target.lin_tel_num = finder.castView((View) finder.findRequiredView(source, R.id.lin_tel_num, "field 'lin_tel_num'"), R.id.lin_tel_num, "field 'lin_tel_num'");
        target.tel_num = finder.castView((View) finder.findRequiredView(source, R.id.tel_num, "field 'tel_num'"), R.id.tel_num, "field 'tel_num'");
        target.lin_verify_code = finder.castView((View) finder.findRequiredView(source, R.id.lin_verify_code, "field 'lin_verify_code'"), R.id.lin_verify_code, "field 'lin_verify_code'");
        target.verify_code = finder.castView((View) finder.findRequiredView(source, R.id.verify_code, "field 'verify_code'"), R.id.verify_code, "field 'verify_code'");
        target.send_again = finder.castView((View) finder.findRequiredView(source, R.id.send_again, "field 'send_again'"), R.id.send_again, "field 'send_again'");
        target.lin_password = finder.castView((View) finder.findRequiredView(source, R.id.lin_password, "field 'lin_password'"), R.id.lin_password, "field 'lin_password'");
        target.img_password_type = finder.castView((View) finder.findRequiredView(source, R.id.img_password_type, "field 'img_password_type'"), R.id.img_password_type, "field 'img_password_type'");
        target.text_password = finder.castView((View) finder.findRequiredView(source, R.id.text_password, "field 'text_password'"), R.id.text_password, "field 'text_password'");
        target.register_btn = finder.castView((View) finder.findRequiredView(source, R.id.register_btn, "field 'register_btn'"), R.id.register_btn, "field 'register_btn'");
        target.lin_error_tips = finder.castView((View) finder.findRequiredView(source, R.id.lin_error_tips, "field 'lin_error_tips'"), R.id.lin_error_tips, "field 'lin_error_tips'");
        target.error_tips = finder.castView((View) finder.findRequiredView(source, R.id.error_tips, "field 'error_tips'"), R.id.error_tips, "field 'error_tips'");
        // Same pattern as image_back: the close icon is both stored and wired to onClick, where it
        // hides the error banner.
        view = (View) finder.findRequiredView(source, R.id.close_error_tips, "field 'close_error_tips' and method 'onClick'");
        target.close_error_tips = finder.castView(view, R.id.close_error_tips, "field 'close_error_tips'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                }
        );
        target.lin_change_phone = finder.castView((View) finder.findRequiredView(source, R.id.lin_change_phone, "field 'lin_change_phone'"), R.id.lin_change_phone, "field 'lin_change_phone'");
        target.change_phone = finder.castView((View) finder.findRequiredView(source, R.id.change_phone, "field 'change_phone'"), R.id.change_phone, "field 'change_phone'");
        target.lin_agreement = finder.castView((View) finder.findRequiredView(source, R.id.lin_agreement, "field 'lin_agreement'"), R.id.lin_agreement, "field 'lin_agreement'");
        target.text_agreement = finder.castView((View) finder.findRequiredView(source, R.id.text_agreement, "field 'text_agreement'"), R.id.text_agreement, "field 'text_agreement'");
        target.phone_label_text = finder.castView((View) finder.findRequiredView(source, R.id.phone_label_text, "field 'phone_label_text'"), R.id.phone_label_text, "field 'phone_label_text'");
        target.text_family_call = finder.castView((View) finder.findRequiredView(source, R.id.text_family_call, "field 'text_family_call'"), R.id.text_family_call, "field 'text_family_call'");
    }

    /**
     * Every field assigned in bind is set back to null here, 23 in all, so the activity stops
     * holding view references.
     */
    @Override
    public void unbind(T target) {
        target.scrollview_register = null;
        target.image_back = null;
        target.layout_register = null;
        target.register_title = null;
        target.register_msg_tips = null;
        target.lin_tel_num = null;
        target.tel_num = null;
        target.lin_verify_code = null;
        target.verify_code = null;
        target.send_again = null;
        target.lin_password = null;
        target.img_password_type = null;
        target.text_password = null;
        target.register_btn = null;
        target.lin_error_tips = null;
        target.error_tips = null;
        target.close_error_tips = null;
        target.lin_change_phone = null;
        target.change_phone = null;
        target.lin_agreement = null;
        target.text_agreement = null;
        target.phone_label_text = null;
        target.text_family_call = null;
    }
}
