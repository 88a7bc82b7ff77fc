/*
 * ButterKnife binder for the trade-record row holder. bind looks up the eight row views by id,
 * casting the header layout and the text views to their field types, and unbind sets all eight
 * fields back to null. The header layout and its date text belong to every row, which is what lets
 * the adapter show or hide a month header row by row.
 */
package com.galmerex.android.biz.jijin.mine.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

@SuppressWarnings("unchecked")
public class MineFundRecordAdapter$ViewHolder$$ViewBinder<T extends MineFundRecordAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.marginBottomView = finder.findRequiredView(source, R.id.margin_bottom_view, "field 'marginBottomView'");
		target.pinnedHeaderLayout = finder.castView(finder.findRequiredView(source, R.id.pinned_header_layout,
				"field 'pinnedHeaderLayout'"), R.id.pinned_header_layout, "field 'pinnedHeaderLayout'");
		target.dateText = finder.castView(finder.findRequiredView(source, R.id.date_text, "field 'dateText'"),
				R.id.date_text, "field 'dateText'");
		target.moneyText = finder.castView(finder.findRequiredView(source, R.id.money_text, "field 'moneyText'"),
				R.id.money_text, "field 'moneyText'");
		target.timeText = finder.castView(finder.findRequiredView(source, R.id.time_text, "field 'timeText'"),
				R.id.time_text, "field 'timeText'");
		target.statusText = finder.castView(finder.findRequiredView(source, R.id.status_text, "field 'statusText'"),
				R.id.status_text, "field 'statusText'");
		target.nameText = finder.castView(finder.findRequiredView(source, R.id.name_text, "field 'nameText'"),
				R.id.name_text, "field 'nameText'");
		// The divider and the bottom margin stay plain Views, since the adapter only ever changes
		// their visibility.
		target.dividerView = finder.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
	}

	@Override
	public void unbind(T target) {
		target.marginBottomView = null;
		target.pinnedHeaderLayout = null;
		target.dateText = null;
		target.moneyText = null;
		target.timeText = null;
		target.statusText = null;
		target.nameText = null;
		target.dividerView = null;
	}
}
