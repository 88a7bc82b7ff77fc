/*
 * Fills the view fields of a MineBankDetailActivity from a layout and clears them again. bind
 * looks up each of the nine views by resource id in source through the Finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same nine fields back to
 * null, so the target stops holding the views. Each field is bound in bind and cleared in unbind,
 * so a field added to one method needs a matching line in the other.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class MineBankDetailActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.MineBankDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids makes binding fail.
   * The quoted field name is the text the Finder uses to describe the field when it reports that
   * failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_danbixiane, "field 'limitText'");
    target.limitText = finder.castView(view, R.id.text_danbixiane, "field 'limitText'");
    view = finder.findRequiredView(source, R.id.text_dangrixiane, "field 'limitDayText'");
    target.limitDayText = finder.castView(view, R.id.text_dangrixiane, "field 'limitDayText'");
    view = finder.findRequiredView(source, R.id.bankcard_type_tv, "field 'cardTypeText'");
    target.cardTypeText = finder.castView(view, R.id.bankcard_type_tv, "field 'cardTypeText'");
    view = finder.findRequiredView(source, R.id.bankname_tv, "field 'bankNameText'");
    target.bankNameText = finder.castView(view, R.id.bankname_tv, "field 'bankNameText'");
    view = finder.findRequiredView(source, R.id.card_last_4no_tv, "field 'lastNumberText'");
    target.lastNumberText = finder.castView(view, R.id.card_last_4no_tv, "field 'lastNumberText'");
    view = finder.findRequiredView(source, R.id.banklogo, "field 'logoImage'");
    target.logoImage = finder.castView(view, R.id.banklogo, "field 'logoImage'");
    // infoLayout is the card panel whose background colour the activity sets from the bank's logo
    // or colour settings.
    view = finder.findRequiredView(source, R.id.layout_card_info, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.layout_card_info, "field 'infoLayout'");
    // The hint layout and its text together show the state of a card replacement request.
    view = finder.findRequiredView(source, R.id.hint_category_layout, "field 'hintCatagoryLayout'");
    target.hintCatagoryLayout = finder.castView(view, R.id.hint_category_layout, "field 'hintCatagoryLayout'");
    view = finder.findRequiredView(source, R.id.hint_delete_text, "field 'hintDeleteText'");
    target.hintDeleteText = finder.castView(view, R.id.hint_delete_text, "field 'hintDeleteText'");
  }

  /**
   * Nulling every field lets the views be released while the target object is still alive.
   */
  @Override public void unbind(T target) {
    target.limitText = null;
    target.limitDayText = null;
    target.cardTypeText = null;
    target.bankNameText = null;
    target.lastNumberText = null;
    target.logoImage = null;
    target.infoLayout = null;
    target.hintCatagoryLayout = null;
    target.hintDeleteText = null;
  }
}
