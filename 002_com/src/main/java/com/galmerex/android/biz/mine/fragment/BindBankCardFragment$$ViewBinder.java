/*
 * Copies views from an inflated BindBankCardFragment layout into that fragment's fields, and
 * clears them again. bind looks up each view by resource ID in source through the ButterKnife
 * Finder, checks its type and assigns it; unbind sets the same 31 fields back to null. bind must
 * run once the layout exists, and unbind when the fragment is done with those views. Only field
 * bindings happen here, with no click or other listeners.
 */
package com.galmerex.android.biz.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;

/**
 * BindBankCardFragment 的 ButterKnife ViewBinder
 */
public class BindBankCardFragment$$ViewBinder<T extends BindBankCardFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup is required: a missing ID or a view of another type makes ButterKnife throw
     * with the quoted description, and fields assigned before the failing line stay set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each line follows one pattern: findRequiredView fetches the view, castView checks it
        // against the field's type, and the description names the field so an error points at the
        // fragment member rather than the ID.
        target.lin_set_trade_pwd = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_set_trade_pwd, "field 'lin_set_trade_pwd'"), R.id.lin_set_trade_pwd, "field 'lin_set_trade_pwd'");
        target.img_step_one = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_step_one, "field 'img_step_one'"), R.id.img_step_one, "field 'img_step_one'");
        target.text_set_trade_pwd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_set_trade_pwd, "field 'text_set_trade_pwd'"), R.id.text_set_trade_pwd, "field 'text_set_trade_pwd'");
        target.lin_bind_card = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_bind_card, "field 'lin_bind_card'"), R.id.lin_bind_card, "field 'lin_bind_card'");
        target.img_step_two = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_step_two, "field 'img_step_two'"), R.id.img_step_two, "field 'img_step_two'");
        target.text_bind_card = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_bind_card, "field 'text_bind_card'"), R.id.text_bind_card, "field 'text_bind_card'");
        target.newer_coupon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.newer_coupon, "field 'newer_coupon'"), R.id.newer_coupon, "field 'newer_coupon'");
        target.lin_bind_bank = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_bind_bank, "field 'lin_bind_bank'"), R.id.lin_bind_bank, "field 'lin_bind_bank'");
        // ClearableEditText is the project's own widget, so this cast only succeeds if the layout
        // declares that class or a subclass for this ID.
        target.edit_bind_name = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_bind_name, "field 'edit_bind_name'"), R.id.edit_bind_name, "field 'edit_bind_name'");
        target.iv_name_info = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_name_info, "field 'iv_name_info'"), R.id.iv_name_info, "field 'iv_name_info'");
        // This field is a plain EditText, unlike its ClearableEditText neighbours, so the layout
        // may use EditText or any subclass here.
        target.edit_bind_id = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_bind_id, "field 'edit_bind_id'"), R.id.edit_bind_id, "field 'edit_bind_id'");
        target.edit_bind_bank_num = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_bind_bank_num, "field 'edit_bind_bank_num'"), R.id.edit_bind_bank_num, "field 'edit_bind_bank_num'");
        target.edit_bind_tel = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_bind_tel, "field 'edit_bind_tel'"), R.id.edit_bind_tel, "field 'edit_bind_tel'");
        target.iv_tel_info = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_tel_info, "field 'iv_tel_info'"), R.id.iv_tel_info, "field 'iv_tel_info'");
        target.edit_bind_num = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_bind_num, "field 'edit_bind_num'"), R.id.edit_bind_num, "field 'edit_bind_num'");
        target.tv_message_check = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_message_check, "field 'tv_message_check'"), R.id.tv_message_check, "field 'tv_message_check'");
        target.tv_bind_sure = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bind_sure, "field 'tv_bind_sure'"), R.id.tv_bind_sure, "field 'tv_bind_sure'");
        target.tv_bind_vnum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bind_vnum, "field 'tv_bind_vnum'"), R.id.tv_bind_vnum, "field 'tv_bind_vnum'");
        target.tv_card_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_card_type, "field 'tv_card_type'"), R.id.tv_card_type, "field 'tv_card_type'");
        target.text_agreement = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_agreement, "field 'text_agreement'"), R.id.text_agreement, "field 'text_agreement'");
        // Field name and ID differ here: observableScrollView is bound from osv_bind, so renaming
        // the ID in the layout means editing this line too.
        target.observableScrollView = (ObservableScrollView) finder.castView((View) finder.findRequiredView(source, R.id.osv_bind, "field 'observableScrollView'"), R.id.osv_bind, "field 'observableScrollView'");
        target.ll_process = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_process, "field 'll_process'"), R.id.ll_process, "field 'll_process'");
        target.lin_agreement = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_agreement, "field 'lin_agreement'"), R.id.lin_agreement, "field 'lin_agreement'");
        target.tv_bankinfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bankinfo, "field 'tv_bankinfo'"), R.id.tv_bankinfo, "field 'tv_bankinfo'");
        target.id_error_tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_error_tip, "field 'id_error_tip'"), R.id.id_error_tip, "field 'id_error_tip'");
        // The field is declared as View, so the castView step is skipped and findRequiredView's
        // result is assigned directly.
        target.relative_view = (View) finder.findRequiredView(source, R.id.relative_view, "field 'relative_view'");
        // Bound from an ID of the same name; the layout must declare a ResizeRelativeLayout from
        // the project's widget package there.
        target.rootView = (ResizeRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
        target.rel_add_bank = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rel_add_bank, "field 'rel_add_bank'"), R.id.rel_add_bank, "field 'rel_add_bank'");
        target.add_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_name, "field 'add_name'"), R.id.add_name, "field 'add_name'");
        target.bind_id = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bind_id, "field 'bind_id'"), R.id.bind_id, "field 'bind_id'");
        // Last binding; a new field in the fragment needs a matching line here and a null reset in
        // unbind.
        target.add_name_info = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.add_name_info, "field 'add_name_info'"), R.id.add_name_info, "field 'add_name_info'");
    }

    /**
     * Drops each reference set in bind, in the same order, so the fragment no longer holds views
     * from a destroyed layout; the views themselves are left untouched.
     */
    @Override
    public void unbind(T target) {
        // After this runs, fragment code reading these fields gets null until bind runs again.
        target.lin_set_trade_pwd = null;
        target.img_step_one = null;
        target.text_set_trade_pwd = null;
        target.lin_bind_card = null;
        target.img_step_two = null;
        target.text_bind_card = null;
        target.newer_coupon = null;
        target.lin_bind_bank = null;
        target.edit_bind_name = null;
        target.iv_name_info = null;
        target.edit_bind_id = null;
        target.edit_bind_bank_num = null;
        target.edit_bind_tel = null;
        target.iv_tel_info = null;
        target.edit_bind_num = null;
        target.tv_message_check = null;
        target.tv_bind_sure = null;
        target.tv_bind_vnum = null;
        target.tv_card_type = null;
        target.text_agreement = null;
        target.observableScrollView = null;
        target.ll_process = null;
        target.lin_agreement = null;
        target.tv_bankinfo = null;
        target.id_error_tip = null;
        target.relative_view = null;
        target.rootView = null;
        target.rel_add_bank = null;
        target.add_name = null;
        target.bind_id = null;
        // Same 31 fields as bind; a field bound there but left out here would keep its old view
        // reachable from the fragment.
        target.add_name_info = null;
    }
}
