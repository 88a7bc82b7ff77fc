/*
 * Drives the detail screen of the new stock subscription calendar. The back button and swipe-back
 * close the activity. The specification text opens an info detail page built from the activity's
 * stored id, title, media and update time. The subscribe button sends a JSON message to the trade
 * module and then closes this activity and related quotation activities. A pull-down refresh asks
 * the activity to refresh, while item and more clicks on list modules are wired but empty.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.BasicQuotationActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarDetailActivity;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.info.activities.InfoListDetailsActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新股申购日历明细
 */
public class NewStockCalendarDetailListener extends BaseListItemListener implements View.OnClickListener, ListModule.ItemClickListener,
		ListModule.MoreClickListener, PullToRefreshEvent.OnRefreshListener, SwipeBackLinearLayout.SwipeListener{

	private NewStockCalendarDetailActivity activity = null;

	public NewStockCalendarDetailListener(BasicQuotationActivity activity) {
		// The cast means only a NewStockCalendarDetailActivity may be passed here.
		this.activity = (NewStockCalendarDetailActivity) activity;
	}

	@Override
	public void onSwipeBack() {
		activity.finish();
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

	@Override
	public void onMoreClick(ListModule moduleContent, View moreView, String title) {

	}

	@Override
	public void onItemClick(ListModule moduleContent, Object data) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activity_new_stock_calendar_deail_back_img) {
			activity.setAnimType(0);
			activity.finish();
		} else if (v.getId() == R.id.activity_new_stock_calendar_detail_specification_tv) {
			// 新股说明书
			Intent intent = new Intent(activity, InfoListDetailsActivity.class);
			intent.putExtra("id", activity.getmId());
			intent.putExtra("title", activity.getmTitle());
			intent.putExtra("media", activity.getmMedia());
			intent.putExtra("updateTime", activity.getmUpdateTime());
			// serviceType 2 is sent along with the document's id, title, media and update time.
			intent.putExtra("serviceType", 2);
			activity.startActivity(intent);
		} else if (v.getId() == R.id.activity_new_stock_calendar_detail_sg) {
			try {
				// 申购
				JSONObject jObj = new JSONObject();
				// The payload names the trade module, function number 60250 and type sg, plus the
				// market and code held by the activity. It is wrapped in AppMessage 50101 and sent
				// through MessageManager.
				jObj.put("moduleName", "trade");
				jObj.put("funcNo", "60250");
				jObj.put("type", "sg"); // 传值的格式固定为sg
				jObj.put("market", activity.getmMarket()); // 证券代码的市场
				jObj.put("code", activity.getmCode()); // 证券代码
				AppMessage msg = new AppMessage(50101, jObj);
				MessageManager.getInstance(activity).sendMessage(msg);
				// 清除交易中的其他Activity
				activity.finish();
				// The message is sent before any activity is finished. After that, every
				// NewStockCalendarDetailActivity or ListMoreActivity in the shared mList is
				// finished too.
				for (BasicQuotationActivity activityOthers : BasicQuotationActivity.mList) {
					if (activityOthers instanceof NewStockCalendarDetailActivity || activityOthers instanceof ListMoreActivity) {
						activityOthers.finish();
					}
				}
				// clear() empties the whole shared list, including entries that were not finished
				// above.
				BasicQuotationActivity.mList.clear();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshEvent event) {
		activity.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshEvent event) {

	}

	@Override
	public void register(int actionType, View view) {
		// 7974913 sets the click listener, 999 pull-to-refresh and 1000 swipe-back. Each cast
		// assumes the view has the matching type.
		switch (actionType) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		case 999:
			((PullToRefreshScrollView) view).setOnRefreshListener(this);
			break;
		case 1000:
			((SwipeBackLinearLayout) view).setOnSwipeListener(this);
			break;
		default:
			break;
		}
	}
}
