/*
 * TKFragment with every required lifecycle hook left empty, plus an empty, overridable tkRefresh.
 */
package com.jalvirex.android.quotation.fragments;

import com.android.thinkive.framework.compatible.TKFragment;

public class BasicTKFragment extends TKFragment{

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void findViews() {
	}
	
	protected void tkRefresh(){
		
	}
}
