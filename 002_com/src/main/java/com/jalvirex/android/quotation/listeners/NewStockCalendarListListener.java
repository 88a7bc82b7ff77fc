/*
 * Handles the new stock calendar list screen. Back and swipe-back close the activity, and both the
 * refresh button and a pull-down call refresh. A tap on a list module item opens either a stock
 * detail page or the calendar detail page, chosen by the module's type tag. register and
 * onListItemEvent decide which callbacks each view or module gets.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.BasicQuotationActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarDetailActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarListActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.NewStockCalendarBean;

import java.util.HashMap;

/**
 * 新股申购日历列表监听
 */
public class NewStockCalendarListListener extends BaseListItemListener implements View.OnClickListener, ListModule.ItemClickListener,
		ListModule.MoreClickListener, PullToRefreshEvent.OnRefreshListener,SwipeBackLinearLayout.SwipeListener{

	private NewStockCalendarListActivity listActivity = null;

	public NewStockCalendarListListener(BasicQuotationActivity activity) {
		// The cast means only a NewStockCalendarListActivity may be passed here.
		this.listActivity = (NewStockCalendarListActivity)activity;
	}

	@Override
	public void onSwipeBack() {
		listActivity.finish();
	}

	@Override
	public void onListItemEvent(int actionType, ListModule moduleContent) {
		switch (actionType) {
		case 1001:
			moduleContent.setItemClickListener(this);
			break;
		case 1002:
			moduleContent.setMoreClickListener(this);
			break;
		default:
			break;
		}
	}

	/**
	 * More clicks on a module do nothing in this listener.
	 */
	@Override
	public void onMoreClick(ListModule moduleContent, View moreView, String title) {

	}

	@Override
	public void onItemClick(ListModule moduleContent, Object data) {
		NewStockCalendarBean stockBean = (NewStockCalendarBean) data;
		// The module tag must be a HashMap holding an Integer under "type". A missing entry fails
		// when it is unboxed.
		HashMap mTag = (HashMap) moduleContent.getTag();
		int type = (Integer)mTag.get("type");
		// Type 3 opens StockDetailsFragmentActivity with stock type "9" and an empty up-or-down
		// value. Any other type, 1 for example, opens the calendar detail page with only the code,
		// market and name.
		if(type==3){
			Intent intent = new Intent(listActivity, StockDetailsFragmentActivity.class);
			intent.putExtra("stockName",stockBean.getName());
			intent.putExtra("stockMarket",stockBean.getMarket());
			intent.putExtra("stockCode",stockBean.getCode());
			intent.putExtra("stockType","9");
			intent.putExtra("stockUPorDown","");
			// setAnimType(0) is applied to this activity before either start.
			listActivity.setAnimType(0);
			listActivity.startActivity(intent);
		}else{
			Intent intent = new Intent(listActivity, NewStockCalendarDetailActivity.class);
			intent.putExtra("stockCode", stockBean.getCode());
			intent.putExtra("stockMarket", stockBean.getMarket());
			intent.putExtra("stockName", stockBean.getName());
			listActivity.setAnimType(0);
			listActivity.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activity_new_stock_calendar_list_btn_back) {
			// The back button sets animation type 0 before finishing, which swipe-back does not
			// do.
			listActivity.setAnimType(0);
			listActivity.finish();
		} else if (v.getId() == R.id.activity_new_stock_calendar_list_btn_refresh) {
			listActivity.refresh();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshEvent event) {
		listActivity.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshEvent event) {

	}

	@Override
	public void register(int actionType, View view) {
		// 7974913 sets the click listener, 999 pull-to-refresh and 1000 swipe-back. Other action
		// types are ignored.
		switch (actionType) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		case 999:
			((PullToRefreshScrollView) view).setOnRefreshListener(this);
			break;
		case 1000:
			((SwipeBackLinearLayout)view).setOnSwipeListener(this);
			break;
		default:
			break;
		}
	}
}
