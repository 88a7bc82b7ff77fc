/*
 * Abstract base for fragments hosted by StockDetailsHorizontalFragmentActivity. It casts and
 * caches the host in a final onAttach and forwards pause/resume to the framework hooks. setColor
 * is an empty hook for subclasses.
 */
package com.jalvirex.android.quotation.fragments;

import android.app.Activity;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;

public abstract  class BasicStockDetailHorizontailFragment extends TKFragment implements IBasicFragment{
	
	protected StockDetailsHorizontalFragmentActivity mActivity = null;
	@Override
	@Deprecated
	protected void findViews(){
	}
	
	abstract protected void findViews(View rootView);
	
	public abstract String getName();
	
	public void setColor(int color){
		
	}
	
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any other host activity makes this cast throw ClassCastException.
		mActivity = (StockDetailsHorizontalFragmentActivity) activity;
	}
	@Override
	public final void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		onFragmentPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		onFragmentResume();
	}
}
