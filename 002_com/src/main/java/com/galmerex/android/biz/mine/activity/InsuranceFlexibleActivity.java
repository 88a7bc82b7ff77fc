/*
 * Shows one flexible insurance order: a header with product name, profit, held amount and transfer
 * buttons, and a list of transfer-in records (type "2") and transfer-out records (type "1"). The
 * two record types share one adapter and one footer. getCustomContentView inflates and binds the
 * views, then initData reads the intent extras and starts the detail request and the first page of
 * in records. Network callbacks write their results into the activity's fields and redraw.
 * Scrolling fades the title, shows a floating tab row and loads further pages, while
 * pull-to-refresh reloads the detail and the current tab's first page; one loading flag lets only
 * one flow request run at a time.
 */
package com.galmerex.android.biz.mine.activity;

import com.galmerex.android.service.response.CFHKOrderPageDetailResponse;
import com.galmerex.android.service.response.CFHKOrderDetailResponse;
import com.galmerex.android.service.CFBaseService;
import android.view.ViewGroup;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.model.EventWatcher;
import com.common.util.AppUtils;
import unnamed.ListScrollHelper;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.buy.activity.BuyFlexActivity;
import com.galmerex.android.biz.buy.activity.ConfirmInsuranceActivtiy;
import com.galmerex.android.biz.creditor.activity.InsuranceProductDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.CircleRefreshView;
import com.galmerex.android.common.widget.view.CustomZoomListView;
import com.galmerex.android.service.model.CFHKOrderDetail;
import com.galmerex.android.service.model.CFHKOrderPageDetailResult;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import com.galmerex.android.biz.mine.adapter.InOutRecordAdapter;
import unnamed.FlowRequest;
import unnamed.ApiManager;
import unnamed.PolicyQueryRequest;
import com.galmerex.android.app.UserSessionManager;

public class InsuranceFlexibleActivity extends BaseActivity {

    //region UI Views
    
    @Override
    @SuppressLint("InflateParams")
    protected View getCustomContentView() {
        
        // context must be set before inflating, because initListView and initFooter inflate with
        // it.
        context = this;
        
        View view = LayoutInflater.from(context).inflate(R.layout.activity_insurance_flexible, null, false);
        // Order matters: initListView creates listView and the header and floating tab views,
        // which initFooter (adds a footer to listView) and bindClickListeners (sets listeners on
        // those tabs) depend on; calling them earlier would use null fields.
        initListView(view);
        initFooter();
        bindTitleViews(view);
        bindClickListeners();
        return view;
    }
    
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView titleName;
    private LinearLayout statusWrapper;
    private TextView statusText;
    private LinearLayout suggestionLayout;
    private TextView suggestionText;
    private ImageView suggestionClose;
    private TextView inOutNotText;
    private LinearLayout inOutLayout;
    private TextView inButton;
    private TextView outButton;
    private TextView productNameText;
    private TextView profitText;
    private TextView profitSeeText;
    private TextView holdMoneyText;
    private TextView todayProfitText;
    private LinearLayout policyDetailLayout;
    private TextView policyDetailText;
    private TextView policyDetailHint;
    
    private LinearLayout headerLayout;
    CustomZoomListView listView;
    
    /**
     * The in/out tabs exist twice, in the list header and in the floating row inOutFlow, and
     * selectInTab/selectOutTab always style both copies the same way.
     */
    private TextView headerTabIn;
    private ImageView headerImageIn;
    private TextView headerTabOut;
    private ImageView headerImageOut;
    
    private LinearLayout loadingView;
    private TextView loadingText;
    private ImageView loadingFrame;
    
    private Context context;
    
    private TextView flowTabIn;
    private ImageView flowImageIn;
    private TextView flowTabOut;
    private ImageView flowImageOut;
    private LinearLayout inOutFlow;
    private InOutRecordAdapter adapter;
    
    private String productId;
    private String orderId;
    private String productName;
    private String productStatus;
    /**
     * True from onStart until onStop.
     */
    public boolean active = true;
    @Bind(R.id.btn_close)
    TextView btn_close;
    @Bind(R.id.sure_to_get)
    TextView sure_to_get;
    @Bind(R.id.tab_in)
    TextView tab_in;
    @Bind(R.id.tab_out)
    TextView tab_out;
    
    /**
     * Pull-to-refresh head whose body height ListRefreshCallback scales while the list is pulled
     * down.
     */
    CircleRefreshView refreshView;
    
    //endregion
    
    //region UI Binding
    
    private void bindTitleViews(View view) {
        titleLayout = (RelativeLayout) view.findViewById(R.id.flexible_title);
        backButton = (ImageView) view.findViewById(R.id.flexible_back);
        titleName = (TextView) view.findViewById(R.id.title_name);
        statusWrapper = (LinearLayout) view.findViewById(R.id.status_wrapper);
        statusText = (TextView) view.findViewById(R.id.status);
        suggestionLayout = (LinearLayout) view.findViewById(R.id.suggestion_down);
        suggestionText = (TextView) view.findViewById(R.id.suggestion_down_text);
        suggestionClose = (ImageView) view.findViewById(R.id.suggestion_down_close);
        inOutNotText = (TextView) view.findViewById(R.id.in_out_not);
        inOutLayout = (LinearLayout) view.findViewById(R.id.in_out);
        inButton = (TextView) view.findViewById(R.id.in);
        outButton = (TextView) view.findViewById(R.id.out);
        refreshView = (CircleRefreshView) view.findViewById(R.id.circle_refresh);
        productNameText = (TextView) view.findViewById(R.id.product_name);
        profitText = (TextView) view.findViewById(R.id.profit);
        profitSeeText = (TextView) view.findViewById(R.id.txt_profit_see);
        holdMoneyText = (TextView) view.findViewById(R.id.hold_money);
        todayProfitText = (TextView) view.findViewById(R.id.today_profit);
        policyDetailLayout = (LinearLayout) view.findViewById(R.id.policy_detail);
        policyDetailText = (TextView) view.findViewById(R.id.policy_detail_text);
        policyDetailHint = (TextView) view.findViewById(R.id.policy_detail_hint);
    }
    
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        productNameText.setOnClickListener(this);
        profitSeeText.setOnClickListener(this);
        policyDetailLayout.setOnClickListener(this);
        suggestionClose.setOnClickListener(this);
        inButton.setOnClickListener(this);
        outButton.setOnClickListener(this);
        headerTabIn.setOnClickListener(this);
        headerTabOut.setOnClickListener(this);
        flowTabIn.setOnClickListener(this);
        flowTabOut.setOnClickListener(this);
    }
    
    /**
     * Each branch compares view identity against a bound field; after local handling the click is
     * always passed on to the base class.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            handleBack();
        } else if (v == productNameText) {
            Intent intent = new Intent(this, InsuranceProductDetailActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("productId", productId);
            startActivity(intent);
        } else if (v == profitSeeText) {
            EventWatcher.addActionEvent("AC_WDLCHShou");
            Intent intent = new Intent(this, DailyIncomeActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("product_type", 2);
            startActivity(intent);
        } else if (v == policyDetailLayout) {
            EventWatcher.addActionEvent("AC_WDLCHDan");
            // confirmPending is set by updateDetailView when the insured person's confirm status
            // is 0 and cleared by EVENT_VISIT_SUCCESS; while it is set, the policy row opens the
            // confirmation screen with the policy value instead of the policy detail screen.
            if (confirmPending) {
                Intent intent = new Intent(this, ConfirmInsuranceActivtiy.class);
                intent.putExtra("pagetype", "insurance_flex_first_confirm");
                intent.putExtra("isFromFlexible", true);
                intent.putExtra("orderIdFlexible", orderId);
                // orderDetail stays null until the first successful detail response, so a click
                // before that sends only the order id.
                if (orderDetail != null) {
                    intent.putExtra("policyNo", orderDetail.getPolicyNo());
                    intent.putExtra("orderStatus", orderDetail.getOrderStatus());
                    intent.putExtra("personDetail", orderDetail.getPersonDetail());
                    intent.putExtra("amountFlexible", orderDetail.getPolicyValue());
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PolicyDetailActivity.class);
                intent.putExtra("type", 2);
                if (orderDetail != null) {
                    intent.putExtra("policyNo", orderDetail.getPolicyNo());
                    intent.putExtra("orderStatus", orderDetail.getOrderStatus());
                    intent.putExtra("personDetail", orderDetail.getPersonDetail());
                }
                startActivity(intent);
            }
        } else if (v == headerTabIn || v == flowTabIn) {
            EventWatcher.addActionEvent("AC_WDLCHRuJi");
            // flowType records which tab is showing; refreshData, onListScroll and
            // FlowListCallback read it to pick the in or out list.
            flowType = "2";
            selectInTab();
        } else if (v == headerTabOut || v == flowTabOut) {
            EventWatcher.addActionEvent("AC_WDLCHChuJi");
            flowType = "1";
            selectOutTab();
        } else if (v == inButton) {
            EventWatcher.addActionEvent("AC_WDLCHRu");
            Intent intent = new Intent(this, BuyFlexActivity.class);
            intent.putExtra("productId", productId);
            startActivity(intent);
        } else if (v == outButton) {
            EventWatcher.addActionEvent("AC_WDLCHChu");
            Intent intent = new Intent(this, OutApplyActivity.class);
            intent.putExtra("productId", productId);
            intent.putExtra("productName", productName);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (v == suggestionClose) {
            suggestionLayout.setVisibility(View.GONE);
        } else if (v == titleBar.getLeftImageView()) {
            onBackPressed();
        }
        super.onClick(v);
    }
    
    //endregion
    
    //region Tab Selection
    
    private void selectInTab() {
        headerTabIn.setTextColor(getResources().getColor(R.color.text_color_dark_blue));
        headerImageIn.setVisibility(View.VISIBLE);
        flowTabIn.setTextColor(getResources().getColor(R.color.text_color_dark_blue));
        flowImageIn.setVisibility(View.VISIBLE);
        headerTabOut.setTextColor(getResources().getColor(R.color.text_color_black));
        headerImageOut.setVisibility(View.INVISIBLE);
        flowTabOut.setTextColor(getResources().getColor(R.color.text_color_black));
        flowImageOut.setVisibility(View.INVISIBLE);
        // Redraws at once with whatever this tab has cached and only fetches when nothing is
        // loaded yet, so switching tabs back and forth does not refetch; if another request is in
        // flight, loadFlow drops this one and FlowListCallback starts it afterwards.
        refreshFlowList("2");
        if (inList.size() <= 0) {
            loadFlow("2");
        }
    }
    
    private void selectOutTab() {
        headerTabIn.setTextColor(getResources().getColor(R.color.text_color_black));
        headerImageIn.setVisibility(View.INVISIBLE);
        flowTabIn.setTextColor(getResources().getColor(R.color.text_color_black));
        flowImageIn.setVisibility(View.INVISIBLE);
        headerTabOut.setTextColor(getResources().getColor(R.color.text_color_dark_blue));
        headerImageOut.setVisibility(View.VISIBLE);
        flowTabOut.setTextColor(getResources().getColor(R.color.text_color_dark_blue));
        flowImageOut.setVisibility(View.VISIBLE);
        refreshFlowList("1");
        if (outList.size() <= 0) {
            loadFlow("1");
        }
    }
    
    //endregion

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in initData.
        unregisterEventBus();
        unregisterNetworkReceiver();
        super.onDestroy();
    }
    
    private boolean confirmPending = false;
    @Subscribe
    public void onEventMainThread(E_EventBusType type) {
        switch (type) {
            case EVENT_VISIT_SUCCESS:
                confirmPending = false;
                policyDetailText.setVisibility(View.GONE);
                policyDetailHint.setVisibility(View.GONE);
                break;
        }
    }
    
    @Override
    protected void onStop() {
        active = false;
        super.onStop();
    }
    
    @Override
    protected void onStart() {
        active = true;
        super.onStart();
    }
    
    //region Initialization
    
    double totalInCount;
    double totalOutCount;
    
    ArrayList<CFHKOrderPageDetailResult> inList = new ArrayList<>();
    ArrayList<CFHKOrderPageDetailResult> outList = new ArrayList<>();
    private ArrayList<CFHKOrderPageDetailResult> cachedList = new ArrayList<>();
    
    /**
     * Starts at "2" to match the first loadFlow("2") in initData.
     */
    private String flowType = "2";
    /**
     * Next page to request for each tab, starting at 1; FlowListCallback increments it after every
     * successful page, and a response for page 1 replaces the list instead of appending.
     */
    int inPage = 1;
    int outPage = 1;
    
    private int titleHeight = 0;
    /**
     * Scroll offset at which the floating tab row appears, recomputed on every scroll by
     * updateTitleAlpha.
     */
    private int flowThreshold = 0;
    private int headerHeight = 0;
    /**
     * Natural height of the refresh head, measured once in initRefreshView, used as the base for
     * zoom scaling.
     */
    int headHeight;
    
    private CFHKOrderPageDetailResult placeholderItem = null;
    /**
     * True while a flow request is outstanding; set in loadFlow and cleared first in
     * FlowListCallback.
     */
    boolean loading = false;
    
    private boolean scrolledDownIn = false;
    /**
     * Each flag becomes true once its tab's list has more rows than fit on screen and is never
     * reset; from then on, a fully loaded list shows the "no more" footer instead of no footer.
     */
    private boolean inScrolledDown = false;
    private boolean outScrolledDown = false;
    
    @Override
    protected int getLayoutId() {
        // Returning 0 implies the layout comes from getCustomContentView instead of a resource id.
        return 0;
    }
    
    @Override
    protected boolean shouldShowTitleBar(TitleBar bar) {
        // No base title bar; the layout's own title fades in through updateTitleAlpha.
        return false;
    }
    
    @Override
    protected void initData(Bundle b) {
        // readIntentExtras must run before initStatusView, loadDetail and loadFlow, which read
        // productName and productId; the showLoading below is undone by dismissLoading in
        // whichever callback returns.
        registerEventBus();
        registerNetworkReceiver();
        initRefreshView();
        readIntentExtras();
        initStatusView();
        initRefreshListener();
        showLoading();
        loadDetail();
        loadFlow("2");
    }
    
    private void readIntentExtras() {
        Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
        orderId = intent.getStringExtra("orderId");
        productName = intent.getStringExtra("productName");
        productStatus = intent.getStringExtra("productStatus");
        // fromList defaults to true when the extra is absent, so back then simply finishes.
        fromList = intent.getBooleanExtra("fromList", true);
    }
    
    private void initRefreshView() {
        // Uses listView and refreshView, which are bound in getCustomContentView.
        listView.setCircleRefreshView(refreshView);
        // An UNSPECIFIED measure gives the head's natural height before layout, when getHeight
        // would still be 0.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        refreshView.measure(widthMeasureSpec, heightMeasureSpec);
        headHeight = refreshView.getMeasuredHeight();
        
        placeholderItem = new CFHKOrderPageDetailResult();
        placeholderItem.setAmount("0");
        
        cachedList.clear();
        for (CFHKOrderPageDetailResult i : inList) {
            cachedList.add(i);
        }
    }
    
    private void initFooter() {
        // The footer is added non-selectable here, then removed and re-added by updateFooter and
        // showEmptyFooter as the list state changes.
        loadingView = (LinearLayout) View.inflate(context, R.layout.loading_tiem, null);
        loadingText = (TextView) loadingView.findViewById(R.id.loading);
        loadingFrame = (ImageView) loadingView.findViewById(R.id.loading_frame);
        listView.addFooterView(loadingView, null, false);
    }
    
    @SuppressLint("InflateParams")
    private void initListView(View view) {
        listView = (CustomZoomListView) view.findViewById(R.id.list);
        headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.flexible_head_item, null);
        listView.addHeaderView(headerLayout);
        listView.setOnListViewScrollListener(new ListScrollCallback(this));
        headerTabIn = (TextView) headerLayout.findViewById(R.id.tab_in);
        headerImageIn = (ImageView) headerLayout.findViewById(R.id.image_in);
        headerTabOut = (TextView) headerLayout.findViewById(R.id.tab_out);
        headerImageOut = (ImageView) headerLayout.findViewById(R.id.image_out);
        inOutFlow = (LinearLayout) view.findViewById(R.id.in_out_flow);
        // The floating row reuses the header's ids, so lookups go through in_out_flow to reach the
        // second copy and not the first match in the root view.
        flowTabIn = (TextView) view.findViewById(R.id.in_out_flow).findViewById(R.id.tab_in);
        flowImageIn = (ImageView) view.findViewById(R.id.in_out_flow).findViewById(R.id.image_in);
        flowTabOut = (TextView) view.findViewById(R.id.in_out_flow).findViewById(R.id.tab_out);
        flowImageOut = (ImageView) view.findViewById(R.id.in_out_flow).findViewById(R.id.image_out);
        // One adapter serves both tabs; refreshFlowList swaps its records and type.
        adapter = new InOutRecordAdapter(context);
        listView.setAdapter(adapter);
    }
    
    /**
     * titleHeight is read once, as soon as it is non-zero, while headerHeight is re-read on each
     * call. Example: header 600, zoom 0, title 100, in/out row 80 gives a threshold of 420, so the
     * floating tabs show from a scroll offset of 420 on.
     */
    final void updateTitleAlpha() {
        int scrollY = listView.getScrollYOnScrll();
        if (titleHeight == 0) {
            titleHeight = titleLayout.getHeight();
        }
        headerHeight = headerLayout.getHeight();
        flowThreshold = headerHeight + listView.getHeadHeightZoom() - titleHeight - inOutLayout.getHeight();
        
        if (scrollY >= flowThreshold) {
            inOutFlow.setVisibility(View.VISIBLE);
        } else {
            inOutFlow.setVisibility(View.GONE);
        }
        
        // Fading starts at 1.5 title heights and spans two more; with title 100 and scrollY 250,
        // alpha = (250 - 150) / 200 = 0.5.
        if (scrollY > titleHeight * 1.5) {
            float alpha = (float) ((scrollY - titleHeight * 1.5) * 1.0 / (titleHeight * 2));
            titleLayout.setAlpha(alpha);
            titleName.setAlpha(alpha);
        } else {
            titleLayout.setAlpha(0);
            titleName.setAlpha(0);
        }
    }
    
    private void initRefreshListener() {
        listView.setOnCustomListRefreshListener(new ListRefreshCallback(this));
    }
    
    /**
     * Only the current tab's page is reset to 1, so its next response replaces the list while the
     * other tab keeps its cached pages; if a flow request is already running, loadFlow just ends
     * the refresh animation.
     */
    final void refreshData() {
        loadDetail();
        if ("2".equals(flowType)) {
            inPage = 1;
        } else {
            outPage = 1;
        }
        loadFlow(flowType);
    }
    
    public void onScrollStateChanged(int scrollState) {
    }

    //endregion
    
    //region Data Loading

    /**
     * Order detail model
     */
    CFHKOrderDetail orderDetail;
    
    private void loadDetail() {
        // productId comes from the intent, and the account id and token come from the current user
        // session.
        PolicyQueryRequest request = new PolicyQueryRequest(productId, UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken());
        ApiManager.getInstance().send(request, new PolicyQueryCallback(this));
    }

    /**
     * Refresh detail data
     */
    final void updateDetailView() {
        // Does nothing before the first successful detail response.
        if (orderDetail != null) {
            productNameText.setText(orderDetail.getProductName());
            titleName.setText(orderDetail.getProductName());
            profitText.setText(AppUtils.formatMoney(orderDetail.getAlreadyReturnAmount()));
            holdMoneyText.setText(AppUtils.formatMoney(orderDetail.getPolicyValue()));
            if (0 == orderDetail.getDisplayAmount()) {
                profitSeeText.setVisibility(View.GONE);
            } else {
                profitSeeText.setVisibility(View.VISIBLE);
            }
            
            // Notice codes: msg_1 replaces the buttons with notice text; msg_2 and msg_3 show the
            // banner and disable both buttons; any other notice hides the banner and disables only
            // transfer-out when the policy value is 0.
            if ("order_detail_msg_1".equals(orderDetail.getNotice())) {
                inOutLayout.setVisibility(View.INVISIBLE);
                inOutNotText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderDetail.getNoticeDesc())) {
                    // An empty description keeps the text already in the view.
                    inOutNotText.setText(orderDetail.getNoticeDesc());
                }
                suggestionLayout.setVisibility(View.GONE);
            } else {
                inOutLayout.setVisibility(View.VISIBLE);
                inOutNotText.setVisibility(View.INVISIBLE);
                
                // Buttons are re-enabled first so that a disable from an earlier refresh does not
                // remain once the notice changes.
                inButton.setEnabled(true);
                outButton.setEnabled(true);
                
                if ("order_detail_msg_2".equals(orderDetail.getNotice())) {
                    suggestionLayout.setVisibility(View.VISIBLE);
                    suggestionText.setText(orderDetail.getNoticeDesc());
                    inButton.setEnabled(false);
                    outButton.setEnabled(false);
                } else if ("order_detail_msg_3".equals(orderDetail.getNotice())) {
                    suggestionLayout.setVisibility(View.VISIBLE);
                    suggestionText.setText(orderDetail.getNoticeDesc());
                    inButton.setEnabled(false);
                    outButton.setEnabled(false);
                } else {
                    suggestionLayout.setVisibility(View.GONE);
                    if (0 == orderDetail.getPolicyValue()) {
                        outButton.setEnabled(false);
                    }
                }
            }
            
            // A missing person detail counts as already confirmed.
            if (orderDetail.getPersonDetail() != null && orderDetail.getPersonDetail().getConfirmStatus() == 0) {
                confirmPending = true;
                policyDetailText.setVisibility(View.VISIBLE);
                policyDetailHint.setVisibility(View.VISIBLE);
            } else {
                confirmPending = false;
                policyDetailText.setVisibility(View.GONE);
                policyDetailHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Init status view
     */
    private void initStatusView() {
        // Fills the status tag and name from intent extras so the header is not blank before the
        // detail arrives; updateDetailView later overwrites the name.
        if ("1".equals(productStatus)) {
            statusText.setText("认购中");
            statusWrapper.setBackgroundResource(R.drawable.bg_state_tag1);
        } else if ("2".equals(productStatus)) {
        }
        productNameText.setText(productName);
        titleName.setText(productName);
    }

    /**
     * Update today's profit
     */
    final void updateTodayProfit() {
        // Order status "1" forces today's profit to 0.00, hides the daily-profit link and sets the
        // subscribing tag; "2" shows the server amount; any other status leaves the text
        // unchanged.
        if (orderDetail != null) {
            String orderStatus = orderDetail.getOrderStatus();
            if ("1".equals(orderStatus)) {
                profitSeeText.setVisibility(View.GONE);
                statusText.setText("认购中");
                statusWrapper.setBackgroundResource(R.drawable.bg_state_tag1);
                todayProfitText.setText("0.00");
            } else if ("2".equals(orderStatus)) {
                todayProfitText.setText(AppUtils.formatMoney(orderDetail.getTodayReturnAmount()));
            }
        }
    }
    
    /**
     * Types other than "1" and "2" do nothing. For an empty list, updateFooter gets hasMore false,
     * then showEmptyFooter replaces the footer with the no-records text.
     */
    final void refreshFlowList(String type) {
        if ("2".equals(type)) {
            adapter.setRecords(inList);
            adapter.setType("2");
            adapter.notifyDataSetChanged();
            updateFooter(hasMoreIn(), inScrolledDown);
            if (inList.size() <= 0) {
                showEmptyFooter("2");
            }
        } else if ("1".equals(type)) {
            adapter.setRecords(outList);
            adapter.setType("1");
            adapter.notifyDataSetChanged();
            updateFooter(hasMoreOut(), outScrolledDown);
            if (outList.size() <= 0) {
                showEmptyFooter("1");
            }
        }
    }
    
    private boolean hasMoreIn() {
        // Example: 20 loaded of 45 gives true, 45 of 45 gives false, and an empty list gives
        // false, so an empty tab shows the empty footer instead of a spinner and never pages on
        // scroll.
        return inList.size() != 0 && inList.size() < totalInCount;
    }
    
    private boolean hasMoreOut() {
        return outList.size() != 0 && outList.size() < totalOutCount;
    }
    
    private void loadFlow(String type) {
        // When a request is pending, this call is dropped and only the pull-to-refresh indicator
        // is ended.
        if (loading) {
            listView.finishRefresh();
        } else {
            loading = true;
            FlowRequest request;
            if ("2".equals(type)) {
                // Arguments are the page number as a string, the flow type, productId, the session
                // token and the account id.
                request = new FlowRequest(String.valueOf(inPage), "2", productId, UserSessionManager.getInstance().getToken(), UserSessionManager.getInstance().getAccountId2());
            } else {
                request = new FlowRequest(String.valueOf(outPage), "1", productId, UserSessionManager.getInstance().getToken(), UserSessionManager.getInstance().getAccountId2());
            }
            ApiManager.getInstance().send(request, new FlowListCallback(this, type));
        }
    }
    
    private void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // These flags only ever go from false to true, once the list content exceeds what is
        // visible.
        if (totalItemCount > visibleItemCount && !scrolledDownIn) {
            scrolledDownIn = true;
        }
        if (flowType.equals("2")) {
            if (totalItemCount > visibleItemCount && !inScrolledDown) {
                inScrolledDown = true;
            }
        } else {
            if (totalItemCount > visibleItemCount && !outScrolledDown) {
                outScrolledDown = true;
            }
        }
        
        if (flowType.equals("2")) {
            // Repeated onScroll calls while at the bottom are absorbed by the loading guard in
            // loadFlow.
            if (ListScrollHelper.isAtBottom(view) && hasMoreIn()) {
                loadFlow("2");
            }
        } else {
            if (ListScrollHelper.isAtBottom(view) && hasMoreOut()) {
                loadFlow("1");
            }
        }
    }
    
    private void updateFooter(boolean hasMore, boolean scrolledDown) {
        // Removing first keeps the footer from being added twice; when there is neither more data
        // nor a scrolled list, the footer stays removed.
        listView.removeFooterView(loadingView);
        if (hasMore) {
            listView.addFooterView(loadingView, null, false);
            loadingFrame.setVisibility(View.VISIBLE);
            ((AnimationDrawable) loadingFrame.getDrawable()).start();
            loadingText.setText("正在努力加载中…");
        } else if (scrolledDown) {
            listView.addFooterView(loadingView, null, false);
            loadingFrame.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingFrame.getDrawable();
            // Resets the animation to its first frame before stopping it.
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
            loadingText.setText("没有更多啦~");
        }
    }

    /**
     * Show empty flow footer
     */
    private void showEmptyFooter(String type) {
        // Always shows the footer, whatever the scroll state, with text chosen by type.
        listView.removeFooterView(loadingView);
        listView.addFooterView(loadingView, null, false);
        loadingFrame.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingFrame.getDrawable();
        animationDrawable.selectDrawable(0);
        animationDrawable.stop();
        if ("2".equals(type)) {
            loadingText.setText("暂无转入记录");
        } else {
            loadingText.setText("暂无转出记录");
        }
    }

    private boolean fromList = false;
    
    /**
     * Handle back press
     */
    private void handleBack() {
        // Opened from a list, back finishes; otherwise it goes to the user page through the base
        // class.
        if (fromList) {
            finish();
        } else {
            openUserPage();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onBackPressed() {
        handleBack();
        // Does not call super, so back navigation always goes through handleBack.
        EventWatcher.addActionEvent("AC_WDLCHFanH");
    }
    

    /**
     * 保单详情返回：刷新头部数据与今日收益。
     */
    static class PolicyQueryCallback implements CFBaseService.CFServiceListener<CFHKOrderDetailResponse> {
        /**
         * Holds the activity for the duration of the request.
         */
        private final InsuranceFlexibleActivity activity;

        PolicyQueryCallback(InsuranceFlexibleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFHKOrderDetailResponse response) {
            // Runs on both outcomes to undo the showLoading from initData.
            activity.dismissLoading();
            if (response.isSuccess()) {
                activity.orderDetail = response.getData();
                activity.updateDetailView();
                activity.updateTodayProfit();
            } else {
                // On success the refresh animation is left for FlowListCallback to end.
                activity.listView.finishRefresh();
                activity.showAlertMessage(response.getRetdesc());
            }
        }
    }

    /**
     * 一页转入或转出流水返回：第一页替换，之后追加，并翻到下一页。
     */
    static class FlowListCallback implements CFBaseService.CFServiceListener<CFHKOrderPageDetailResponse> {
        private final InsuranceFlexibleActivity activity;
        private final String type;

        FlowListCallback(InsuranceFlexibleActivity activity, String type) {
            this.activity = activity;
            this.type = type;
        }

        @Override
        public void onRequestComplete(CFHKOrderPageDetailResponse response) {
            // Cleared first so that refreshOrLoadSelected can start another request.
            activity.loading = false;
            activity.dismissLoading();
            activity.listView.finishRefresh();
            // On failure the lists and page counters are left untouched, so the same page is
            // requested again next time.
            if (!response.isSuccess() || response.getData() == null) {
                activity.showAlertMessage(response.getRetdesc());
                refreshOrLoadSelected();
                return;
            }
            ArrayList<CFHKOrderPageDetailResult> result = (ArrayList<CFHKOrderPageDetailResult>) response.getData().getResult();
            if ("2".equals(type)) {
                // Page 1 replaces the list, as after a pull-to-refresh reset.
                if (activity.inPage == 1) {
                    activity.inList.clear();
                }
                if (result != null) {
                    activity.inList.addAll(result);
                }
                activity.totalInCount = response.getData().getTotalCount();
                // The page advances only after a successful response.
                activity.inPage++;
            } else {
                if (activity.outPage == 1) {
                    activity.outList.clear();
                }
                if (result != null) {
                    activity.outList.addAll(result);
                }
                activity.totalOutCount = response.getData().getTotalCount();
                activity.outPage++;
            }
            refreshOrLoadSelected();
        }

        private void refreshOrLoadSelected() {
            // A response for the hidden tab is stored but not drawn. A load for the selected tab
            // requested while this one ran was dropped by the loading guard, so an empty selected
            // tab is fetched now.
            if (type.equals(activity.flowType)) {
                activity.refreshFlowList(type);
            } else if (("2".equals(activity.flowType) ? activity.inList : activity.outList).isEmpty()) {
                activity.loadFlow(activity.flowType);
            }
        }
    }

    /**
     * 下拉刷新重新请求详情与当前页签的第一页流水；下拉时按比例拉高刷新头。
     */
    static class ListRefreshCallback implements CustomZoomListView.OnRefreshListener {
        private final InsuranceFlexibleActivity activity;

        ListRefreshCallback(InsuranceFlexibleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.refreshData();
        }

        @Override
        public void onZoomUpdate(float sh, int from, int ss, boolean isFirstVisibleItem, boolean isLastVisibleItem) {
            // Only stretching is applied: with headHeight 120 and sh 1.5, the body becomes 180
            // high.
            if (sh > 1) {
                ViewGroup.LayoutParams params = activity.refreshView.getRefreshBody().getLayoutParams();
                int hh = (int) (activity.headHeight * sh);
                if (params != null) {
                    params.height = hh;
                } else {
                    activity.refreshView.getRefreshBody().setLayoutParams(
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hh));
                }
            }
        }
    }

    /**
     * 滚动时更新标题透明度与悬浮页签，滑到底部时加载下一页。
     */
    static class ListScrollCallback implements AbsListView.OnScrollListener {
        private final InsuranceFlexibleActivity activity;

        ListScrollCallback(InsuranceFlexibleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Title fading and floating tabs update before the paging check on every scroll event.
            activity.updateTitleAlpha();
            activity.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
