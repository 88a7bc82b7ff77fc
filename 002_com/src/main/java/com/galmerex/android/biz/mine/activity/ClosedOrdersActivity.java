/*
 * Lists the user's closed finance orders ten per page, with pull-to-refresh and loading of the
 * next page when the list reaches its bottom. loadOrders sends one request at a time. Its handler
 * replaces the lists for page 1 or appends them for later pages, and sets hasMore, currentPage and
 * state. updateList then refreshes the adapter and footer, and refreshEmptyState chooses the
 * empty, error or normal view from state.
 */
package com.galmerex.android.biz.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.adapter.FinanceOrderAdapter;
import com.galmerex.android.common.model.reference.CFOrderInfoRef;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFOrderInfo;
import com.galmerex.android.service.param.CFOrderListParam;
import com.galmerex.android.service.response.CFOrderListResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListScrollHelper;

//理财订单 - 已关闭
public class ClosedOrdersActivity extends BaseActivity implements AbsListView.OnScrollListener, RefreshableView.RefreshListener {

	//下拉刷新
	private RefreshableView refreshableView;
	private EmptyView emptyView;
	private ListView listView;
	private final int pageSize = 10;
	private final int startIndex = 0;
	private FinanceOrderAdapter adapter = null;
	/**
	 * Set while a request is in flight. loadOrders refuses to start another until the handler
	 * clears it.
	 */
	private boolean loading;
	/**
	 * These wrappers of the orders are what the adapter shows, kept in step with orders.
	 */
	private List<CFOrderInfoRef> orderRefs = new ArrayList<>();
	private List<CFOrderInfo> orders = new ArrayList<>();
	/**
	 * The next page to request. It advances only after a successful page that is not the last, and
	 * refresh or reload reset it to 1.
	 */
	private int currentPage = 1;
	private boolean hasMore = false;
	private LinearLayout footerView = null;
	private TextView loadingText = null;
	private String errorMessage;
	/**
	 * 0 means a request is pending, 1 success with items, 2 success but the first page is empty,
	 * and 3 failure; refreshEmptyState reads it.
	 */
	private int state = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_closed_orders;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setTitleText("已关闭订单");
		titleBar.bindBackButton();
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		//下拉刷新ui
		refreshableView = (RefreshableView) findViewById(R.id.refreshableView_layout);
		refreshableView.setRefreshEnabled(true);
		refreshableView.setRefreshListener(this, 32);
		emptyView = (EmptyView) findViewById(R.id.emptyView_closed_orders);
		//列表
		listView = (ListView) findViewById(R.id.list);
		listView.setOnScrollListener(this);
		injectViews();
		adapter = new FinanceOrderAdapter(this, orderRefs);
		listView.setAdapter(adapter);
		//加载动画
		showLoading();
		// The first load always asks for page 1, which replaces the lists.
		loadOrders(currentPage, pageSize, startIndex);
	}

	//加载更多显示动画
	@SuppressLint("InflateParams")
	private void injectViews() {
		footerView = (LinearLayout) View.inflate(this, R.layout.loading_tiem, null);
		loadingText = (TextView) footerView.findViewById(R.id.loading);
		// The footer is added before setAdapter, which older Android versions require for
		// addFooterView. Passing false makes it unselectable.
		listView.addFooterView(footerView, null, false);
	}

	//加载订单
	private void loadOrders(final int currentePage, int pageSize, int startIndex) {
		// A call made during a pending request only stops the refresh indicator. A pull-refresh
		// during a scroll load is therefore dropped, not queued.
		if (loading) {
			refreshableView.stopRefresh();
		} else {
			loading = true;
			state = 0;
			CFOrderListParam param = new CFOrderListParam(0, null, startIndex, currentePage, pageSize);
			CFProductService.getInstance().getOrderList(param, new CFBaseService.CFServiceListener() {
				@Override
				public void onRequestComplete(CFBaseResponse response) {
					handleOrderListResponse((CFOrderListResponse)response);
				}

				public void handleOrderListResponse(CFOrderListResponse response) {
					dismissLoading();
					loading = false;
					if (response.isSuccess()) {
						state = 2;

						List<CFOrderInfo> _orders;
						// A success with no data counts as an empty page.
						if (response.getData() == null) {
							_orders = new ArrayList<CFOrderInfo>();
						} else {
							_orders = response.getData().getOrders();
						}

						List<CFOrderInfoRef> refs = new ArrayList<CFOrderInfoRef>();
						for (int i = 0; i < _orders.size(); i++) {
							CFOrderInfoRef ref = new CFOrderInfoRef(_orders.get(i));
							refs.add(ref);
						}

						// Later pages append. Page 1 replaces both lists, so a refresh after
						// loading three pages shows only the first ten orders again.
						if (currentePage > 1) {
							orders.addAll(_orders);
							orderRefs.addAll(refs);
						} else {
							orders = _orders;
							orderRefs = refs;
						}

						//加载更多
						if (ClosedOrdersActivity.this.currentPage == 1 && (orders == null || orders.size() == 0)) {
						} else {
							state = 1;
							// A success response with no data is treated as the last page.
							if (response.getData() == null || currentePage >= response.getData().getTotalPage()) {
								hasMore = false;
							} else {
								hasMore = true;
								currentPage++;
							}
						}
						// loading was already cleared above, so the guard in updateList lets this
						// refresh through.
						updateList(true);

					} else {
						state = 3;
						errorMessage = response.getRetdesc();

						updateList(false);
					}
					refreshEmptyState(true);
				}
			});
		}
	}

	//刷新列表
	private void updateList(boolean success) {
		if (!loading) {
			refreshableView.stopRefresh();

			if (success) {
				adapter.setOrders(orderRefs);
				adapter.notifyDataSetChanged();

				// The footer is removed each time and added back only while more pages remain,
				// with its text reset to the loading string.
				listView.removeFooterView(footerView);
				if (hasMore) {
					listView.addFooterView(footerView, null, false);
					loadingText.setText(getResources().getString(R.string.loading));
				}
			}
		}
	}

	private void refreshEmptyState(boolean showErrorToast) {
		// State 0 changes nothing. State 1 only hides the empty view, and states 2 and 3 show it
		// only when the adapter has no rows.
		if (state != 0) {
			emptyView.setVisibility(View.GONE);
			dismissLoading();
			if (state == 1) {
			} else {
				if (adapter.getCount() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					//网络请求成功且返回空页面
					if (state == 2) {
						emptyView.setEmptyText("暂无订单");
						emptyView.setEmptyIcon(R.drawable.blank_box);
						emptyView.showReloadButton(false, null);
					} else {
						//网络请求失败页面
						if (showErrorToast) {
							showAlertMessage(errorMessage);
						}
						emptyView.setEmptyText(errorMessage);
						emptyView.setEmptyIcon(R.drawable.blank_net);
						emptyView.showReloadButton(true, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showLoading();
								// Reload starts over from page 1, as a refresh does.
								currentPage = 1;
								loadOrders(currentPage, pageSize, startIndex);
							}
						});
					}
				} else if (showErrorToast) {
					showAlertMessage(errorMessage);
				}
			}
		}
	}

	//下拉刷新
	@Override
	public void onRefresh(RefreshableView view) {
		// Resetting to page 1 makes the response replace the list rather than append to it.
		currentPage = 1;
		loadOrders(currentPage, pageSize, startIndex);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
	                     int visibleItemCount, int totalItemCount) {
		// onScroll fires often, but the loading guard allows only one request at a time. hasMore
		// stops requests after the last page.
		if (ListScrollHelper.isListAtBottom(view)) {
			if (hasMore) {
				loadOrders(currentPage, pageSize, startIndex);
			}
		}
	}
}
