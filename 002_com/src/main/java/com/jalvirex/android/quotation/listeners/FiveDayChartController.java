/*
 * Handles clicks and chart callbacks for FiveDayChartFragment. register attaches this object by id
 * to a clickable view, or to a SimpleChartView's cross-line or candle zoom/move callback. The
 * handlers then act on the fragment and activity given to the constructor. Clicking the chart
 * opens the horizontal detail screen, and the cross-line callbacks switch the fragment's info bar
 * readout.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.chartfragments.FiveDayChartFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.CrossLine;

public class FiveDayChartController extends ListenerControllerAdapter implements View.OnClickListener ,CandleLine.CandleZoomMoveCallBack,CrossLine.CrossLineCallBack
{

    private FiveDayChartFragment fragment = null;
	
    private TKFragmentActivity activity=null;

    public FiveDayChartController(FiveDayChartFragment fragment, TKFragmentActivity activity)
    {
        super();
        this.fragment = fragment;
        this.activity=activity;
    }

    @Override
    public void register( int id, View view )
    {
    	//按事件类型注册监听
    	switch (id)
        {
            case 7974913:
            	view.setOnClickListener(this);
            	break;
            case 10066322:
            	//设置显示十字线的回调方法
            	((SimpleChartView)view).setShowCrossLineCallBack(this);
                break;
            case 10066323:
            	((SimpleChartView)view).setCandleZoomMoveCallBack(this);
                break;
            default:
                break;
            
        }
    }

	@Override
	public void onClick( View view )
	{
		if(view.getId() == R.id.fragment_fiveday_chartview){
			Intent intent = new Intent(activity, StockDetailsHorizontalFragmentActivity.class);
			intent.putExtra("stockName",fragment.getStockName());
			intent.putExtra("stockMarket", fragment.getStockMarket());
			intent.putExtra("stockCode", fragment.getStockCode());
			intent.putExtra("stockType", fragment.getStockType());
			// The extras match the FenShi chart click, except that serviceType is 1 and color
			// takes the candle index.
			intent.putExtra("serviceType",1);
			intent.putExtra("color",fragment.getCandleIndex());
			activity.startActivity(intent);
		}
	}

	/**
	 * Zoom and page-load callbacks are accepted but do nothing.
	 */
	@Override
	public void calacCoordinates()
	{
	}

	@Override
	public void pageLoadChart()
	{
	}

	/**
	 * 回调方法，根据长按显示十字线返回
	 */
	@Override
	public void crossLineShowCallBack(int index)
	{
		// Shows the cross-line readout for the reported index in place of the default info view;
		// crossLineHideCallBack switches them back.
		fragment.getChartInfoBar().getCrossLineInfoView().setVisibility(View.VISIBLE);
		fragment.getChartInfoBar().getDefaultInfoView().setVisibility(View.GONE);
		fragment.getChartInfoBar().showCrossLineInfo(fragment.getChartData(),index);
	}

	@Override
	public void crossLineHideCallBack()
	{
		fragment.getChartInfoBar().getCrossLineInfoView().setVisibility(View.GONE);
		fragment.getChartInfoBar().getDefaultInfoView().setVisibility(View.VISIBLE);
	}




   

}
