/*
 * Handles the radio groups on the NDO contract chart. register attaches this listener to a
 * RadioGroup under action type 10066321, and each checked id becomes a call on the contract
 * fragment. The chart-type buttons choose an index, while the two list buttons switch between the
 * handicap and details lists and request deal details.
 */
package com.jalvirex.android.quotation.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.chartfragments.NDOContractChartFragment;

/**
 * 合约图表相关的事件监听器
 */
public class NDOContractChartListener extends ListenerControllerAdapter implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener{

	private NDOContractChartFragment contractFragment = null;
	private TKFragmentActivity activity = null;

	public NDOContractChartListener(NDOContractChartFragment contractFragment, TKFragmentActivity activity) {
		this.contractFragment = contractFragment;
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The five chart radio ids map in order to indices 0 through 4 for switchChartType. An id
		// that matches no branch does nothing.
		if (checkedId == R.id.fragment_ndo_contract_chart_radio_fenshi) {
			contractFragment.switchChartType(0);
		} else if (checkedId == R.id.fragment_ndo_contract_chart_radio_five_fenshi) {
			contractFragment.switchChartType(1);
		} else if (checkedId == R.id.fragment_ndo_contract_chart_radio_dayk) {
			contractFragment.switchChartType(2);
		} else if (checkedId == R.id.fragment_ndo_contract_chart_radio_weekk) {
			contractFragment.switchChartType(3);
		} else if (checkedId == R.id.fragment_ndo_contract_chart_radio_monthk) {
			contractFragment.switchChartType(4);
		} else if (checkedId == R.id.fragment_ndo_contract_chart_handicap_rb) {
			// Visibility is set before the request. The handicap button passes 0 to
			// requestDealDetails and the details button passes 2.
			contractFragment.getHandicapListView().setVisibility(View.VISIBLE);
			contractFragment.getDetailsListView().setVisibility(View.GONE);
			contractFragment.requestDealDetails(0);
		} else if (checkedId == R.id.fragment_ndo_contract_chart_details_rb) {
			contractFragment.getHandicapListView().setVisibility(View.GONE);
			contractFragment.getDetailsListView().setVisibility(View.VISIBLE);
			contractFragment.requestDealDetails(2);
		}
	}

	/**
	 * Views registered under 7974913 reach this empty handler, so their clicks have no effect.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void register(int actionType, View view) {
		switch (actionType) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		case 10066321:
			((RadioGroup)view).setOnCheckedChangeListener(this);
			break;
		default:
			break;
		}
	}
}
