/*
 * Links a week K-line chart fragment to its chart view. register is called with ids that choose
 * whether to attach the tap listener, the crosshair show/hide callback or the candle zoom/move
 * callback. A tap on the chart opens the landscape detail activity with the stock's identity,
 * service type 3 and the fragment's current index. Showing the crosshair swaps the info bar's
 * default view for a crosshair view filled from the fragment's K-line data at the touched index.
 * Hiding it swaps back and redraws the stock chart.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.chartfragments.WeekKChartFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.CrossLine;

public class WeekKChartController extends ListenerControllerAdapter implements View.OnClickListener,
                CandleLine.CandleZoomMoveCallBack, CrossLine.CrossLineCallBack {

    private WeekKChartFragment chartFragment = null;

    private TKFragmentActivity activity = null;

    public WeekKChartController(WeekKChartFragment chartFragment, TKFragmentActivity activity) {

        this.chartFragment = chartFragment;

        this.activity = activity;

    }

    @Override
    public void onClick(View view) {

        // Only the week chart view responds; other registered views do nothing on tap.
        if(view.getId() == R.id.fragment_weekk_chartview) {

            Intent intent = new Intent(activity, StockDetailsHorizontalFragmentActivity.class);

            intent.putExtra("stockName", chartFragment.getStockName());

            intent.putExtra("stockMarket", chartFragment.getStockMarket());

            intent.putExtra("stockCode", chartFragment.getStockCode());

            intent.putExtra("stockType", chartFragment.getStockType());

            // 3: week K chart
            intent.putExtra("serviceType", 3);

            // The extra is keyed "color" but carries the value from getCurrentIndex, not a candle
            // index as in the day controller.
            intent.putExtra("color", chartFragment.getCurrentIndex());

            activity.startActivity(intent);

        }

    }

    @Override
    public void register(int id, View view) {

        // Ids 10066322 and 10066323 require a SimpleChartView, or the cast throws; unknown ids are
        // ignored.
        switch(id) {

            // click listener
            case 7974913:

                view.setOnClickListener(this);

                break;

            // cross line show/hide callback
            case 10066322:

                ((SimpleChartView) view).setShowCrossLineCallBack(this);

                break;

            // candle zoom/move callback
            case 10066323:

                ((SimpleChartView) view).setCandleZoomMoveCallBack(this);

                break;

            default:

                break;

        }

    }

    /**
     * Zoom and move callbacks trigger no action here.
     */
    @Override
    public void pageLoadChart() {

    }

    @Override
    public void calacCoordinates() {

    }

    /**
     * Exactly one of the two info views is visible at a time; the index picks the candle in the
     * fragment's K-line bean.
     */
    @Override
    public void crossLineShowCallBack(int index) {

        chartFragment.getStockChartFragment().getChartInfoBar().getCrossLineInfoView().setVisibility(View.VISIBLE);

        chartFragment.getStockChartFragment().getChartInfoBar().getDefaultInfoView().setVisibility(View.GONE);

        chartFragment.getStockChartFragment().getChartInfoBar().showCrossLineInfo(chartFragment.getKLineBean(), index);

    }

    /**
     * After restoring the default info view, this redraws the whole stock chart instead of
     * refreshing only the latest candle as the day controller does.
     */
    @Override
    public void crossLineHideCallBack() {
        chartFragment.getStockChartFragment().getChartInfoBar().getCrossLineInfoView().setVisibility(View.GONE);

        chartFragment.getStockChartFragment().getChartInfoBar().getDefaultInfoView().setVisibility(View.VISIBLE);

        chartFragment.refreshStockChart();

    }

}
