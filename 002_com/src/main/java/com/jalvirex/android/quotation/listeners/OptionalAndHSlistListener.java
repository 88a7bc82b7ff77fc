/*
 * Lets the optional and HS list fragment refresh on a pull-down. register attaches this listener
 * to a PullToRefreshScrollView under action type 999, and a pull-down calls the fragment's
 * onRefresh. List module events and pull-up are ignored.
 */
package com.jalvirex.android.quotation.listeners;

import android.view.View;

import com.jalvirex.android.quotation.fragments.OptionalAndHSlistFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;

public class OptionalAndHSlistListener extends BaseListItemListener
		implements PullToRefreshEvent.OnRefreshListener{

	private OptionalAndHSlistFragment optionalFragment = null;

	public OptionalAndHSlistListener(OptionalAndHSlistFragment targetOptionalFragment) {
		this.optionalFragment = targetOptionalFragment;
	}

	/**
	 * No list module gets an item or more click listener from here.
	 */
	@Override
	public void onListItemEvent(int actionType, ListModule moduleContent) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshEvent event) {
		optionalFragment.onRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshEvent event) {
	}

	@Override
	public void register(int actionType, View view) {
		switch (actionType) {
		case 999:
			((PullToRefreshScrollView) view).setOnRefreshListener(this);
			break;
		default:
			break;
		}
	}
}
