/*
 * Connects the month-K chart fragment to its views. register hooks up the click, cross-line and
 * candle zoom/move callbacks by action type, and each callback then reads or updates the fragment.
 * Showing or hiding the cross line switches which info view is visible in the stock chart's info
 * bar. A click on the chart view opens the horizontal detail screen for the same stock.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.chartfragments.MonthKChartFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.CrossLine;

/**
 * 月K相关的监听器
 */
public class MonthKChartListener extends ListenerControllerAdapter implements View.OnClickListener,CandleLine.CandleZoomMoveCallBack,CrossLine.CrossLineCallBack{
	
	/**
	 * Both fields are set only in the constructor and are read by every callback below.
	 */
	private MonthKChartFragment chartFragment = null;
	private TKFragmentActivity activity = null;

	public MonthKChartListener (MonthKChartFragment chartFragment, TKFragmentActivity activity){
		this.chartFragment = chartFragment;
		this.activity = activity;
	}
	/**
	 * Empty, so zoom and move events change nothing in this listener.
	 */
	@Override
	public void calacCoordinates() {
	}

	@Override
	public void crossLineHideCallBack() {
		chartFragment.getStockChartFragment().getChartInfoBar().getCrossLineInfoView().setVisibility(View.GONE);
		chartFragment.getStockChartFragment().getChartInfoBar().getDefaultInfoView().setVisibility(View.VISIBLE);
		// After the default info view is restored, the highlight goes back to the last candle.
		chartFragment.highlightLastCandle();
	}

	@Override
	public void crossLineShowCallBack(int selectCandleCol) {
		chartFragment.getStockChartFragment().getChartInfoBar().getCrossLineInfoView().setVisibility(View.VISIBLE);
		chartFragment.getStockChartFragment().getChartInfoBar().getDefaultInfoView().setVisibility(View.GONE);
		// selectCandleCol is passed on unchanged as the column index into the fragment's kline
		// bean.
		chartFragment.getStockChartFragment().getChartInfoBar().showCrossLineInfo(chartFragment.getKLineBean(), selectCandleCol);
	}

	@Override
	public void onClick(View v) {
		// Only the chart view's id reacts here; clicks from any other view registered under
		// 7974913 do nothing.
		if (v.getId() == R.id.fragment_monthk_chartview) {
			Intent intent = new Intent(activity, StockDetailsHorizontalFragmentActivity.class);
			intent.putExtra("stockName", chartFragment.getStockName());
			intent.putExtra("stockMarket", chartFragment.getStockMarket());
			intent.putExtra("stockCode", chartFragment.getStockCode());
			intent.putExtra("stockType", chartFragment.getStockType());
			// serviceType 4 and the visible index under "color" travel with the stock name,
			// market, code and type.
			intent.putExtra("serviceType", 4);
			intent.putExtra("color", chartFragment.getVisibleIndex());
			activity.startActivity(intent);
		}
	}

	@Override
	public void pageLoadChart() {
	}

	@Override
	public void register(int actionType, View view) {
		// The casts assume the view registered for 10066322 or 10066323 is a SimpleChartView;
		// unknown action types are ignored.
		switch (actionType) {
			case 7974913:
				view.setOnClickListener(this);
				break;
			case 10066322:
				((SimpleChartView)view).setShowCrossLineCallBack(this);
				break;
			case 10066323:
				((SimpleChartView)view).setCandleZoomMoveCallBack(this);
				break;
			default:
				break;
		}
	}
}
