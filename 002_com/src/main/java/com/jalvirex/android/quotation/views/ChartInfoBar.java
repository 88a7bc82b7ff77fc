/*
 * Shows two stacked text lines above a chart: one for the last data point, and one, hidden at
 * start, for the point under the cross line. Both texts come from the same helpers, which read
 * either candle data or time-sharing data out of the chart bean. After the constructor this class
 * only sets text and never changes visibility, so switching between the two lines is left to
 * whoever holds the getters.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;

/**
 * 图表上方的信息栏：平时显示默认信息，十字线出现时显示十字线所在点的时间、价格与成交量
 */
public class ChartInfoBar extends LinearLayout {
	private final TextView mDefaultInfoView;
	private final TextView mCrossLineInfoView;

	public ChartInfoBar(Context context) {
		super(context);
		mDefaultInfoView = new TextView(context);
		mCrossLineInfoView = new TextView(context);
		mCrossLineInfoView.setVisibility(GONE);
		for (TextView v : new TextView[]{mDefaultInfoView, mCrossLineInfoView}) {
			v.setTextSize(11);
			v.setTextColor(Color.DKGRAY);
			addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public TextView getDefaultInfoView() {
		return mDefaultInfoView;
	}

	public TextView getCrossLineInfoView() {
		return mCrossLineInfoView;
	}

	/** 默认信息显示最后一个点 */
	public void showDefaultInfo(StockDetailChartBean data) {
		// Empty data gives last = -1 and a blank text, so info is never called with a bad index.
		int last = size(data) - 1;
		mDefaultInfoView.setText(last < 0 ? "" : info(data, last));
	}

	public void showCrossLineInfo(StockDetailChartBean data, int index) {
		mCrossLineInfoView.setText(index < 0 || index >= size(data) ? "" : info(data, index));
	}

	/**
	 * Only K-line and time-sharing beans have points; any other bean, or null, counts as empty,
	 * and that keeps info from casting it.
	 */
	private static int size(StockDetailChartBean data) {
		if (data instanceof KLineBean) {
			return ((KLineBean) data).getCandleLineDataList().size();
		}
		return data instanceof TimeSharingBean ? ((TimeSharingBean) data).getPrices().size() : 0;
	}

	private static String info(StockDetailChartBean data, int i) {
		if (data instanceof KLineBean) {
			KLineBean k = (KLineBean) data;
			CandleLine.CandleLineBean c = k.getCandleLineDataList().get(i);
			// The date list may be shorter than the candle list; a missing date becomes blank
			// instead of failing.
			String date = i < k.getDates().size() ? k.getDates().get(i) : "";
			return date + "  开" + c.getOpenPrice() + " 高" + c.getHeightPrice() + " 低" + c.getLowPrice() + " 收" + c.getClosePrice();
		}
		TimeSharingBean t = (TimeSharingBean) data;
		String time = i < t.getDates().size() ? t.getDates().get(i) : "";
		// Averages and turnovers may lag behind prices; a missing value shows as two dashes.
		String average = i < t.getAverages().size() ? t.getAverages().get(i) : "--";
		String volume = i < t.getTurnovers().size() ? String.valueOf(t.getTurnovers().get(i).getTurnover()) : "--";
		return time + "  价" + t.getPrices().get(i) + " 均" + average + " 量" + volume;
	}
}
