/*
 * Binds the bank-card screen's views for Butter Knife. bind looks up each required view by
 * resource id in the source and casts it into the matching field of the target activity. unbind
 * sets those same eleven fields back to null. The field names and description strings must match
 * the activity's @Bind fields for this generated binder to compile and report lookup failures.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.galmerex.android.R;

public class BindBankCardActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.BindBankCardActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    // Reused for every lookup. findRequiredView throws if an id is absent from the layout, naming
    // the field from the description string.
    View view;
    view = finder.findRequiredView(source, R.id.edit_bind_name, "field 'edit_bind_name'");
    target.edit_bind_name = finder.castView(view, R.id.edit_bind_name, "field 'edit_bind_name'");
    view = finder.findRequiredView(source, R.id.edit_bind_id, "field 'edit_bind_id'");
    target.edit_bind_id = finder.castView(view, R.id.edit_bind_id, "field 'edit_bind_id'");
    view = finder.findRequiredView(source, R.id.edit_bind_bank_num, "field 'edit_bind_bank_num'");
    target.edit_bind_bank_num = finder.castView(view, R.id.edit_bind_bank_num, "field 'edit_bind_bank_num'");
    view = finder.findRequiredView(source, R.id.edit_bind_tel, "field 'edit_bind_tel'");
    target.edit_bind_tel = finder.castView(view, R.id.edit_bind_tel, "field 'edit_bind_tel'");
    view = finder.findRequiredView(source, R.id.edit_bind_num, "field 'edit_bind_num'");
    target.edit_bind_num = finder.castView(view, R.id.edit_bind_num, "field 'edit_bind_num'");
    view = finder.findRequiredView(source, R.id.tv_message_check, "field 'tv_message_check'");
    target.tv_message_check = finder.castView(view, R.id.tv_message_check, "field 'tv_message_check'");
    view = finder.findRequiredView(source, R.id.tv_bind_sure, "field 'tv_bind_sure'");
    target.tv_bind_sure = finder.castView(view, R.id.tv_bind_sure, "field 'tv_bind_sure'");
    view = finder.findRequiredView(source, R.id.tv_bind_vnum, "field 'tv_bind_vnum'");
    target.tv_bind_vnum = finder.castView(view, R.id.tv_bind_vnum, "field 'tv_bind_vnum'");
    view = finder.findRequiredView(source, R.id.tv_card_type, "field 'tv_card_type'");
    target.tv_card_type = finder.castView(view, R.id.tv_card_type, "field 'tv_card_type'");
    // The id osv_bind feeds a field with a different name, so the description uses the field name
    // observableScrollView rather than the id.
    view = finder.findRequiredView(source, R.id.osv_bind, "field 'observableScrollView'");
    target.observableScrollView = finder.castView(view, R.id.osv_bind, "field 'observableScrollView'");
    view = finder.findRequiredView(source, R.id.ll_process, "field 'll_process'");
    target.ll_process = finder.castView(view, R.id.ll_process, "field 'll_process'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set. After this the activity must not touch them until bind
    // runs again.
    target.edit_bind_name = null;
    target.edit_bind_id = null;
    target.edit_bind_bank_num = null;
    target.edit_bind_tel = null;
    target.edit_bind_num = null;
    target.tv_message_check = null;
    target.tv_bind_sure = null;
    target.tv_bind_vnum = null;
    target.tv_card_type = null;
    target.observableScrollView = null;
    target.ll_process = null;
  }
}
