/*
 * Adds the pay screen's three fields to the binding of BasePwdActivity. bind lets the parent bind
 * its own views first and then looks up need_category, need_text and the risk warning text, and
 * unbind clears the parent's fields before these three. Each id must be in the layout, or the
 * lookup fails with the given description.
 */
package com.galmerex.android.biz.jijin.buy;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BasePwdActivity$$ViewBinder;

public class PayJijinPwdActivity$$ViewBinder<T extends PayJijinPwdActivity> extends BasePwdActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.need_category, "field 'need_category'");
    target.need_category = finder.castView(view, R.id.need_category, "field 'need_category'");
    view = finder.findRequiredView(source, R.id.need_text, "field 'need_text'");
    target.need_text = finder.castView(view, R.id.need_text, "field 'need_text'");
    view = finder.findRequiredView(source, R.id.how_buy_fund_risk_warning_text, "field 'howBuyFundRiskWarningText'");
    target.howBuyFundRiskWarningText = finder.castView(view, R.id.how_buy_fund_risk_warning_text, "field 'howBuyFundRiskWarningText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.need_category = null;
    target.need_text = null;
    target.howBuyFundRiskWarningText = null;
  }
}
