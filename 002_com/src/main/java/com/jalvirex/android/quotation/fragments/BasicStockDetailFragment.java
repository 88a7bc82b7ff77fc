/*
 * Abstract base for stock detail pages hosted by StockDetailsFragmentActivity. It holds the quote
 * fields that subclasses fill (the pankou bean, yesterday's price and other strings) along with
 * loading flags, and exposes them through getters. It forwards onPause and onResume to the
 * framework's onFragmentPause and onFragmentResume. onAttach and onDetach are final, so every
 * subclass shares the same attach behaviour.
 */
package com.jalvirex.android.quotation.fragments;

import android.app.Activity;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;

public abstract  class BasicStockDetailFragment extends TKFragment implements IBasicFragment {
	protected StockDetailsFragmentActivity mActivity = null;
	/**
	 * Public and also reachable through accessors; isHaveShow follows the same pattern.
	 */
	public boolean isHaveData = false;
	public boolean isHaveShow = false;
	protected boolean shouldPreLoad = false;
	protected boolean isOnCreated = false;
	protected StockDetailPanKouBean bean;
	protected  String jly;
	protected String ltag;
	protected String yesterdayPrice;
	protected String zbnb;
	protected String zgb;

	@Override
	@Deprecated
	protected void findViews() {};
	
	protected abstract void findViews(View rootView);

	public abstract String getName() ;
	
	/**
	 * Empty hooks for subclasses to override; preGetData receives the host activity explicitly.
	 */
	public void preGetData(StockDetailsFragmentActivity activity){
		
	}
	
	public void changeColor(int color) {}

	public void loadROR(BasicServiceParameter basicServiceParameter) {}
	
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (StockDetailsFragmentActivity) activity;
	}
	
	protected void loadPreGetData(){};
	
	public StockDetailPanKouBean getBean(){
		 return bean ;
	}
	public String getJly(){
		return jly;
	}
	public String getLtag() {
		return ltag;
	}
	
	public boolean isHaveData() {
		return isHaveData;
	}
	
	public String getYesterdayPrice() {
		return yesterdayPrice;
	}
	
	public String getZbnb() {
		return zbnb;
	}
	
	public String getZgb() {
		return zgb;
	}
	
	public void setLtag(String ltag) {
		this.ltag = ltag;
	}
	
	public void setHaveData(boolean isHaveData) {
		this.isHaveData = isHaveData;
	}
	
	public void setHaveShow(boolean isHaveShow) {
		this.isHaveShow = isHaveShow;
	}
	
	public boolean isHaveShow() {
		return isHaveShow;
	}
	
	
	public void setIsOnCreated(boolean isOnCreated) {
		this.isOnCreated = isOnCreated;
	}
	
	public boolean isOnCreated() {
		return isOnCreated;
	}
	
	@Override
	public final void onDetach() {
		super.onDetach();
	}
	@Override
	public void onPause() {
		super.onPause();
		// Called after super.onPause, so the framework hook sees a fragment that is already
		// paused; onResume uses the same order.
		onFragmentPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		onFragmentResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
