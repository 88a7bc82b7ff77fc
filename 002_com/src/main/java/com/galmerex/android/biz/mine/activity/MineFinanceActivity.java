/*
 * Shows the signed-in user's investment orders in a ListView that carries several headers: an
 * asset summary, a hold/back tab bar with a sort selector, a warning banner and a spacer. Orders
 * are fetched page by page from CFProductService per tab, and each response fills parallel lists
 * of CFOrderInfo and CFOrderInfoRef. The results are cached in small arrays indexed by tab (0, 1
 * or 2) and copied into visibleOrderRefs, which backs FinanceOrderAdapter. A Handler ticks once
 * per second while the hold tab has unpaid orders, shortening their payment time and removing
 * expired ones. initLayout must run only after login succeeds, because every other method assumes
 * its views exist.
 */
package com.galmerex.android.biz.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.calendar.FinanceCalendarActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.adapter.FinanceOrderAdapter;
import com.galmerex.android.common.model.CFAccountInfo;
import com.galmerex.android.common.model.config.ConUserCreditor;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.model.reference.CFHKOrderRef;
import com.galmerex.android.common.model.reference.CFOrderInfoRef;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService.CFServiceListener;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFHKOrder;
import com.galmerex.android.service.model.CFInvestOrderAssets;
import com.galmerex.android.service.model.CFOrderInfo;
import com.galmerex.android.service.param.CFOrderListParam;
import com.galmerex.android.service.response.CFCancelOrderResponse;
import com.galmerex.android.service.response.CFCurrentApiInfoResponse;
import com.galmerex.android.service.response.CFOrderListResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AppUpdateHelper;
import unnamed.ListScrollHelper;
import unnamed.UserPreferences;

/**
 * 我的理财
 *
 */
public class MineFinanceActivity extends BaseActivity implements OnClickListener, OnScrollListener, RefreshableView.RefreshListener {

	/**
	 * Message code for the one-second payment countdown tick that handleMessage processes and
	 * reschedules.
	 */
	private static final int I_LOAD_PAY_TIME_COUNTDOWN = 101;
	/**
	 * Views with the _fake suffix are bound from the activity layout and mirror the tab bar, sort
	 * selector and warning banner that sit inside the list headers. onScroll shows them once the
	 * list scrolls, so every text, color or visibility change here is applied to both copies.
	 */
	@Bind(R.id.text_warn)
	TextView text_warn_fake;
	@Bind(R.id.image_warn_close)
	ImageView image_warn_close_fake;
	@Bind(R.id.list)
	ListView list = null;
	/**
	 * Inflated in initWarnBanner rather than bound. Its tag holds the jump URL that onClick opens.
	 */
	RelativeLayout warnLayout;
	@Bind(R.id.ac_myfinance_tab_fake)
	LinearLayout ac_myfinance_tab_fake;
	@Bind(R.id.rel_warn_fake)
	RelativeLayout rel_warn_fake;
	@Bind(R.id.refreshview)
	RefreshableView refreshView;// 下拉刷新
	@Bind(R.id.lin_sort)
	LinearLayout lin_sort_fake;
	@Bind(R.id.sort_type_text)
	TextView sort_type_text_fake;
	@Bind(R.id.arrow_sort)
	ImageView arrow_sort_fake;
	@Bind(R.id.lin_hold)
	LinearLayout lin_hold_fake;
	@Bind(R.id.tab_hold)
	TextView tab_hold_fake;
	@Bind(R.id.lin_back)
	LinearLayout lin_back_fake;
	@Bind(R.id.tab_back)
	TextView tab_back_fake;
	@Bind(R.id.image_hold)
	ImageView image_hold_fake;
	@Bind(R.id.image_back)
	ImageView image_back_fake;
	@Bind(R.id.note_pay)
	ImageView note_pay_fake;
	LinearLayout warnRootLayout;
	TextView warnText;
	ImageView warnCloseImage;
	/**
	 * Supplies the tab labels. It is loaded in initBeforeLayout so that initLayout can use it.
	 */
	private ConUserCreditor creditor;
	LinearLayout spacerView;
	private LinearLayout headTabView;
	private boolean warnShown = false;// 风险提示显示标志
	private LinearLayout sortLayout;// 排序
	private TextView sortTypeText;
	private ImageView sortArrow;
	private TextView totalMoneyText;// 总投资金额
	private TextView yesterdayIncomeText;// 昨日收益
	private TextView totalIncomeText;// 累计收益
	private ImageView financeTipsImage;// 理财总额提示
	private RelativeLayout assetCalendarLayout;
	private TextView assetCalendarText;// 资产回款日历
	private LinearLayout holdTabLayout;// 持有中
	private LinearLayout backTabLayout;// 已回款
	private TextView holdTabText;// 持有文本
	private TextView backTabText;// 回款文本
	private ImageView holdTabImage;// 持有标志
	private ImageView backTabImage;// 回款标志
	private ImageView notePayImage;// 待付款
	/**
	 * Tab index 0, 1 or 2, used to index every per-tab array below. 1 is the hold tab and 2 the
	 * back tab. Nothing on screen selects tab 0, but a deep link with tab=2 does.
	 */
	private int currentTab = 1;// 当前标签
	/**
	 * Compared with currentTab in switchTab, so tapping the tab that is already shown reloads
	 * nothing.
	 */
	private int lastTab = currentTab;// 记录上次切换标签
	private PopupWindow closedOrdersPopup;// 关闭订单
	private PopupWindow sortPopup;// 排序
	private View closedOrdersView;// 关闭订单
	private FinanceOrderAdapter orderAdapter = null;
	private EmptyView emptyView;
	private LinearLayout headFinanceView;
	private List<CFOrderInfo> firstTabOrders = new ArrayList<CFOrderInfo>();
	private List<CFOrderInfo> holdOrders = new ArrayList<CFOrderInfo>();// 持有订单
	private List<CFOrderInfo> withdrawOrders = new ArrayList<CFOrderInfo>();// 已回款订单
	private List<CFOrderInfo> visibleOrders = new ArrayList<CFOrderInfo>();// 当前标签订单
	private List<CFOrderInfoRef> firstTabOrderRefs = new ArrayList<CFOrderInfoRef>();
	private List<CFOrderInfoRef> holdOrderRefs = new ArrayList<CFOrderInfoRef>();
	private List<CFOrderInfoRef> withdrawOrderRefs = new ArrayList<CFOrderInfoRef>();
	private List<CFOrderInfoRef> visibleOrderRefs = new ArrayList<CFOrderInfoRef>();
	private boolean loading;// 请求中标志
	/**
	 * Tab and sort type of the request in flight, used with loading to drop duplicate requests. -1
	 * means none yet.
	 */
	private int loadingTab = -1;
	private int loadingSortType = -1;
	/**
	 * Incremented for each request. A response whose captured generation no longer matches was
	 * superseded and is ignored.
	 */
	private int loadGeneration;
	private LinearLayout loadingFooter = null;
	private TextView loadingText = null;
	/**
	 * Next page to request for each tab. It starts at 1 and is advanced after a successful page
	 * that has more pages after it.
	 */
	private int[] pageNumbers = {1, 1, 1};
	private boolean[] hasMorePages = {false, false, false};
	/**
	 * Extra orders that the order-list response returns beside the ordinary list, one slot per
	 * tab. They are handed to the adapter separately from visibleOrderRefs.
	 */
	private CFHKOrder[] hkOrders = new CFHKOrder[3];
	private CFHKOrderRef[] hkOrderRefs = new CFHKOrderRef[3];
	private CFHKOrder[] newHkOrders = new CFHKOrder[3];
	private CFHKOrderRef[] newHkOrderRefs = new CFHKOrderRef[3];
	/**
	 * Per-tab load state read by updateEmptyState. 0 means a request is pending, 1 means there is
	 * something to show, 2 means the tab loaded but is empty, and 3 means the request failed.
	 */
	private int[] loadStates = {0, 0, 0};
	/**
	 * true requests sortType 0 (order time) and false requests sortType 1 (expiry time).
	 */
	private boolean orderByOrderTime = true;
	/**
	 * Text of the last failed response, shown by updateEmptyState in the empty view and in an
	 * alert.
	 */
	private String errorMessage;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case I_LOAD_PAY_TIME_COUNTDOWN:
					// holdOrders and holdOrderRefs are parallel lists, so each removal takes out
					// the same position from both. The following i-- makes the loop revisit the
					// index that now holds the next order.
					for (int i = 0; i < holdOrders.size(); i++) {
						CFOrderInfo orderInfo = holdOrders.get(i);

						if (orderInfo.getOrderStatus() == 0) {
							// The remaining time is recomputed from the server clock on every
							// tick, then shortened by one more second in countDownPayTime. For
							// example, with preCloseTime 10000 and server time 4000 it becomes
							// 6000, then 5000.
							orderInfo.setPayRemainTime(orderInfo.getPreCloseTime()
									- UserSessionManager.getInstance().getServerTime());
							if (orderInfo.getPayRemainTime() <= 0) {
								orderInfo.setPayRemainTime(0);
								// The cancel request goes out, and the order leaves the local
								// lists whatever the server answers.
								cancelOrder(orderInfo);
								holdOrders.remove(orderInfo);
								holdOrderRefs.remove(i);
								i--;
							} else {
								countDownPayTime(orderInfo);
							}
						} else if (orderInfo.getOrderStatus() == 5) {
							holdOrders.remove(orderInfo);
							holdOrderRefs.remove(i);
							i--;
						}
					}
					refreshList(true);
					updateSortVisibility();
					// Once the hold tab holds neither orders nor extra orders, it is marked
					// loaded-but-empty so that the empty view appears without an alert.
					if (holdOrders.size() <= 0 && hkOrders[1] == null && newHkOrders[1] == null) {
						loadStates[1] = 2;
						updateEmptyState(false);
					}
					// The tick chain stops by itself once no unpaid order is left in holdOrders.
					if (hasUnpaidOrders()) {
						handler.sendEmptyMessageDelayed(I_LOAD_PAY_TIME_COUNTDOWN, 1000);
					}

					break;
			}
		}
	};

	@Override
	protected void initBeforeLayout() {
		super.initBeforeLayout();
		// Must run before initLayout, which reads the tab labels from creditor.
		creditor = AppManager.getGlobalText().getUserCreditor();
	}

	/**
	 * Opens on the hold tab. A data URI on the intent can still override this in initLayout.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, MineFinanceActivity.class);
		intent.putExtra("tab", 1);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_myfinance;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setTitleText("我的理财");
		titleBar.bindBackButton();
		titleBar.setRightImageResource(R.drawable.icon_three_dot);
		// Taps on the right image reach onClick, which opens the closed-orders popup.
		titleBar.setRightImageClick(this);
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Without an active session, login is started with request code 4097, and onActivityResult
		// either builds the layout or finishes.
		if (!UserSessionManager.getInstance().isSessionActive()) {
			LoginActivity.startForResult(this, 4097);
		} else {
			initLayout();
		}
		// Registered whether or not the user is logged in, so that onDestroy can always
		// unregister.
		registerEventBus();
	}

	private void initLayout() {
		// 添加下拉刷新功能
		refreshView.setRefreshEnabled(true);
		refreshView.setRefreshListener(this, 0);

		list.setOnScrollListener(this);

		// Headers are added in a fixed order, then the footer is added before setAdapter, as older
		// ListView versions require. With this order, firstVisibleItem >= 1 in onScroll means the
		// asset summary has scrolled away.
		setupLayout();

		addHeadTabView();

		initWarnBanner();// 设置风险提示banner

		setupContentView();

		holdTabText.setText(creditor.getTab_hold());
		backTabText.setText(creditor.getTab_back());
		tab_hold_fake.setText(creditor.getTab_hold());
		tab_back_fake.setText(creditor.getTab_back());

		findViews();

		orderAdapter = new FinanceOrderAdapter(this, visibleOrderRefs);
		list = (ListView) findViewById(R.id.list);

		// 设置Adapter
		list.setAdapter(orderAdapter);
		// The footer was added only to satisfy that ordering. refreshList re-adds it only while
		// the current tab has more pages.
		list.removeFooterView(loadingFooter);

		showLoading();

		requestCurrentApiInfo();

		// 获取要显示的Tab
		currentTab = getIntent().getIntExtra("tab", 1);
		Uri uri = getIntent().getData();
		if (uri != null) {
			String tab = uri.getQueryParameter("tab");
			String sort = uri.getQueryParameter("sort");
			// 0：下单时间排序，1：到期时间排序
			if (!StringUtil.isEmpty(sort)) {
				orderByOrderTime = "0".equals(sort);
				setSortByOrderTime(orderByOrderTime);
			}
			// The deep link numbers tabs differently: tab=1 maps to index 2, tab=2 to index 0, and
			// anything else, including a missing value, to index 1.
			if ("1".equals(tab)) {
				currentTab = 2;
			} else if ("2".equals(tab)) {
				currentTab = 0;
			} else {
				currentTab = 1;
			}
		}
		lastTab = currentTab;

		updateSortVisibility();

		updateTabColors();

		if (orderByOrderTime) {
			// At startup pageNumbers[currentTab] is still 1, so this is always a first-page load.
			loadOrders(0, pageNumbers[currentTab], 10, currentTab);
		} else {
			loadOrders(1, pageNumbers[currentTab], 10, currentTab);
		}

		// Runs at the end, after the layout exists, because the tip is added to refreshView.
		showClosedOrdersTip();
	}

	private void setupLayout() {
		headFinanceView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.head_mine_finance, list,
				false);

		totalMoneyText = (TextView) headFinanceView.findViewById(R.id.total_money);
		yesterdayIncomeText = (TextView) headFinanceView.findViewById(R.id.yesterday_income);
		totalIncomeText = (TextView) headFinanceView.findViewById(R.id.total_income);
		financeTipsImage = (ImageView) headFinanceView.findViewById(R.id.img_finance_amount_tips);
		assetCalendarLayout = (RelativeLayout) headFinanceView.findViewById(R.id.rel_asset_calendar);
		assetCalendarText = (TextView) headFinanceView.findViewById(R.id.asset_calendar_text);

		// First header, list position 0. onScroll reveals the bound tab bar once this header
		// leaves the top.
		list.addHeaderView(headFinanceView);

		headFinanceView.setOnClickListener(this);
		assetCalendarLayout.setOnClickListener(this);
		financeTipsImage.setOnClickListener(this);
	}

	private void addHeadTabView() {
		headTabView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ac_myfinance_head, list,
				false);

		holdTabLayout = (LinearLayout) headTabView.findViewById(R.id.lin_hold);
		holdTabText = (TextView) headTabView.findViewById(R.id.tab_hold);
		holdTabImage = (ImageView) headTabView.findViewById(R.id.image_hold);
		notePayImage = (ImageView) headTabView.findViewById(R.id.note_pay);
		backTabLayout = (LinearLayout) headTabView.findViewById(R.id.lin_back);
		backTabText = (TextView) headTabView.findViewById(R.id.tab_back);
		backTabImage = (ImageView) headTabView.findViewById(R.id.image_back);
		sortLayout = (LinearLayout) headTabView.findViewById(R.id.lin_sort);
		sortTypeText = (TextView) headTabView.findViewById(R.id.sort_type_text);
		sortArrow = (ImageView) headTabView.findViewById(R.id.arrow_sort);

		list.addHeaderView(headTabView);
	}

	private void setupContentView() {
		holdTabLayout.setOnClickListener(this);
		backTabLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		lin_sort_fake.setOnClickListener(this);
		lin_hold_fake.setOnClickListener(this);
		lin_back_fake.setOnClickListener(this);
		rel_warn_fake.setOnClickListener(this);
		image_warn_close_fake.setOnClickListener(this);
	}

	/**
	 * 初始化 View
	 */
	@SuppressLint("InflateParams")
	private void findViews() {
		// The footer shows a loading text while more pages remain. Scrolling to it triggers the
		// next page in onScroll.
		loadingFooter = (LinearLayout) View.inflate(activity, R.layout.loading_tiem, null);
		loadingText = (TextView) loadingFooter.findViewById(R.id.loading);

		// 添加底部View
		list.addFooterView(loadingFooter, null, false);

		createEmptyView();
	}

	private void createEmptyView() {
		emptyView = new EmptyView(activity);
	}

	/**
	 * 初始化风险公告横条
	 */
	private void initWarnBanner() {
		warnLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_mine_warn, null);
		warnLayout.setOnClickListener(this);

		warnRootLayout = (LinearLayout) warnLayout.findViewById(R.id.layout_mine_warn_root);
		// The banner stays hidden until requestCurrentApiInfo supplies a message.
		warnRootLayout.setVisibility(View.GONE);

		warnText = (TextView) warnLayout.findViewById(R.id.text_warn);

		warnCloseImage = (ImageView) warnLayout.findViewById(R.id.image_warn_close);
		warnCloseImage.setOnClickListener(this);

		list.addHeaderView(warnLayout);

		// 添加间隔
		spacerView = new LinearLayout(this);
		spacerView.setLayoutParams(
				new AbsListView.LayoutParams(-1, Tools.getPixelFByDip(activity, 9.0F)));
		// Passed as not selectable, so the spacer header does not react to taps.
		list.addHeaderView(spacerView, null, false);
	}

	/**
	 * 获取接口信息
	 */
	private void requestCurrentApiInfo() {
		CFProductService.getInstance().getCurrentApiInfo(new CFServiceListener() {

			@Override
			public void onRequestComplete(CFBaseResponse response) {
				handleCurrentApiInfo((CFCurrentApiInfoResponse) response);
			}

			public void handleCurrentApiInfo(CFCurrentApiInfoResponse response) {
				// A non-empty jump URL is stored as the tag of both banner copies. onClick treats
				// a URL starting with "update", in any case, as an app update check instead of a
				// web page.
				if (response.isSuccess() && response.getData() != null) {
					if (StringUtil.isNotEmpty(response.getData().getJumpUrl())) {
						String webUrl = response.getData().getJumpUrl();
						warnLayout.setTag(webUrl);
						rel_warn_fake.setTag(webUrl);
					}
					if (StringUtil.isNotEmpty(response.getData().getMessage())) {
						warnShown = true;
						warnText.setText(response.getData().getMessage());
						text_warn_fake.setText(response.getData().getMessage());
					}
				}
				// Runs even when the call fails, so a failed request leaves the banner hidden.
				updateWarnVisibility();
			}
		});
	}

	private void updateWarnVisibility() {
		if (warnShown) {
			if (warnRootLayout != null) {
				warnRootLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (warnRootLayout != null) {
				warnRootLayout.setVisibility(View.GONE);
			}
		}
	}

	private void updateSortVisibility() {
		// Sorting is offered only on the hold tab, and only while that tab has orders to sort.
		if (currentTab == 1) {
			if (visibleOrders.isEmpty()) {
				sortLayout.setVisibility(View.GONE);
				lin_sort_fake.setVisibility(View.GONE);
			} else {
				sortLayout.setVisibility(View.VISIBLE);
				lin_sort_fake.setVisibility(View.VISIBLE);
			}
		} else {
			sortLayout.setVisibility(View.GONE);
			lin_sort_fake.setVisibility(View.GONE);
		}
	}

	private void updateTabColors() {
		holdTabText.setTextColor(getResources().getColor(R.color.b2_666));
		backTabText.setTextColor(getResources().getColor(R.color.b2_666));
		holdTabImage.setVisibility(View.INVISIBLE);
		backTabImage.setVisibility(View.INVISIBLE);
		tab_hold_fake.setTextColor(getResources().getColor(R.color.b2_666));
		tab_back_fake.setTextColor(getResources().getColor(R.color.b2_666));
		image_hold_fake.setVisibility(View.INVISIBLE);
		image_back_fake.setVisibility(View.INVISIBLE);
		// Both tabs are first reset to grey and unmarked. Tab 0 therefore leaves both grey.
		if (currentTab == 1) {
			holdTabText.setTextColor(getResources().getColor(R.color.text_color_blue_selected));
			holdTabImage.setVisibility(View.VISIBLE);
			tab_hold_fake.setTextColor(getResources().getColor(R.color.text_color_blue_selected));
			image_hold_fake.setVisibility(View.VISIBLE);
		} else if (currentTab == 2) {
			backTabText.setTextColor(getResources().getColor(R.color.text_color_blue_selected));
			backTabImage.setVisibility(View.VISIBLE);
			tab_back_fake.setTextColor(getResources().getColor(R.color.text_color_blue_selected));
			image_back_fake.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载数据
	 *
	 * @param sortType 0 下单时间排序，1 到期时间排序
	 * @param page     页码
	 * @param pageSize 每页条数
	 * @param tab      1 持有中，2 已回款
	 */
	private void loadOrders(int sortType, final int page, int pageSize, final int tab) {
		// Only one order request runs at a time. A second call for the same tab and sort only
		// stops the spinners and is dropped, so the caller does not get a retry. A call for
		// another tab or sort replaces the running one.
		if (loading && tab == loadingTab && sortType == loadingSortType) {
			dismissLoading();
			refreshView.stopRefresh();
			return;
		} else {
			loading = true;
			loadingTab = tab;
			loadingSortType = sortType;
		}
		final int generation = ++loadGeneration;

		// Keeps updateEmptyState from acting on this tab until the response arrives.
		loadStates[tab] = 0;

		CFOrderListParam params = new CFOrderListParam(sortType, null, tab, page, pageSize);
		CFProductService.getInstance().getOrderList(params, new CFServiceListener() {

			@Override
			public void onRequestComplete(CFBaseResponse response) {
				handleOrderList((CFOrderListResponse) response);
			}

			public void handleOrderList(CFOrderListResponse response) {
				if (generation != loadGeneration) {
					return;
				}
				loading = false;

				if (response.isSuccess()) {
					loadStates[tab] = 2;
					// A first page clears the tab's extra orders and refreshes the summary header.
					// Later pages leave both untouched.
					if (page == 1) {
						hkOrders[tab] = null;
						hkOrderRefs[tab] = null;
						newHkOrders[tab] = null;
						newHkOrderRefs[tab] = null;
						if (response.getData() != null) {
							// 金额汇总
							showInvestAssets(response.getData().getInvest());
						}
					}
					// Because && binds tighter than ||, extra orders are read from the first page
					// under order-time sort, and from every page under expiry-time sort. A later
					// page can therefore replace the extra orders kept from page 1.
					if (page == 1 && sortType == 0 || sortType == 1) {
						hkOrders[tab] = response.getData() != null ? response.getData().getHkOrder() : null;
						if (hkOrders[tab] != null) {
							hkOrderRefs[tab] = new CFHKOrderRef(hkOrders[tab]);
							loadStates[tab] = 1;
						}
						newHkOrders[tab] = response.getData() != null ? response.getData().getNewHkOrder()
								: null;
						if (newHkOrders[tab] != null) {
							newHkOrderRefs[tab] = new CFHKOrderRef(newHkOrders[tab]);
							loadStates[tab] = 1;
						}
					}

					// A response without data is treated as an empty page.
					List<CFOrderInfo> orderList = response.getData() == null ? new ArrayList<CFOrderInfo>()
							: response.getData().getOrders();
					List<CFOrderInfoRef> orderListRef = new ArrayList<CFOrderInfoRef>();
					for (int i = 0; i < orderList.size(); i++) {
						orderListRef.add(new CFOrderInfoRef(orderList.get(i)));
					}
					if (tab == 0) {
						if (page > 1) {
							firstTabOrders.addAll(orderList);
							firstTabOrderRefs.addAll(orderListRef);
						} else {
							// A first page replaces the tab's lists with new ones. Later pages
							// append, so page 2 of the hold tab adds its 10 orders after the first
							// 10.
							firstTabOrders = orderList;
							firstTabOrderRefs = orderListRef;
						}
					} else if (tab == 1) {
						if (page > 1) {
							holdOrders.addAll(orderList);
							holdOrderRefs.addAll(orderListRef);
						} else {
							holdOrders = orderList;
							holdOrderRefs = orderListRef;
							// 存储待支付订单号
							List<String> orderIds = new ArrayList<String>();
							for (CFOrderInfo orderInfo : holdOrders) {
								if (orderInfo.getOrderStatus() == 0) {
									orderIds.add(orderInfo.getOrderId());
								}
							}
							UserPreferences.getInstance().save("nopay_orders",
									JsonSerializer.getInstance().serialize(orderIds));
						}
					} else if (tab == 2) {
						if (page > 1) {
							withdrawOrders.addAll(orderList);
							withdrawOrderRefs.addAll(orderListRef);
						} else {
							withdrawOrders = orderList;
							withdrawOrderRefs = orderListRef;
						}
					}

					// With 3 total pages, loading page 1 sets hasMorePages and moves pageNumbers
					// to 2, so the next scroll loads page 2. After page 3 the flag is false and
					// the number stays 3.
					if (response.getData() == null || page >= response.getData().getTotalPage()) {
						hasMorePages[tab] = false;
					} else {
						hasMorePages[tab] = true;
						pageNumbers[tab]++;
					}

					// A non-empty page marks the tab as having content even when no extra orders
					// came back.
					if (orderList.size() > 0) {
						loadStates[tab] = 1;
					}

					refreshList(true);// 刷新视图

					updateSortVisibility();
				} else {
					loadStates[tab] = 3;
					errorMessage = response.getRetdesc();
					refreshList(false);
				}

				// Runs on success too. It alerts only for failures: on an empty list, or on a
				// failed later page.
				updateEmptyState(true);// 调用失败时弹出提示

				// 延迟更新待付款订单
				if (handler != null && hasUnpaidOrders() && tab == 1) {
					handler.removeMessages(I_LOAD_PAY_TIME_COUNTDOWN);
					handler.sendEmptyMessageDelayed(I_LOAD_PAY_TIME_COUNTDOWN, 1000);
				}
			}

		});
	}

	/**
	 * 设置投资额度明细
	 */
	private void showInvestAssets(CFInvestOrderAssets data) {
		if (data != null) {
			// 资产总额
			totalMoneyText.setText(NumberUtil.getDisplayNumberFraction2(data.getTotal()));
			// 昨日收益
			yesterdayIncomeText.setText(NumberUtil.getDisplayNumberFraction2(data.getTodayInterest()));
			// 累计收益
			totalIncomeText.setText(NumberUtil.getDisplayNumberFraction2(data.getTotalInterest()));
			if (data.getRedeemedAmountMonthly() > 0) {
				// 赎回金额
				assetCalendarText.setText("该月共"
						+ NumberUtil.getDisplayNumberFraction2(data.getRedeemedAmountMonthly()) + "元赎回");
			} else {
				assetCalendarText.setText("");
			}
		}
	}

	/**
	 * 显示查看关闭订单提示
	 */
	private void showClosedOrdersTip() {
		CFAccountInfo accountInfo = UserPreferences.getInstance()
				.getAccountInfo(UserSessionManager.getInstance().getAccountId2());
		// The tip is shown once per account. The flag is saved right away, so even a tip cut short
		// by leaving the screen is not repeated.
		boolean entered = accountInfo != null ? accountInfo.isMineFinanceEntered() : false;
		if (!entered) {
			closedOrdersView = LayoutInflater.from(this).inflate(R.layout.popupwindow_mine_finance, null);
			LinearLayout linearLayout = (LinearLayout) closedOrdersView
					.findViewById(R.id.lin_see_closed_orders);
			TextView textView = (TextView) closedOrdersView.findViewById(R.id.see_closed_orders);
			linearLayout.setBackgroundResource(R.drawable.bg_white_popup_window);
			textView.setTextColor(getResources().getColor(R.color.b1_333));
			textView.setText("点这里，查看关闭订单");
			textView.setOnClickListener(null);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					-2, -2);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.setMargins(0, Tools.getPixelByDip(this, 30), 0, 0);
			closedOrdersView.setLayoutParams(params);

			// The tip is added 200 ms after this call and removed at 5200 ms, so it stays about
			// five seconds. onDestroy cancels both posts if they are still pending.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					refreshView.addView(closedOrdersView);
				}
			}, 200);

			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					refreshView.removeView(closedOrdersView);
				}
			}, 5200);

			if (accountInfo == null) {
				accountInfo = new CFAccountInfo();
			}
			accountInfo.setMineFinanceEntered(true);
			UserPreferences.getInstance().saveAccountInfo(UserSessionManager.getInstance().getAccountId2(),
					accountInfo);
		}
	}

	private void reloadOrders() {
		// Uses the stored page number, which a successful page has already advanced. This makes it
		// the next-page load used by onScroll.
		loadOrders(orderByOrderTime ? 0 : 1, pageNumbers[currentTab], 10, currentTab);
	}

	private boolean hasUnpaidOrders() {
		for (CFOrderInfo orderInfo : holdOrders) {
			if (orderInfo.getOrderStatus() == 0) {
				return true;
			}
		}
		return false;
	}

	public void countDownPayTime(CFOrderInfo orderInfo) {
		orderInfo.setPayRemainTime(orderInfo.getPayRemainTime() - 1000);
	}

	/**
	 * Resetting to page 1 makes the response replace the tab's lists instead of appending to them.
	 */
	public void reloadCurrentTab() {
		pageNumbers[currentTab] = 1;
		loadOrders(orderByOrderTime ? 0 : 1, pageNumbers[currentTab], 10, currentTab);
	}

	private void cancelOrder(CFOrderInfo order) {
		CFProductService.getInstance().cancelOrder(order.getOrderId(), new CFServiceListener() {

			@Override
			public void onRequestComplete(CFBaseResponse response) {
				handleCancelResult((CFCancelOrderResponse) response);
			}

			public void handleCancelResult(CFCancelOrderResponse response) {
				if (response.isSuccess()) {

				}
			}
		});
	}

	/**
	 * 无数据时更新视图
	 *
	 * @param showToast 显示错误信息提示
	 */
	private void updateEmptyState(boolean showToast) {
		// Does nothing while the current tab's request is pending (state 0). Otherwise it first
		// removes the empty footer so it is never added twice.
		if (loadStates[currentTab] != 0) {
			list.removeFooterView(emptyView);
			dismissLoading();
			// The empty view is skipped when the tab has content or the adapter still holds items,
			// for example a failed later page under a list that is already shown.
			if (loadStates[currentTab] == 1 || orderAdapter.getCount() != 0) {

			} else {
				list.addFooterView(emptyView, "emptyView", true);
				// A loaded but empty tab offers a link to buy products. Any other state, such as a
				// failure, offers a reload that starts again from page 1.
				if (loadStates[currentTab] == 2) {
					emptyView.setEmptyIcon(R.drawable.blank_box);
					emptyView.setEmptyText("空空如也");
					emptyView.setText_reload("我要买理财");
					emptyView.showReloadButton(true, new OnClickListener() {

						@Override
						public void onClick(View v) {
							openCreditorPage();
						}
					});
				} else {
					if (showToast) {
						showAlertMessage(errorMessage);
					}
					emptyView.setEmptyIcon(R.drawable.blank_net);
					emptyView.setEmptyText(errorMessage);
					emptyView.setText_reload("重新加载");
					emptyView.showReloadButton(true, new OnClickListener() {

						@Override
						public void onClick(View v) {
							showLoading();
							pageNumbers[currentTab] = 1;
							loadOrders(orderByOrderTime ? 0 : 1, pageNumbers[currentTab], 10, currentTab);
						}
					});
				}
			}

			// A failed load-more still alerts even though earlier pages stay on screen, because
			// pageNumbers was advanced past 1.
			if (loadStates[currentTab] == 3 && pageNumbers[currentTab] > 1 && showToast) {
				showAlertMessage(errorMessage);
			}
		}
	}

	/**
	 * 更新订单列表显示
	 *
	 * @param refreshData 是否刷新列表数据
	 */
	private void refreshList(boolean refreshData) {
		// While a request is in flight the list is left as it is. The response calls this again
		// once loading has been cleared.
		if (!loading) {
			refreshView.stopRefresh();

			if (refreshData) {
				fillVisibleOrders();
				notePayImage.setVisibility(View.GONE);
				note_pay_fake.setVisibility(View.GONE);
				// The unpaid marker on the hold tab depends only on the first hold order being in
				// status 0.
				if (!holdOrders.isEmpty()) {
					CFOrderInfo order = holdOrders.get(0);
					if (order.getOrderStatus() == 0) {
						notePayImage.setVisibility(View.VISIBLE);
						note_pay_fake.setVisibility(View.VISIBLE);
					}
				}

				// The adapter receives the visible orders, then the current tab's two extra
				// orders, each with the current sort flag.
				orderAdapter.setOrders(visibleOrderRefs);
				orderAdapter.addHkOrder(orderByOrderTime, hkOrderRefs[currentTab]);
				orderAdapter.addHkOrder(orderByOrderTime, newHkOrderRefs[currentTab]);
				orderAdapter.notifyDataSetChanged();

				list.removeFooterView(loadingFooter);
				// The footer is removed and re-added only when more pages remain, so it never
				// appears twice or after the last page.
				if (hasMorePages[currentTab]) {
					list.addFooterView(loadingFooter, null, false);
					loadingText.setText(getResources().getString(R.string.loading));

				}
			}
		}
	}

	private void fillVisibleOrders() {
		visibleOrders.clear();
		visibleOrderRefs.clear();
		if (currentTab == 0) {
			visibleOrders.addAll(firstTabOrders);
			visibleOrderRefs.addAll(firstTabOrderRefs);
		} else if (currentTab == 1) {
			visibleOrders.addAll(holdOrders);
			visibleOrderRefs.addAll(holdOrderRefs);
		} else if (currentTab == 2) {
			visibleOrders.addAll(withdrawOrders);
			visibleOrderRefs.addAll(withdrawOrderRefs);
		}
	}

	// 释放 Handler
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears pending countdown ticks and the tip's add and remove posts. The null handler then
		// makes late order responses skip the countdown restart.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		unregisterEventBus();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == holdTabLayout || v == lin_hold_fake) {// 持有中
			MobileAnalysis.onEvent("cl_hold_orderlist");
			currentTab = 1;
			switchTab();
		} else if (v == backTabLayout || v == lin_back_fake) {// 已回款
			MobileAnalysis.onEvent("cl_withdraw_orderlist");
			currentTab = 2;
			switchTab();
		} else if (v == titleBar.getRightImage()) {// 关闭订单
			showClosedOrdersPopup(v);
		} else if (v == warnLayout || v == rel_warn_fake) {// 风险提示
			if (v.getTag() != null) {
				String webUrl = (String) v.getTag();
				// The tag is the jump URL set by requestCurrentApiInfo. A view without a tag does
				// nothing.
				if (webUrl.toLowerCase().startsWith("update")) {
					AppUpdateHelper.checkUpdate(this, false);
				} else {
					BundleUtil.startWeb(activity, webUrl, null);
				}
			}
		} else if (v == warnCloseImage || v == image_warn_close_fake) {
			// Clearing warnShown also stops onScroll from showing the bound banner copy again.
			warnShown = false;
			warnRootLayout.setVisibility(View.GONE);
			rel_warn_fake.setVisibility(View.GONE);
		} else if (v == titleBar.getLeftImageView()) {
			onBackPressed();
		} else if (v == headFinanceView) {
		} else if (v == assetCalendarLayout) {
			startActivity(new Intent(activity, FinanceCalendarActivity.class));
		} else if (v == financeTipsImage) {
			Intent assetLockintent = new Intent(activity, ExplainActivtiy.class);
			assetLockintent.putExtra("pagetype", "financeAmountInfo");
			startActivity(assetLockintent);
		} else if (v == sortLayout || v == lin_sort_fake) {// 排序
			showSortPopup(v);
		}
	}

	private void setSortByOrderTime(boolean orderTime) {
		// Only changes the flag and labels. The caller's following load uses the new sort.
		orderByOrderTime = orderTime;
		if (orderTime) {
			sortTypeText.setText("下单时间排序");
			sort_type_text_fake.setText("下单时间排序");
		} else {
			sortTypeText.setText("到期时间排序");
			sort_type_text_fake.setText("到期时间排序");
		}
	}

	/**
	 * 显示关闭订单
	 *
	 * @param anchorView 弹窗锚点
	 */
	private void showClosedOrdersPopup(View anchorView) {
		// Removes the first-visit tip if it is still showing, so it does not overlap the popup.
		refreshView.removeView(closedOrdersView);
		View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_mine_finance, null);
		LinearLayout linearLayout = (LinearLayout) popupView.findViewById(R.id.lin_see_closed_orders);
		TextView textView = (TextView) popupView.findViewById(R.id.see_closed_orders);
		linearLayout.setBackgroundResource(R.drawable.bg_black_popup_window);
		textView.setTextColor(getResources().getColor(R.color.white));
		textView.setText("查看已关闭订单");
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ClosedOrdersActivity.class);
				startActivity(intent);
				closedOrdersPopup.dismiss();
			}
		});

		// The PopupWindow is created once and reused on later calls. The negative offsets move it
		// 73 dp left and 10 dp up from the anchor.
		if (closedOrdersPopup == null) {
			closedOrdersPopup = new PopupWindow(popupView, -2, -2, true);
			closedOrdersPopup.setTouchable(true);
			closedOrdersPopup.setBackgroundDrawable(new ColorDrawable());
		}
		closedOrdersPopup.showAsDropDown(anchorView, Tools.getPixelByDip(this, -73),
				Tools.getPixelByDip(this, -10));
	}

	/**
	 * 显示排序
	 *
	 * @param anchorView 弹窗锚点
	 */
	private void showSortPopup(View anchorView) {
		View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_order_sort, null);
		TextView itemOrderTime = (TextView) popupView.findViewById(R.id.sort_order_time);
		TextView itemExpireTime = (TextView) popupView.findViewById(R.id.sort_expire_time);
		// The arrow points up while the popup is open, and the dismiss listener turns it back
		// down.
		sortArrow.setImageResource(R.drawable.arrow_sort_up);
		arrow_sort_fake.setImageResource(R.drawable.arrow_sort_up);
		itemOrderTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				MobileAnalysis.onEvent("cl_sort_ordertime_orderlist");
				// Only a change of sort does anything. It clears the hold lists and the current
				// tab's extra orders, redraws the emptied list, and reloads page 1 with sortType
				// 0. Sorting is shown only on the hold tab, so these are the hold tab's lists.
				if (!orderByOrderTime) {
					sortTypeText.setText("下单时间排序");
					sort_type_text_fake.setText("下单时间排序");
					orderByOrderTime = true;
					sortArrow.setImageResource(R.drawable.arrow_sort_down);
					arrow_sort_fake.setImageResource(R.drawable.arrow_sort_down);
					holdOrders.clear();
					holdOrderRefs.clear();
					hkOrders[currentTab] = null;
					hkOrderRefs[currentTab] = null;
					newHkOrders[currentTab] = null;
					newHkOrderRefs[currentTab] = null;
					hasMorePages[currentTab] = false;
					list.removeFooterView(loadingFooter);
					refreshList(true);
					showLoading();
					pageNumbers[currentTab] = 1;
					loadOrders(0, pageNumbers[currentTab], 10, currentTab);
					list.setSelection(0);
				}
				sortPopup.dismiss();
			}
		});
		itemExpireTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				MobileAnalysis.onEvent("cl_sort_endtime_orderlist");
				// Mirror of the order-time choice: it clears the same state and reloads page 1
				// with sortType 1.
				if (orderByOrderTime) {
					sortTypeText.setText("到期时间排序");
					sort_type_text_fake.setText("到期时间排序");
					orderByOrderTime = false;
					sortArrow.setImageResource(R.drawable.arrow_sort_down);
					arrow_sort_fake.setImageResource(R.drawable.arrow_sort_down);
					holdOrders.clear();
					holdOrderRefs.clear();
					hkOrders[currentTab] = null;
					hkOrderRefs[currentTab] = null;
					newHkOrders[currentTab] = null;
					newHkOrderRefs[currentTab] = null;
					hasMorePages[currentTab] = false;
					list.removeFooterView(loadingFooter);
					refreshList(true);
					showLoading();
					pageNumbers[currentTab] = 1;
					loadOrders(1, pageNumbers[currentTab], 10, currentTab);
					list.setSelection(0);
				}
				sortPopup.dismiss();
			}
		});

		if (sortPopup == null) {
			sortPopup = new PopupWindow(popupView, -2, -2, true);
			sortPopup.setTouchable(true);
			sortPopup.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					sortArrow.setImageResource(R.drawable.arrow_sort_down);
					arrow_sort_fake.setImageResource(R.drawable.arrow_sort_down);
				}
			});
			sortPopup.setBackgroundDrawable(new ColorDrawable());
		}

		TextView order_time_view = (TextView) sortPopup.getContentView()
				.findViewById(R.id.sort_order_time);
		TextView expire_time_view = (TextView) sortPopup.getContentView()
				.findViewById(R.id.sort_expire_time);
		// The selected sort is shown in blue and the other in grey, applied to the popup's own
		// content view.
		if (!orderByOrderTime) {
			order_time_view.setTextColor(getResources().getColor(R.color.b2_666));
			expire_time_view.setTextColor(getResources().getColor(R.color.a2_blue));
		} else {
			order_time_view.setTextColor(getResources().getColor(R.color.a2_blue));
			expire_time_view.setTextColor(getResources().getColor(R.color.b2_666));
		}
		sortPopup.showAsDropDown(anchorView, Tools.getPixelByDip(this, -20),
				Tools.getPixelByDip(this, -10));
	}

	/**
	 * 标签切换检查刷新
	 */
	private void switchTab() {
		// Cached lists of the new tab are shown at once. A request is made only when the tab has
		// no orders and no extra orders yet, and it uses that tab's stored page number.
		if (lastTab != currentTab) {
			visibleOrders.clear();
			visibleOrderRefs.clear();
			if (currentTab == 0) {
				visibleOrders.addAll(firstTabOrders);
				visibleOrderRefs.addAll(firstTabOrderRefs);
			} else if (currentTab == 1) {
				visibleOrders.addAll(holdOrders);
				visibleOrderRefs.addAll(holdOrderRefs);
			} else if (currentTab == 2) {
				visibleOrders.addAll(withdrawOrders);
				visibleOrderRefs.addAll(withdrawOrderRefs);
			}

			updateSortVisibility();

			refreshList(true);

			updateEmptyState(false);

			if (visibleOrders.isEmpty() && hkOrders[currentTab] == null && newHkOrders[currentTab] == null) {
				showLoading();
				loadOrders(orderByOrderTime ? 0 : 1, pageNumbers[currentTab], 10, currentTab);
			}
			lastTab = currentTab;
		}

		// Runs even when the tab did not change, keeping the highlight in step with currentTab.
		updateTabColors();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than a successful login with code 4097 closes the screen, because the
		// layout was never built.
		if (requestCode != 4097 || resultCode != Activity.RESULT_OK) {
			finish();
		} else {
			initLayout();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Subscribe
	public void onEventMainThread(E_EventBusType eventType) {
		// A cancelled order or a request to refresh the order list reloads the current tab from
		// page 1.
		switch (eventType) {
			case EVENT_CANCEL_ORDER:
			case EVENT_REFRESH_ORDER_LIST:
				reloadCurrentTab();
				break;
		}
	}

	@Override
	public void onRefresh(RefreshableView refreshableView) {

		// Pull-to-refresh reloads page 1. refreshList stops the spinner when the response arrives,
		// or loadOrders stops it if the request is a duplicate.
		reloadCurrentTab();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 在底行时自动加载
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// onScroll fires repeatedly at the bottom. Repeated next-page requests for the same tab
		// and sort are dropped by the loading guard in loadOrders.
		if (ListScrollHelper.isAtBottom(view)) {
			if (hasMorePages[currentTab]) {
				reloadOrders();
			}
		}
		// The bound tab bar appears once the asset summary header has scrolled past the top. The
		// bound banner follows it only while the warning has not been closed.
		ac_myfinance_tab_fake.setVisibility(firstVisibleItem >= 1 ? View.VISIBLE : View.GONE);
		if (warnShown)
			rel_warn_fake.setVisibility(firstVisibleItem >= 1 ? View.VISIBLE : View.GONE);

	}

}
