/*
 * Shows a pull-to-refresh product list whose header holds a banner fragment, an exclusive-product
 * fragment and a fast-invest strip. Pull-to-refresh, resume, EventBus messages and a staleness
 * check all reload through loadProducts, and its loading flag keeps requests from overlapping.
 * requestProductList stores the returned CFProductListPage in productPage, which feeds both the
 * list adapter and the fast-invest items. Two seconds after onActivityCreated a live channel is
 * opened through AnalysisFacade. Its CreditorSubsriberEvent messages either force a full reload or
 * write progress values into the cached page in place. EventBus registration follows the view's
 * lifetime, and the channel is handed to the background in onPause and reopened in onResume.
 */
package com.galmerex.android.biz.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.common.async_http.CFBaseResponse;
import com.common.config.AppConfig;
import com.common.data.CFBaseRequestData;
import com.common.json.JsonSerializer;
import com.common.util.AlertMessage;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.banner.BannerFragment;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.home.exclusive.ExclusiveProductFragment;
import com.galmerex.android.common.model.config.ConMainCreditor;
import com.galmerex.android.common.model.eventtype.BannerRefreshEvent;
import com.galmerex.android.common.model.eventtype.CreditorSubsriberEvent;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.model.eventtype.ExclusiveRefreshEvent;
import com.galmerex.android.common.model.eventtype.unpaid.FinanceSelectedEvent;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.PinnedHeaderListView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.push.pushcenter.PushHelper;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProductListDetail;
import com.galmerex.android.service.model.CFProductListPage;
import com.galmerex.android.service.model.CFProductListTransfer;
import com.galmerex.android.service.model.CFProductsByPeriod;
import com.galmerex.android.service.response.CFProductListResponse;
import com.galmerex.android.service.serviceother.model.CFProductSocketData;
import com.galmerex.android.service.serviceother.model.CFProductSocketDetail;
import com.galmerex.android.service.serviceother.response.CFProductSocketResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AnalysisFacade;
import unnamed.ListBottomEventListener;
import unnamed.PageTracker;
import unnamed.ProductListAdapter;
import unnamed.ProductRefreshManager;
import unnamed.RapidInvestmentLayout;

/**
 * Implements RefreshListener, so pulls on the RefreshableView registered with REFRESH_ID arrive in
 * onRefresh.
 */
public class TabCreditorFragment extends BaseFragment implements RefreshableView.RefreshListener {
    private BannerFragment bannerFragment;
    private ExclusiveProductFragment exclusiveProductFragment;
    /**
     * This is three minutes (180 × 1000 ms). A list that already has items is reloaded on resume
     * or on a tab revisit only when at least this long has passed since the last successful
     * reload.
     */
    private static final int MIN_REFRESH_TIME_INTERVAL = 180 * 1000;
    /**
     * Id handed to setRefreshListener together with this listener.
     */
    private final int REFRESH_ID = 23;
    private RefreshableView refreshableView;
    private PinnedHeaderListView listView;
    private ProductListAdapter productAdapter;
    private RapidInvestmentLayout fastInvestAdapter;
    private EmptyView emptyView;
    private int pageSize = 20;
    /**
     * Starts as an empty page and is replaced by each successful response. Live progress updates
     * also change it in place. Both the adapter and the fast-invest strip read from it.
     */
    private CFProductListPage productPage = new CFProductListPage();
    private LinearLayout rapidInvestRootLayout;
    private LinearLayout rapidInvestLayout;
    /**
     * True from the moment a request is sent until its response arrives. loadProducts and
     * updateListView do nothing while it is set, and onRefresh can clear it early.
     */
    private boolean loading;
    /**
     * Time of the last successful reload in milliseconds. Because it starts at 0, the first
     * staleness check always passes. Failed requests leave it untouched, so the next check tries
     * again.
     */
    private long lastRefreshTime;
    private ConMainCreditor mainCreditor;
    /**
     * Set by onPause and cleared by onResume. Only the delayed first connection in
     * onActivityCreated reads it.
     */
    private boolean paused;
    /**
     * Becomes true after the first successful response. From then on, a failed request keeps the
     * existing list instead of replacing it with the error view.
     */
    private boolean hasLoadedData = false;
    /**
     * Set by the delayed task in onActivityCreated. Until then, onResume and onPause neither
     * connect nor hand off the live channel.
     */
    private boolean initialLoadDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0; createContentView inflates fragment_list_product itself.
        return 0;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The global text config supplies the label shown under the pull-to-refresh indicator.
        mainCreditor = AppManager.getGlobalText().getMainCreditor();
        final View layout = LayoutInflater.from(activity)
                .inflate(R.layout.fragment_list_product, container, false);

        refreshableView = (RefreshableView) layout.findViewById(R.id.refreshview);
        refreshableView.setRefreshEnabled(true);
        refreshableView.setExtraInfoText(true, mainCreditor.getPullRefreshText());
        refreshableView.setRefreshListener(this, REFRESH_ID);

        emptyView = (EmptyView) layout.findViewById(R.id.emptyView);

        listView = (PinnedHeaderListView) layout.findViewById(R.id.list);
        final View productListItemHeaderLayout = LayoutInflater.from(activity)
                .inflate(R.layout.product_list_item_header, listView, false);
        // The item header layout is pinned at the top of the list with a 0 dp offset. The scroll
        // listener installed next keeps it in step with the scroll position.
        listView.setPinnedHeader(productListItemHeaderLayout, Tools.getPixelByDip(activity, 0));

        // The list header must be in place before the adapter is set, so addListHeader runs
        // first. That method needs listView to exist already.
        initScrollListener();

        addListHeader();

        addFooterView();
        // The adapter starts empty, so the first onResume sees isEmpty() and triggers the first
        // load.
        productAdapter = new ProductListAdapter(activity, "理财");
        listView.setAdapter(productAdapter);
        return layout;
    }

    @SuppressLint("InflateParams")
    private void addListHeader() {
        final LinearLayout headerView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.header_product_list, null);
        // The cast requires the hosting activity to be a MainActivity. Its fragment manager places
        // the banner and exclusive fragments into the containers named by these ids.
        MainActivity mainActivity = (MainActivity) activity;
        // Banner position 3 and product type 610 are the same values that postBannerRefresh and
        // postExclusiveRefresh later post in their EventBus events.
        addBannerFragment(mainActivity.getSupportFragmentManager(), R.id.creditor_banner_layout, 3);
        addExclusiveFragment(mainActivity.getSupportFragmentManager(), R.id.creditor_exclusive_product_layout, 610);
        rapidInvestRootLayout = (LinearLayout) headerView.findViewById(R.id.creditor_rapid_investment_root_layout);
        rapidInvestLayout = (LinearLayout) headerView.findViewById(R.id.creditor_rapid_investment_layout);
        listView.addHeaderView(headerView);
        // setOnClickListener marks a view clickable even when the listener is null, so taps land
        // on the header view itself.
        headerView.setOnClickListener(null);
    }

    /**
     * Removes any banner fragment added earlier before adding a new one, so repeated calls keep a
     * single banner in the container. With a null manager nothing happens, and bannerFragment
     * keeps its old value. Both commits use commitAllowingStateLoss, so they do not throw when the
     * activity state has already been saved.
     */
    private void addBannerFragment(FragmentManager fragmentManager, @IdRes int containerViewId, int bannerPos) {
        if (fragmentManager != null) {
            if (bannerFragment != null) {
                fragmentManager.beginTransaction().remove(bannerFragment).commitAllowingStateLoss();
            }
            bannerFragment = BannerFragment.newInstance(bannerPos, "TabCreditorFragment");
            fragmentManager.beginTransaction().add(containerViewId, bannerFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Creates an exclusive-product fragment for the given type and adds it to the container. The
     * field then points to this newest instance, which the response handler disables after empty
     * or failed loads.
     */
    private void addExclusiveFragment(FragmentManager fragmentManager, @IdRes int containerViewId, int productType) {
        if (fragmentManager != null) {
            exclusiveProductFragment = ExclusiveProductFragment.newInstance(productType, "TabCreditorFragment");
            fragmentManager.beginTransaction().add(containerViewId, exclusiveProductFragment).commitAllowingStateLoss();
        }
    }

    private void addFooterView() {
        listView.addFooterView(new View(activity));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // new Handler() binds to the calling thread's looper, so the task runs on the main thread
        // 2000 ms later. If the fragment is paused at that moment the connection is skipped, but
        // initialLoadDone is still set, so the next onResume connects instead.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!initialLoadDone) {
                    if (!paused) {
                        connectSocket();
                    }
                    initialLoadDone = true;
                }
            }
        }, 2000);
    }

    private boolean isLoading() {
        return loading;
    }

    /**
     * Stops the pull indicator and, when reload is true, rebinds the adapter to productPage. While
     * a request is still in flight it returns without touching the indicator.
     */
    private void updateListView(boolean reload) {
        if (isLoading()) {
            return;
        }
        refreshableView.stopRefresh();
        if (reload) {
            productAdapter.bindPage(productPage);
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every reload enters here. While a request is in flight, this only stops the pull indicator.
     * Otherwise it asks the banner and exclusive fragments to refresh over EventBus, then requests
     * the product list, passing the reload flag on to the response handler.
     */
    private void loadProducts(boolean reload) {
        if (isLoading()) {
            refreshableView.stopRefresh();
            return;
        }
        postBannerRefresh();
        postExclusiveRefresh();
        requestProductList(reload);
    }

    private void requestProductList(final boolean reload) {
        // Set before sending and cleared first thing in the callback, so a response of either kind
        // opens loadProducts again.
        loading = true;
        CFProductService.getInstance().getProductList(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleProductListResponse((CFProductListResponse) response);
            }

            public void handleProductListResponse(CFProductListResponse response) {
                loading = false;

                if (response.isSuccess()) {
                    if (reload) {
                        // Only reloads stamp the refresh time that refreshIfStale compares
                        // against.
                        lastRefreshTime = System.currentTimeMillis();
                        productPage = null;
                    }
                    productPage = response.getData();
                    // The page counts as empty when it is null, or when all six of these period
                    // groups are null. && binds tighter than ||, so a null page alone is enough.
                    // For example, a page whose only non-null group is longProducts is shown
                    // normally.
                    if (productPage == null ||
                            productPage.getCurrentProducts() == null &&
                                    productPage.getShortProducts() == null &&
                                    productPage.getMediumProducts() == null &&
                                    productPage.getLongProducts() == null &&
                                    productPage.getSupplyProducts() == null &&
                                    productPage.getBankProducts() == null) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEmptyText("暂时没有产品列表哦~");
                        emptyView.setEmptyIcon(R.drawable.blank_box);
                        emptyView.showReloadButton(false, null);
                        // With no products, the banner is marked not resumed and the exclusive
                        // fragment stops refreshing.
                        bannerFragment.setResumed(false);
                        exclusiveProductFragment.setRefreshEnabled(false);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    // Even an empty page counts as loaded, so later failures keep this state
                    // rather than showing the network error view.
                    hasLoadedData = true;
                    updateFastInvestView();
                    // loading was cleared at the top of the handler, so this call stops the pull
                    // indicator and rebinds the adapter to the new page.
                    updateListView(true);
                } else {
                    // The error text pops up only during a pull the user started. Otherwise a
                    // failure stays silent unless no data has ever loaded; in that case the error
                    // view with a reload button covers the list.
                    if (refreshableView.isRefreshing() && response != null) {
                        AlertMessage.show(activity, response.getRetdesc());
                    }
                    if (!hasLoadedData) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEmptyText(response.getRetdesc());
                        emptyView.setEmptyIcon(R.drawable.blank_net);
                        emptyView.showReloadButton(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The reload button restarts the pull-to-refresh, the same path a
                                // user pull takes.
                                refreshableView.startRefresh();
                            }
                        });
                    }
                    // Passing false stops the indicator but leaves the adapter bound to the old
                    // page.
                    updateListView(false);
                    bannerFragment.setResumed(false);
                    exclusiveProductFragment.setRefreshEnabled(false);
                }
            }
        });
    }

    /**
     * Shows the fast-invest strip when at least one group yields an item, and hides it otherwise.
     * The RapidInvestmentLayout is created once and reused; each call gives it the fresh items and
     * renders them into rapidInvestLayout.
     */
    private void updateFastInvestView() {
        List<RapidInvestmentLayout.InvestmentItem> investmentItems = buildFastInvestItems();
        if (investmentItems.size() > 0) {
            rapidInvestRootLayout.setVisibility(View.VISIBLE);
            if (!hasFastInvestAdapter()) {
                fastInvestAdapter = new RapidInvestmentLayout(activity) {
                    @Override
                    protected void onTermSelected(int term) {
                        HashMap map = new HashMap();
                        switch (term) {
                            case 609:
                                map.put("p0", 3);
                                break;
                            case 610:
                                map.put("p0", 2);
                                break;
                            case 611:
                                map.put("p0", 1);
                                break;
                        }
                        MobileAnalysis.onEvent("cl_product_fastinvest", map);
                    }
                };
            }
            fastInvestAdapter.setItems(investmentItems);
            fastInvestAdapter.render(rapidInvestLayout);
        } else {
            rapidInvestRootLayout.setVisibility(View.GONE);
        }
    }

    private boolean hasFastInvestAdapter() {
        return fastInvestAdapter != null;
    }

    private List<RapidInvestmentLayout.InvestmentItem> buildFastInvestItems() {
        // Returns an empty list when there is no page.
        List<RapidInvestmentLayout.InvestmentItem> investmentItems = new ArrayList<RapidInvestmentLayout.InvestmentItem>();
        if (productPage == null) {
            return investmentItems;
        }
        CFProductsByPeriod longProducts = productPage.getLongProducts();
        CFProductsByPeriod mediumProducts = productPage.getMediumProducts();
        CFProductsByPeriod shortProducts = productPage.getShortProducts();
        CFProductsByPeriod supplyProducts = productPage.getSupplyProducts();
        CFProductsByPeriod bankProducts = productPage.getBankProducts();
        CFProductListTransfer transferProducts = productPage.getTransferProducts();

        // Groups are added in a fixed order: long, medium, short, transfer, supply, bank, each
        // tagged with its own term code, so the strip shows at most six items in that order. A
        // group is included when it is non-null and either rate bound is above 0. For example,
        // lower 0 and upper 0 is skipped, while lower 0 and upper 8 is kept.
        if (longProducts != null && (longProducts.getProfitRateLower() > 0 || longProducts.getProfitRateUpper() > 0)) {
            RapidInvestmentLayout.InvestmentItem longInvestItem = new RapidInvestmentLayout.InvestmentItem(
                    longProducts.getProfitRateLower(),
                    longProducts.getProfitRateUpper(),
                    611);
            investmentItems.add(longInvestItem);
        }
        if (mediumProducts != null && (mediumProducts.getProfitRateLower() > 0 || mediumProducts.getProfitRateUpper() > 0)) {
            RapidInvestmentLayout.InvestmentItem mediumInvestItem = new RapidInvestmentLayout.InvestmentItem(
                    mediumProducts.getProfitRateLower(),
                    mediumProducts.getProfitRateUpper(),
                    610);
            investmentItems.add(mediumInvestItem);
        }
        if (shortProducts != null && (shortProducts.getProfitRateLower() > 0 || shortProducts.getProfitRateUpper() > 0)) {
            RapidInvestmentLayout.InvestmentItem shortInvestItem = new RapidInvestmentLayout.InvestmentItem(
                    shortProducts.getProfitRateLower(),
                    shortProducts.getProfitRateUpper(),
                    609);
            investmentItems.add(shortInvestItem);
        }
        // Transfer products come from a CFProductListTransfer rather than a CFProductsByPeriod but
        // are tested the same way. The empty-page check in the response handler does not look at
        // them.
        if (transferProducts != null && (transferProducts.getProfitRateLower() > 0 || transferProducts.getProfitRateUpper() > 0)) {
            RapidInvestmentLayout.InvestmentItem transferInvestItem = new RapidInvestmentLayout.InvestmentItem(
                    transferProducts.getProfitRateLower(),
                    transferProducts.getProfitRateUpper(),
                    614);
            investmentItems.add(transferInvestItem);
        }
        if (supplyProducts != null && (supplyProducts.getProfitRateLower() > 0 || supplyProducts.getProfitRateUpper() > 0)) {
            RapidInvestmentLayout.InvestmentItem supplyInvestItem = new RapidInvestmentLayout.InvestmentItem(
                    supplyProducts.getProfitRateLower(),
                    supplyProducts.getProfitRateUpper(),
                    613);
            investmentItems.add(supplyInvestItem);
        }
        if (bankProducts != null && (bankProducts.getProfitRateLower() > 0 || bankProducts.getProfitRateUpper() > 0)) {
            RapidInvestmentLayout.InvestmentItem bankInvestItem = new RapidInvestmentLayout.InvestmentItem(
                    bankProducts.getProfitRateLower(),
                    bankProducts.getProfitRateUpper(),
                    612);
            investmentItems.add(bankInvestItem);
        }
        return investmentItems;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty adapter means nothing has been shown yet, so it loads at once. Otherwise it
        // reloads only once MIN_REFRESH_TIME_INTERVAL has passed.
        if (productAdapter.isEmpty()) {
            loadProducts(true);
        } else {
            refreshIfStale();
        }
        // Reconnects only after the delayed first connection has run.
        if (initialLoadDone) {
            connectSocket();
        }
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches onResume: the channel is handed to the background only once the first connection
        // attempt has been made.
        if (initialLoadDone) {
            disconnectSocket();
        }
        paused = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracking and the selection event are skipped until activityCreated is set. Tab index 1
        // is the same page index this fragment answers to in onEventMainThread(Integer).
        if (activityCreated) {
            PageTracker.trackTab(isVisibleToUser, 1, 0);
            if (isVisibleToUser) {
                EventBus.getDefault().post(new FinanceSelectedEvent(1));
            }
        }
    }

    @Override
    public void onRefresh(final RefreshableView view) {
        // When a request is already in flight, the pull is cancelled and loading is cleared. The
        // next pull then sends a new request even though the earlier response has not arrived.
        if (!isLoading()) {
            loadProducts(true);
        } else {
            loading = false;
            view.stopRefresh();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(String chatResult) {
        // Only this exact message triggers a reload; other strings posted on EventBus are ignored.
        if ("refreshproductlist".equals(chatResult)) {
            loadProducts(true);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(Integer visitPageIndex) {
        // Page index 1 is this tab. Revisiting it follows the same rule as onResume: load if
        // empty, otherwise refresh if stale.
        if (1 == visitPageIndex) {
            if (productAdapter.isEmpty()) {
                loadProducts(true);
            } else {
                refreshIfStale();
            }
        }
    }

    private void refreshIfStale() {
        // Example: after a reload 120000 ms ago nothing happens; at 180000 ms or more a full
        // reload starts. While lastRefreshTime is still 0, the difference is the whole clock
        // value, so it reloads.
        if (System.currentTimeMillis() - lastRefreshTime >= MIN_REFRESH_TIME_INTERVAL) {
            loadProducts(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewInflated(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        // Subscriptions last from view inflation until onViewDestroyed, so events posted while the
        // fragment has no view are not delivered here.
        registerEventBus();
    }

    @Override
    protected void onViewDestroyed() {
        unregisterEventBus();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(E_EventBusType type) {
        switch (type) {
            // When the network comes back the channel reconnects, whatever the state of paused or
            // initialLoadDone.
            case EVENT_MAIN_NETWORK_AVALIBLE:
                connectSocket();
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(CreditorSubsriberEvent event) {
        // The event carries a JSON string; a null or empty string is ignored, and so is a parsed
        // response with null data.
        String deserializeResult = event.result;
        if (!TextUtils.isEmpty(deserializeResult)) {
            CFProductSocketResponse response = JsonSerializer.getInstance().deserialize(deserializeResult, CFProductSocketResponse.class);
            if (response != null && response.getData() != null) {
                CFProductSocketData socketData = response.getData();
                // isProductAdded is compared against the string "true". A new product forces a
                // full reload from the server. Otherwise progress changes are written into the
                // cached page and the adapter is rebound without a request.
                if ("true".equals(socketData.getIsProductAdded())) {
                    loadProducts(true);
                } else {
                    List<CFProductSocketDetail> progressedProducts = socketData.getProgressedProducts();
                    // Updates are dropped when there is no cached page to write into.
                    if (progressedProducts != null && !progressedProducts.isEmpty() && productPage != null) {
                        applyProgressUpdates(productPage, progressedProducts);
                        productAdapter.bindPage(productPage);
                        productAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Each update is tried against the short, long and supply groups in that order, stopping at
     * the first match. Other groups are not searched, so an id found only in them is left
     * unchanged.
     */
    private void applyProgressUpdates(CFProductListPage productPage, List<CFProductSocketDetail> progressUpdates) {
        for (CFProductSocketDetail progressedProduct : progressUpdates) {
            if (updateProgressIfMatched(productPage.getShortProducts(), progressedProduct)) {
                continue;
            }
            if (updateProgressIfMatched(productPage.getLongProducts(), progressedProduct)) {
                continue;
            }
            updateProgressIfMatched(productPage.getSupplyProducts(), progressedProduct);
        }
    }

    /**
     * Sets progress on the first item whose id equals the update's id and returns true. It returns
     * false for a null group, a null or empty list, or a null update or update id. The progress
     * string goes through Double.parseDouble, which throws on a null or non-numeric value.
     */
    private boolean updateProgressIfMatched(CFProductsByPeriod productsByPeriod, CFProductSocketDetail progressedProduct) {
        if (productsByPeriod == null) {
            return false;
        }
        List<CFProductListDetail> productList = productsByPeriod.getProductList();
        if (productList == null || productList.isEmpty() || progressedProduct == null || progressedProduct.getId() == null) {
            return false;
        }
        for (CFProductListDetail productListDetail : productList) {
            if (productListDetail.getId() != null && progressedProduct.getId().equals(productListDetail.getId())) {
                productListDetail.setProgress(Double.parseDouble(progressedProduct.getProgress()));
                return true;
            }
        }
        return false;
    }

    /**
     * Gathers the device id, socket product code, application context and push alias and passes
     * them to AnalysisFacade.dispatch. It then calls sendPending, and finally passes the refresh
     * cache and listener from ProductRefreshManager to dispatchRequest, in that order each time.
     */
    private void connectSocket() {
        String deviceId = CFBaseRequestData.getDeviceId();
        int productCode = AppConfig.SOCKET_PRODUCT_CODE;
        Context applicationContext = activity.getApplicationContext();
        String userToken = PushHelper.getInstance().getPackageAlias(AppManager.getInstance().getApplication());
        AnalysisFacade.getInstance().dispatch(applicationContext, productCode, userToken, deviceId);
        AnalysisFacade.getInstance().sendPending();
        AnalysisFacade.getInstance().dispatchRequest(ProductRefreshManager.getInstance().getRefreshCache(),
                ProductRefreshManager.getInstance().getRefreshListener());
    }

    /**
     * Hands the connection over to AnalysisFacade for the background; onResume later calls
     * connectSocket again.
     */
    private void disconnectSocket() {
        AnalysisFacade.getInstance().saveForBackground();
    }

    private void postBannerRefresh() {
        BannerRefreshEvent bannerRefreshEvent = new BannerRefreshEvent(3);
        EventBus.getDefault().post(bannerRefreshEvent);
    }

    private void postExclusiveRefresh() {
        EventBus.getDefault().post(new ExclusiveRefreshEvent(610));
    }

    /**
     * Extends ListBottomEventListener, built with the list and an event name. It also keeps the
     * pinned header in step with scrolling once the header layouts exist.
     */
    private void initScrollListener() {
        listView.setOnScrollListener(new ListBottomEventListener(this.listView, "op_scroll_bottom_productlist") {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Example: firstVisibleItem 3 becomes product position 2, and 0 gives -1 while the
                // list header is still visible.
                if (view instanceof PinnedHeaderListView && null != rapidInvestRootLayout) {
                    // the list header occupies the first position
                    ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem - 1);
                }
            }
        });
    }
}
