/*
 * Binds seventeen views of this screen into VerifyIndentityActivity fields by resource id, and
 * unbind sets the same seventeen fields back to null. Each lookup uses findRequiredView, so a
 * layout missing any id makes bind throw before the later fields are assigned.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import com.galmerex.android.R;

public class VerifyIndentityActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.VerifyIndentityActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names and ids mostly match; where they differ, the description string follows the
    // field, so error messages name the Java field rather than the id.
    view = finder.findRequiredView(source, R.id.text_set_trade_pwd, "field 'text_set_trade_pwd'");
    target.text_set_trade_pwd = finder.castView(view, R.id.text_set_trade_pwd, "field 'text_set_trade_pwd'");
    view = finder.findRequiredView(source, R.id.text_bind_card, "field 'text_bind_card'");
    target.text_bind_card = finder.castView(view, R.id.text_bind_card, "field 'text_bind_card'");
    view = finder.findRequiredView(source, R.id.newer_coupon, "field 'newer_coupon'");
    target.newer_coupon = finder.castView(view, R.id.newer_coupon, "field 'newer_coupon'");
    view = finder.findRequiredView(source, R.id.tv_bind_more_card, "field 'tv_bind_more_card'");
    target.tv_bind_more_card = finder.castView(view, R.id.tv_bind_more_card, "field 'tv_bind_more_card'");
    view = finder.findRequiredView(source, R.id.edit_bind_name, "field 'edit_bind_name'");
    target.edit_bind_name = finder.castView(view, R.id.edit_bind_name, "field 'edit_bind_name'");
    view = finder.findRequiredView(source, R.id.iv_name_info, "field 'iv_name_info'");
    target.iv_name_info = finder.castView(view, R.id.iv_name_info, "field 'iv_name_info'");
    view = finder.findRequiredView(source, R.id.edit_bind_id, "field 'edit_bind_id'");
    target.edit_bind_id = finder.castView(view, R.id.edit_bind_id, "field 'edit_bind_id'");
    view = finder.findRequiredView(source, R.id.rel_bank_limit, "field 'rel_bank_limit'");
    target.rel_bank_limit = finder.castView(view, R.id.rel_bank_limit, "field 'rel_bank_limit'");
    view = finder.findRequiredView(source, R.id.edit_bind_bank_num, "field 'edit_bind_bank_num'");
    target.edit_bind_bank_num = finder.castView(view, R.id.edit_bind_bank_num, "field 'edit_bind_bank_num'");
    // The id edit_bind_tel fills the field edit_tel_num, so keep both names in step if either the
    // layout or the activity is renamed.
    view = finder.findRequiredView(source, R.id.edit_bind_tel, "field 'edit_tel_num'");
    target.edit_tel_num = finder.castView(view, R.id.edit_bind_tel, "field 'edit_tel_num'");
    view = finder.findRequiredView(source, R.id.iv_tel_info, "field 'iv_tel_info'");
    target.iv_tel_info = finder.castView(view, R.id.iv_tel_info, "field 'iv_tel_info'");
    // edit_bind_num maps to edit_vertify_num and, below, tv_bind_vnum maps to tv_verify_vnum; the
    // ids and fields differ, so search by id when tracing the layout.
    view = finder.findRequiredView(source, R.id.edit_bind_num, "field 'edit_vertify_num'");
    target.edit_vertify_num = finder.castView(view, R.id.edit_bind_num, "field 'edit_vertify_num'");
    view = finder.findRequiredView(source, R.id.tv_bind_vnum, "field 'tv_verify_vnum'");
    target.tv_verify_vnum = finder.castView(view, R.id.tv_bind_vnum, "field 'tv_verify_vnum'");
    view = finder.findRequiredView(source, R.id.tv_card_type, "field 'tv_card_type'");
    target.tv_card_type = finder.castView(view, R.id.tv_card_type, "field 'tv_card_type'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    // The scroll container is looked up by osv_verify but stored in observableScrollView, a field
    // named differently from its id.
    view = finder.findRequiredView(source, R.id.osv_verify, "field 'observableScrollView'");
    target.observableScrollView = finder.castView(view, R.id.osv_verify, "field 'observableScrollView'");
    // relative_view is stored as a plain View without castView, so any view type under this id is
    // accepted and no cast can fail here.
    view = finder.findRequiredView(source, R.id.relative_view, "field 'relative_view'");
    target.relative_view = view;
  }

  /**
   * Nulls every bound field so the activity stops referencing its views; any of them read after
   * this is null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.text_set_trade_pwd = null;
    target.text_bind_card = null;
    target.newer_coupon = null;
    target.tv_bind_more_card = null;
    target.edit_bind_name = null;
    target.iv_name_info = null;
    target.edit_bind_id = null;
    target.rel_bank_limit = null;
    target.edit_bind_bank_num = null;
    target.edit_tel_num = null;
    target.iv_tel_info = null;
    target.edit_vertify_num = null;
    target.tv_verify_vnum = null;
    target.tv_card_type = null;
    target.tv_next = null;
    target.observableScrollView = null;
    target.relative_view = null;
  }
}
