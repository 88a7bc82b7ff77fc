/*
 * Shows the signed-in user's finance orders in a paged list with pull-to-refresh. Every fetch goes
 * through loadOrders, which sends a FinanceListRequest carrying the session account id and token
 * to ApiManager, along with a FinanceListCallback built with the requested page number. Item
 * clicks, scrolling and the empty-view button are handled by helper listener classes that call
 * back into this fragment's package-private fields and methods. pageNo counts the pages fetched so
 * far and drives both next-page loads and full reloads. When fragmentType is 1, the adapter also
 * gets hkOrder and a delayed message 101 is queued on a CountdownHandler.
 */
package com.galmerex.android.biz.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.Log.AppLog;
import com.galmerex.android.R;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.mine.activity.InsuranceFixedActivity;
import com.galmerex.android.biz.mine.activity.InsuranceFlexibleActivity;
import com.galmerex.android.biz.mine.activity.MineOrderDetailActivity;
import com.galmerex.android.common.widget.view.RefreshableView.RefreshListener;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.model.CFHKOrder;
import com.galmerex.android.service.model.CFOrderInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.FinanceListAdapter;
import unnamed.FinanceListRequest;
import unnamed.OrderDetailRequest;
import com.galmerex.android.app.UserSessionManager;

public class MineFinanceFragment extends BaseFragment implements RefreshListener {
	/**
	 * These three filter fields are static, so every instance of this fragment shares them and
	 * they outlive any single one.
	 */
	public static int filterType = 0;
	public static String filterValue = "";
	public static int filterCount = 0;
	/**
	 * Sent in each list request; the value 1 also picks the adapter that takes hkOrder and starts
	 * the message-101 countdown.
	 */
	private int fragmentType;
	boolean hasMore = false;
	private ListView listView = null;
	FinanceListAdapter adapter = null;
	List<CFOrderInfo> orders = new ArrayList<CFOrderInfo>();
	CFHKOrder hkOrder = null;
	/**
	 * Next page to fetch. Starting at 2 means page 1 counts as loaded, so the first full reload
	 * asks for (2 - 1) * 10 = 10 items.
	 */
	private int pageNo = 2;
	private View emptyView = null;
	private LinearLayout footerView = null;
	TextView footerText = null;
	ImageView footerProgress = null;
	RefreshableView refreshView = null;
	private TextView earnNowButton = null;
	private TextView emptyText = null;
	@SuppressLint("HandlerLeak")
	Handler handler = new CountdownHandler(this);
	private FinanceTask pendingTask = null;

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// reload every page loaded so far in one request
		loadOrders(1, (pageNo - 1) * 10);
		
		AppLog.info("info", "getLayoutView:"+fragmentType);
		View view = inflater.inflate(R.layout.fg_myfinance_list, container,
				false);
		listView = (ListView) view.findViewById(R.id.finance_list);

		addLoadingFooter();

		// hkOrder is read at view creation, so the type-1 adapter gets whatever the field holds at
		// that moment; showEmptyState pushes later values.
		if(this.fragmentType == 1){
			adapter = new FinanceListAdapter(activity, orders, hkOrder);
		}else{
			adapter = new FinanceListAdapter(activity, orders);
		}
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FinanceItemClickListener(this));
		listView.setOnScrollListener(new FinanceScrollListener(this));
		
		if(this.fragmentType == 1){
			// Removing pending 101 messages first keeps at most one queued, so recreating the view
			// does not stack countdown ticks.
			handler.removeMessages(101);
			handler.sendEmptyMessageDelayed(101, 1000);
		}

		refreshView = (RefreshableView) view.findViewById(R.id.refreshableView);
		refreshView.setRefreshEnabled(true);
		refreshView.setRefreshListener(this, 25);

		setupEmptyView();

		return view;
	}

	protected void openFlexibleInsurance(CFOrderInfo order) {
		Intent intent = new Intent(activity, InsuranceFlexibleActivity.class);
		intent.putExtra("productId", order.getProductId());
		startActivity(intent);
	}

	protected void openFixedInsurance(CFOrderInfo order) {
		Intent intent = new Intent(activity, InsuranceFixedActivity.class);
		intent.putExtra("orderId", order.getOrderId());
		startActivity(intent);
	}

	@SuppressLint("InflateParams")
	private void addLoadingFooter() {
		footerView = (LinearLayout) View.inflate(activity, R.layout.loading_tiem,
				null);
		footerText = (TextView) footerView.findViewById(R.id.loading);
		footerProgress = (ImageView) footerView.findViewById(R.id.loading_frame);
		listView.addFooterView(footerView, "footerView", false);
	}

	/**
	 * The second argument is 10 for a single page and a multiple of 10 for reloads; the callback
	 * is built with the page number that was asked for.
	 */
	private void loadOrders(int pageNo, int lastOrderNo) {
		FinanceListRequest request = new FinanceListRequest(pageNo, lastOrderNo,fragmentType,UserSessionManager.getInstance()
				.getAccountId2(), UserSessionManager.getInstance().getToken(), null);
		ApiManager.getInstance().send(request, new FinanceListCallback(this, pageNo));
	}

	@SuppressLint("InflateParams")
	private void setupEmptyView() {
		emptyView = LayoutInflater.from(activity).inflate(
				R.layout.layout_financelist_empty, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
		
		emptyView.setLayoutParams(params);
		earnNowButton = (TextView) emptyView.findViewById(R.id.btn_earnnow);
		emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
		earnNowButton.setOnClickListener(new FinanceEarnNowClickListener(this));
		emptyText.setText("请稍后...");
		earnNowButton.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);

		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
	}

	/**
	 * Post-increment sends the current page and then advances. With pageNo 2 this requests page 2
	 * with 10 items and leaves pageNo at 3, so a later refresh reloads page 1 with (3 - 1) * 10 =
	 * 20 items.
	 */
	final void loadNextPage() {
		loadOrders(pageNo++, 10);
	}

	/**
	 * Subtracts 1000 from the order's remaining pay time, the same step as the 1000 ms delay used
	 * for message 101.
	 */
	public void countDown(CFOrderInfo or) {
		or.setPayRemainTime(or.getPayRemainTime() - 1000);
	}

	@Override
	public void onRefresh(RefreshableView view) {
		refresh();
	}

	public void refresh() {
		// pageNo is left unchanged, so the reload covers every page already fetched.
		this.hasMore = false;
		loadOrders(1, (this.pageNo - 1) * 10);
	}

	final void openOrderDetail(CFOrderInfo order) {
		Intent intent = new Intent(activity, MineOrderDetailActivity.class);
		intent.putExtra("order", order);
		startActivity(intent);
	}

	/**
	 * Fetches one order's detail with the session credentials; OrderDetailCallback receives the
	 * response.
	 */
	final void loadOrderDetail(CFOrderInfo order) {
		OrderDetailRequest request = new OrderDetailRequest(order.getOrderId(),
				UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken());
		ApiManager.getInstance().send(request, new OrderDetailCallback(this));
	}

	private void showFooterMessage(String message) {
		if (footerText != null) {
			// When footerVisible is set and the first row is showing, the footer is hidden and
			// blanked instead of showing the message.
			if (isAtTop()) {
				footerView.setVisibility(View.GONE);
				footerText.setText("");
			} else {
				footerView.setVisibility(View.VISIBLE);
				footerText.setText(message);
			}
		}
	}

	boolean footerVisible;

	private boolean isAtTop() {
		return footerVisible && listView.getFirstVisiblePosition() == 0;
	}

	/**
	 * Switches the empty view from its waiting text to the prompt with the button, then hands the
	 * current orders and hkOrder to the adapter.
	 */
	final void showEmptyState() {
		earnNowButton.setVisibility(View.VISIBLE);
		emptyText.setText("赶紧理财，走向人生巅峰");
		adapter.setOrders(orders);
		adapter.setHkOrder(hkOrder);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping queued messages stops further countdown ticks once the fragment is destroyed;
		// handler is null after this.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}
}
