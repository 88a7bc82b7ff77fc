/*
 * Routes user events on FenShiChartFragment to the fragment or to a new activity. register
 * attaches this object by id as a click, touch, list-item, radio-group, cross-line or candle
 * zoom/move listener. Clicking the chart opens StockDetailsHorizontalFragmentActivity with the
 * fragment's stock fields. Long-press cross-line callbacks switch the fragment's info bar between
 * its default view and a cross-line readout for the touched index.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.chartfragments.FenShiChartFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.CrossLine;

public class FenShiChartController extends ListenerControllerAdapter implements View.OnClickListener , View.OnTouchListener ,
        										AdapterView.OnItemClickListener ,RadioGroup.OnCheckedChangeListener,CandleLine.CandleZoomMoveCallBack,CrossLine.CrossLineCallBack
{

    private FenShiChartFragment fragment = null;
    
    private TKFragmentActivity activity=null;

    public FenShiChartController(FenShiChartFragment fragment, TKFragmentActivity activity)
    {
        super();
        this.fragment = fragment;
        this.activity=activity;
    }

    @Override
    public void register(int id, View view)
    {
    	//按事件类型注册监听
    	switch (id)
        {
        	case 7974913:
                view.setOnClickListener(this);
                break;
            // Because execution falls into the next case, which casts to ListView, a view given
            // this id must be a ListView.
            case 7974917:
            	view.setOnTouchListener(this);
            	//无break，继续设置列表点击监听
            case 7974916:
            	((ListView)view).setOnItemClickListener(this);
            	break;
            case 10066321:
            	( (RadioGroup)view ).setOnCheckedChangeListener(this);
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
	public void onClick(View view)
	{
		if(view.getId() == R.id.fragment_fenshi_chartview){
			Intent intent = new Intent(activity, StockDetailsHorizontalFragmentActivity.class);
			intent.putExtra("stockName",fragment.getStockName());
			intent.putExtra("stockMarket", fragment.getStockMarket());
			intent.putExtra("stockCode", fragment.getStockCode());
			intent.putExtra("stockType", fragment.getStockType());
			// This sends serviceType 0; color carries the fragment's chart index.
			intent.putExtra("serviceType", 0);
			intent.putExtra("color",fragment.getChartIndex());
			activity.startActivity(intent);
		}else if(view.getId() == R.id.fragment_fenshi_handicap_lv){
			fragment.showDealDetails();
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		fragment.showHandicapView();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the view's own handling, including item
		// clicks, still runs.
		return false;
	}

	/**
	 * The radio-group, zoom and page-load callbacks are accepted but do nothing.
	 */
	@Override
	public void onCheckedChanged( RadioGroup group, int checkedId )
	{
	}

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
		fragment.getChartInfoBar().getCrossLineInfoView().setVisibility(View.VISIBLE);
		fragment.getChartInfoBar().getDefaultInfoView().setVisibility(View.GONE);
		// The info bar views are swapped before showCrossLineInfo fills the readout from the
		// fragment's chart data at the index the chart reported.
		fragment.getChartInfoBar().showCrossLineInfo(fragment.getChartData(),index);
	}

	@Override
	public void crossLineHideCallBack()
	{
		// Reverses the swap above, restoring the default info view when the cross line goes away.
		fragment.getChartInfoBar().getCrossLineInfoView().setVisibility(View.GONE);
		fragment.getChartInfoBar().getDefaultInfoView().setVisibility(View.VISIBLE);
	}




   

}
