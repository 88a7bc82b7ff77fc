/*
 * Binds the five views of BreakBankLimitDialog's layout into that dialog's fields and clears them
 * again. bind looks each id up in the given source through the ButterKnife finder, which fails
 * with the quoted field description when an id is missing or its view does not match the field's
 * type. unbind sets the same five fields back to null, so the dialog must not use them after that.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class BreakBankLimitDialog$$ViewBinder<T extends BreakBankLimitDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.image_back = finder.castView((View) finder.findRequiredView(source, R.id.image_back, "field 'image_back'"), R.id.image_back, "field 'image_back'");
    target.balance_in_text = finder.castView((View) finder.findRequiredView(source, R.id.balance_in_text, "field 'balance_in_text'"), R.id.balance_in_text, "field 'balance_in_text'");
    target.check_bank_limit = finder.castView((View) finder.findRequiredView(source, R.id.check_bank_limit, "field 'check_bank_limit'"), R.id.check_bank_limit, "field 'check_bank_limit'");
    target.check_detail = finder.castView((View) finder.findRequiredView(source, R.id.check_detail, "field 'check_detail'"), R.id.check_detail, "field 'check_detail'");
    target.rel_more_order = finder.castView((View) finder.findRequiredView(source, R.id.rel_more_order, "field 'rel_more_order'"), R.id.rel_more_order, "field 'rel_more_order'");
  }

  @Override public void unbind(T target) {
    target.image_back = null;
    target.balance_in_text = null;
    target.check_bank_limit = null;
    target.check_detail = null;
    target.rel_more_order = null;
  }
}
