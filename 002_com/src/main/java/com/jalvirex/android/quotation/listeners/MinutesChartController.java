/*
 * Handles taps and cross-line events for a MinutesKChartFragment. register binds this object to
 * views by numeric code: click handling on any view, plus the cross-line and candle zoom/move
 * callbacks on SimpleChartView instances. Tapping the chart opens
 * StockDetailsHorizontalFragmentActivity for the fragment's stock. Showing the cross line switches
 * the info bar to its cross-line view, filled for the touched position. Hiding it switches back
 * and refreshes the default info.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.chartfragments.MinutesKChartFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.CrossLine;

public class MinutesChartController extends ListenerControllerAdapter implements View.OnClickListener, CandleLine.CandleZoomMoveCallBack, CrossLine.CrossLineCallBack {

    private MinutesKChartFragment chartFragment = null;
    private TKFragmentActivity activity = null;

    /**
     * The caller supplies both the fragment and the activity; this activity is the one that starts
     * the horizontal detail screen.
     */
    public MinutesChartController(MinutesKChartFragment chartFragment, TKFragmentActivity activity) {
        super();
        this.chartFragment = chartFragment;
        this.activity = activity;
    }

    @Override
    public void register(int listenerCode, View view) {
        // 10066322 and 10066323 both expect a SimpleChartView, and the casts throw on any other
        // view; other codes are ignored.
        switch (listenerCode) {
            case 7974913:
                view.setOnClickListener(this);
                break;
            case 10066322:
                SimpleChartView simpleChartView = (SimpleChartView) view;
                simpleChartView.setShowCrossLineCallBack(this);
                break;
            case 10066323:
                SimpleChartView simpleChartView2 = (SimpleChartView) view;
                simpleChartView2.setCandleZoomMoveCallBack(this);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the chart view's id reacts, so any other view registered for clicks does nothing
        // here. The tab index is sent under the key color.
        if (v.getId() == R.id.fragment_minutesk_chartview) {
            Intent intent = new Intent(activity, StockDetailsHorizontalFragmentActivity.class);
            intent.putExtra("stockName", chartFragment.getStockName());
            intent.putExtra("stockMarket", chartFragment.getStockMarket());
            intent.putExtra("stockCode", chartFragment.getStockCode());
            intent.putExtra("stockType", chartFragment.getStockType());
            intent.putExtra("serviceType", chartFragment.getServiceType());
            intent.putExtra("color", chartFragment.getTabIndex());
            activity.startActivity(intent);


        }

    }

    @Override
    public void pageLoadChart() {//向前动态加载图形

    }

    @Override
    public void calacCoordinates() {//计算十字星坐标

    }

    @Override
    public void crossLineShowCallBack(int position) {
        // The two info views are toggled so only one shows at a time, and position indexes the
        // fragment's chart data for the displayed values.
        chartFragment.getChartInfoBar().getCrossLineInfoView().setVisibility(View.VISIBLE);
        chartFragment.getChartInfoBar().getDefaultInfoView().setVisibility(View.GONE);
        chartFragment.getChartInfoBar().showCrossLineInfo(chartFragment.getChartData(), position);

    }

    @Override
    public void crossLineHideCallBack() {
        chartFragment.getChartInfoBar().getCrossLineInfoView().setVisibility(View.GONE);
        chartFragment.getChartInfoBar().getDefaultInfoView().setVisibility(View.VISIBLE);
        // Refreshes the default view as it becomes visible again.
        chartFragment.refreshInfo();
    }
}
