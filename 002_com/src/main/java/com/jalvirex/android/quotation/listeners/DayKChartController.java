/*
 * Links a day K-line chart fragment to its chart view. register is called with ids that pick which
 * listener or callback to attach: a tap, a crosshair show/hide, or candle zoom/move. A tap on the
 * chart opens the landscape detail activity with the stock's identity, service type 2 and the
 * fragment's candle index. While the crosshair is shown, the info bar swaps its default view for a
 * crosshair view filled from the fragment's K-line data at the touched index, and hiding it swaps
 * back and refreshes the latest candle.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.chartfragments.DayKChartFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.CrossLine;

public class DayKChartController extends ListenerControllerAdapter implements View.OnClickListener,
                CandleLine.CandleZoomMoveCallBack, CrossLine.CrossLineCallBack {

    private DayKChartFragment chartFragment = null;

    private TKFragmentActivity activity = null;

    public DayKChartController(DayKChartFragment chartFragment, TKFragmentActivity activity) {

        this.chartFragment = chartFragment;

        this.activity = activity;

    }

    @Override
    public void onClick(View view) {

        // Other views registered for clicks fall through, so a tap on them has no effect.
        if(view.getId() == R.id.fragment_dayk_chartview) {

            Intent intent = new Intent(activity, StockDetailsHorizontalFragmentActivity.class);

            intent.putExtra("stockName", chartFragment.getStockName());

            intent.putExtra("stockMarket", chartFragment.getStockMarket());

            intent.putExtra("stockCode", chartFragment.getStockCode());

            intent.putExtra("stockType", chartFragment.getStockType());

            // 2: day K chart
            intent.putExtra("serviceType", 2);

            // The extra is keyed "color" but carries the value from getCandleIndex.
            intent.putExtra("color", chartFragment.getCandleIndex());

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
     * Zoom and move callbacks are accepted from the chart view but trigger no action here.
     */
    @Override
    public void pageLoadChart() {

    }

    @Override
    public void calacCoordinates() {

    }

    /**
     * The crosshair info view is shown and the default info view hidden, so only one of them is
     * visible; the index is the candle position the crosshair points at, looked up in the
     * fragment's K-line bean.
     */
    @Override
    public void crossLineShowCallBack(int index) {

        chartFragment.getStockChartFragment().getChartInfoBar().getCrossLineInfoView().setVisibility(View.VISIBLE);

        chartFragment.getStockChartFragment().getChartInfoBar().getDefaultInfoView().setVisibility(View.GONE);

        chartFragment.getStockChartFragment().getChartInfoBar().showCrossLineInfo(chartFragment.getKLineBean(), index);

    }

    /**
     * This reverses the show step. Unlike the week controller, which redraws the whole chart here,
     * it refreshes only the latest candle.
     */
    @Override
    public void crossLineHideCallBack() {
        chartFragment.getStockChartFragment().getChartInfoBar().getCrossLineInfoView().setVisibility(View.GONE);

        chartFragment.getStockChartFragment().getChartInfoBar().getDefaultInfoView().setVisibility(View.VISIBLE);

        chartFragment.refreshLatestCandle();

    }

}
