/*
 * Sends user events on the target contract screen back to NDOTargetContractFragment. Picking a
 * contract opens its stock detail page. The time list is toggled or hidden by clicks, and picking
 * one of its rows selects a month and reloads the contracts. Radio changes also end in
 * loadContractList.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.contractfragment.NDOTargetContractFragment;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.NDOContractBean;

public class NDOTargetContractListener extends ListenerControllerAdapter implements View.OnClickListener,
		AdapterView.OnItemClickListener ,RadioGroup.OnCheckedChangeListener, ListInScrollView.ListInScrollItemClickCallBack,PullToRefreshEvent.OnRefreshListener{

	private NDOTargetContractFragment targetFragment = null;

	public NDOTargetContractListener(NDOTargetContractFragment targetFragment) {
		this.targetFragment = targetFragment;
	}

	@Override
	public void onItemClick(View view, int position, Object data) {
		// data must be an NDOContractBean. The market is sent empty, the type as "-3", and the
		// change ratio is turned into a string by concatenation.
		NDOContractBean bean = (NDOContractBean) data;
		Intent intent = new Intent(targetFragment.getActivity(), StockDetailsFragmentActivity.class);
		intent.putExtra("stockName", bean.getName());
		intent.putExtra("stockCode", bean.getCode());
		intent.putExtra("stockMarket", "");
		intent.putExtra("stockType", "-3");
		intent.putExtra("stockUPorDown", bean.getChangeRatio() + "");
		targetFragment.getActivity().startActivity(intent);
		// The time list is hidden only after the detail activity has been started.
		targetFragment.hideTimeList();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is not read. Any change updates the subscribe type and then reloads the
		// contract list.
		targetFragment.updateSubscribeType();
		targetFragment.loadContractList();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fragment_ndo_target_contract_time_rl) {
			targetFragment.hideTimeList();
		} else if (v.getId() == R.id.fragment_ndo_target_contract_time_tv) {
			targetFragment.toggleTimeList();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list is hidden first, then the month at this position is selected, then the list
		// reloads.
		targetFragment.hideTimeList();
		targetFragment.selectMonth(position);
		targetFragment.loadContractList();
	}

	/**
	 * Neither pull direction does anything in this listener.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshEvent event) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshEvent event) {

	}

	@Override
	public void register(int actionType, View view) {
		switch (actionType) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		case 7974914:
			((RadioGroup) view).setOnCheckedChangeListener(this);
			break;
		case 999:
			((PullToRefreshScrollView) view).setOnRefreshListener(this);
			break;
		case 7974916:
			// A ListInScrollView gets the three-argument onItemClick above, and any other ListView
			// gets the AdapterView version. Any other view registered under 7974916 is left
			// without a listener.
			if (view instanceof ListInScrollView) {
				((ListInScrollView) view).setOnItemClickListener(this);
			} else if (view instanceof ListView) {
				((ListView) view).setOnItemClickListener(this);
			}
			break;
		default:
			break;
		}
	}
}
