/*
 * ButterKnife binder for the accumulated-income row holder. bind looks up the four row views by
 * id, casts the three text views to TextView and stores them on the holder. unbind sets the same
 * four fields back to null, so the holder keeps no view references after unbinding.
 */
package com.galmerex.android.biz.jijin.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

@SuppressWarnings("unchecked")
public class AccumulatedIncomeAdapter$ViewHolder$$ViewBinder<T extends AccumulatedIncomeAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the quoted field description when the id is missing from the
		// inflated row, so a layout without this view breaks at bind time rather than with a null
		// field later.
		target.fundIncomeText = finder.castView(finder.findRequiredView(source, R.id.fund_income_text,
				"field 'fundIncomeText'"), R.id.fund_income_text, "field 'fundIncomeText'");
		target.fundNameText = finder.castView(finder.findRequiredView(source, R.id.fund_name_text, "field 'fundNameText'"),
				R.id.fund_name_text, "field 'fundNameText'");
		target.fundCodeText = finder.castView(finder.findRequiredView(source, R.id.fund_code_text, "field 'fundCodeText'"),
				R.id.fund_code_text, "field 'fundCodeText'");
		target.dividerView = finder.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
	}

	@Override
	public void unbind(T target) {
		target.fundIncomeText = null;
		target.fundNameText = null;
		target.fundCodeText = null;
		target.dividerView = null;
	}
}
