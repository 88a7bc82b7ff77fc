/*
 * Shows one flexible insurance order with its paged purchase and collection records, and picks one
 * of two list layouts from the order status. Once login is confirmed, requestOrderDetail fetches
 * the order. Open statuses go through initLayout, updateStatusViews and bindOrderDetail, then
 * start loadRecords for the active tab. Closed statuses go through setupLayout and
 * bindCloseOrderDetail. The ListView's header count is the shared state that tells which layout is
 * attached, and the page indexes, record lists and pageLoading flag are shared by the tab
 * handlers, the scroll listener and the paging callback.
 */
package com.galmerex.android.biz.creditor.order;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.BuyFlexActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.out.OutApplyActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.CustomServiceDialogActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.biz.mine.adapter.InOutRecordAdapter;
import com.galmerex.android.common.model.config.ConUserCreditor;
import com.galmerex.android.common.model.config.ConUserInsuranceDetail;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.NumberTextView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.common.widget.view.ViewPagerTab;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFHKOrderDetail;
import com.galmerex.android.service.model.CFHKOrderPageDetailResult;
import com.galmerex.android.service.param.CFHKOrderDetailParam;
import com.galmerex.android.service.param.CFHKOrderPageDetailParam;
import com.galmerex.android.service.response.CFHKOrderDetailResponse;
import com.galmerex.android.service.response.CFHKOrderPageDetailResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.DateFormatUtil;
import unnamed.ListScrollHelper;
import unnamed.YieldLabel;

/**
 * Acts as the activity, the list scroll listener, the refresh listener and the tab listener at
 * once. onClick is the single dispatcher for every view registered with this.
 */
public class InsuranceFlexibleActivity extends BaseActivity implements AbsListView.OnScrollListener, RefreshableView.RefreshListener, ViewPagerTab.OnTabSelectedListener {
    /**
     * Read from the "isFromMineFinance" extra. In handleBack it decides whether the screen just
     * finishes or opens the user page instead.
     */
    private boolean fromMineFinance = false;
    /**
     * Holds the latest successful order detail and stays null until the first success.
     * showEmptyState checks this, so a failed refresh does not hide data already on screen.
     */
    private CFHKOrderDetail orderDetail = null;
    /**
     * Purchase-side records (tab type "2"), added page by page. Cleared when page 1 is reloaded or
     * when the closed layout is set up.
     */
    private ArrayList<CFHKOrderPageDetailResult> inRecords = new ArrayList<>();
    /**
     * Collection-side records (tab type "1"). Kept apart from inRecords so switching tabs reuses
     * what was already fetched instead of requesting it again.
     */
    private ArrayList<CFHKOrderPageDetailResult> outRecords = new ArrayList<>();
    private ConUserInsuranceDetail userInsuranceDetail;
    private ConUserCreditor userCreditor;
    /**
     * Active tab: "2" means purchase records and "1" means collection records. These are the same
     * type strings that loadRecords, showRecords and the adapter use.
     */
    private String currentTabType = "2";
    /**
     * Next page to request for purchase records, starting at 1. It is incremented only after a
     * successful page, which lets hasMoreInRecords compare it with the server's page count.
     */
    private int inPageIndex = 1;
    private int outPageIndex = 1;
    /**
     * Page count reported by the server for purchase records. With 3 pages, inPageIndex reaches 4
     * after page 3 arrives and paging stops.
     */
    private double inTotalPages;
    private double outTotalPages;
    /**
     * Ensures at most one record request is in flight. While it is true, repeated bottom-of-list
     * scroll callbacks and quick tab switches return early.
     */
    private boolean pageLoading = false;
    private boolean dataLoaded = false;
    /**
     * Becomes true only when the closed layout replaces the open layout on this screen, meaning an
     * earlier load showed the order open and a later one closed. Drives the dialog in setupLayout
     * and the event posted in handleBack.
     */
    private boolean orderCancelled = false;
    @Bind(R.id.top_offline_tips) TextView top_offline_tips;

    /**
     * Set together with purchaseAlertMsg and isFirstOrder when the detail reports purchaseBtn 1,
     * and passed to BuyFlexActivity when the purchase button is pressed. Later loads never reset
     * these flags.
     */
    private boolean hasPurchaseAlert = false;
    private String purchaseAlertMsg = "";
    private boolean isFirstOrder = false;

    @Override
    protected void initBeforeLayout() {
        super.initBeforeLayout();
        // Both config objects supply the label texts that initLayout applies, so they must be read
        // before the layout is populated.
        userInsuranceDetail = AppManager.getGlobalText().getUserInsuranceDetail();
        userCreditor = AppManager.getGlobalText().getUserCreditor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_flexible_order_detail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // The right-hand title text is handled in onClick, where it opens the customer service
        // dialog.
        titleBar.setTitleText("订单详情");
        titleBar.setRightText("咨询");
        titleBar.setRightTextClick(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views must be found and extras read before any request is made. The request uses orderId
        // and productId, and its callback writes to these views.
        injectViews();
        readExtras();
        // Without a session the login screen is started with request code 4097. onActivityResult
        // reloads only when that code returns with RESULT_OK, and finishes in every other case.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            LoginActivity.startForResult(this, 4097);
        } else {
            reloadOrderDetail();
        }
    }

    // 头部
    private LinearLayout headerLayout;
    // 入组出组
    private LinearLayout inOutRecordsLayout;
    // 暂时不能赎回
    private LinearLayout inOutNotLayout;
    private TextView inOutNotText;
    // 申请赎回/申请认购
    private LinearLayout inOutButtonsLayout;
    private TextView buttonInText;
    private TextView buttonOutText;
    private TextView suggestionText;
    // header 入组出组
    private TextView headerTabIn;
    private ImageView headerImageIn;
    private TextView headerTabOut;
    private ImageView headerImageOut;
    // flow 入组出组
    private LinearLayout inOutFlowLayout;
    private TextView flowTabIn;
    private ImageView flowImageIn;
    private TextView flowTabOut;
    private ImageView flowImageOut;

    private EmptyView emptyView;
    private RefreshableView refreshableView;
    private RelativeLayout flexibleDetailLayout;
    private ListView recordListView;
    private LinearLayout closeOrderHeader;
    private RelativeLayout closeProductMsgLayout;
    private LinearLayout closeStatesWrapper;
    private TextView closeStatesText;
    private ImageView closeProductIcon;
    private TextView closeProductNameText;
    private TextView closeAnnualYieldTitle;
    private TextView closeAnnualYieldText;
    private RelativeLayout redeemLayout;
    private TextView backAmountText;
    private TextView bankTypeText;
    private TextView bankNumText;
    private TextView backTimeTipsText;
    private RelativeLayout centerLineLayout;
    private RelativeLayout buyMoneyLayout;
    private TextView buyMoneyText;
    private TextView orderIdText;
    private TextView copyOrderIdButton;
    private TextView orderTimeTitle;
    private TextView orderTimeText;
    // 头部View
    private RelativeLayout productMsgLayout;
    private LinearLayout statesWrapper;
    private TextView statesText;
    private ImageView productIconImage;
    private TextView productNameText;
    private TextView annualYieldTitle;
    private TextView annualYieldText;
    private NumberTextView alreadyEarnText;
    private TextView dailyProfitText;
    private TextView todayEarnText;
    private ImageView profitTipsIcon;
    private LinearLayout profitTipsLayout;
    private TextView profitTipsText;
    private ImageView profitTipsCloseImage;
    private TextView holdAmountText;
    private RelativeLayout policyDetailLayout;
    private TextView alreadyEarnTitle;
    private TextView holdAmountTitle;
    private TextView todayEarnTitle;
    private TextView policyDetailTitle;
    // 入组出组记录列表
    private InOutRecordAdapter recordAdapter;
    // 加载更多
    private LinearLayout loadingFooter;
    private TextView loadingText;
    /**
     * These identify the order for every request. They come from the intent or a deep link and are
     * overwritten with the server's values after each successful detail response.
     */
    private String orderId;
    private String productId;
    private String productName;
    /**
     * Status code string, from the intent first and then from the server. It selects the layout,
     * the state labels and whether the closing dialog appears.
     */
    private String orderStatus;

    @SuppressLint("InflateParams")
    private void injectViews() {
        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        refreshableView.setRefreshEnabled(true);
        // The 29 is passed unchanged to RefreshableView.
        refreshableView.setRefreshListener(this, 29);
        refreshableView.bringToFront();
        refreshableView.stopRefresh();
        // 入组出组
        inOutNotLayout = (LinearLayout) findViewById(R.id.lin_in_out_not);
        inOutNotText = (TextView) findViewById(R.id.in_out_not);
        inOutButtonsLayout = (LinearLayout) findViewById(R.id.in_out);
        buttonInText = (TextView) findViewById(R.id.in);
        buttonOutText = (TextView) findViewById(R.id.out);
        suggestionText = (TextView) findViewById(R.id.suggestion_down_text);

        flexibleDetailLayout = (RelativeLayout) findViewById(R.id.flexible_order_detail_layout);
        recordListView = (ListView) findViewById(R.id.list);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Open-order header: product summary, earnings figures and the policy detail entry.
        headerLayout = (LinearLayout) inflater.inflate(R.layout.header_flexible_order_detail, null);
        productMsgLayout = (RelativeLayout) headerLayout.findViewById(R.id.product_msg);
        statesWrapper = (LinearLayout) headerLayout.findViewById(R.id.states_wrapper);
        statesText = (TextView) headerLayout.findViewById(R.id.states);
        productIconImage = (ImageView) headerLayout.findViewById(R.id.img_product_icon);
        productNameText = (TextView) headerLayout.findViewById(R.id.product_name_tv);
        annualYieldTitle = (TextView) headerLayout.findViewById(R.id.annual_yield_title);
        annualYieldText = (TextView) headerLayout.findViewById(R.id.annual_yield_tv);
        alreadyEarnText = (NumberTextView) headerLayout.findViewById(R.id.already_earn_text);
        dailyProfitText = (TextView) headerLayout.findViewById(R.id.profit_everyday_tv);
        todayEarnText = (TextView) headerLayout.findViewById(R.id.today_earn_tv);
        profitTipsIcon = (ImageView) headerLayout.findViewById(R.id.profit_tips);
        profitTipsLayout = (LinearLayout) headerLayout.findViewById(R.id.lin_profit_tips);
        profitTipsText = (TextView) headerLayout.findViewById(R.id.profit_tips_tv);
        profitTipsCloseImage = (ImageView) headerLayout.findViewById(R.id.img_profit_tips_close);
        holdAmountText = (TextView) headerLayout.findViewById(R.id.hold_amount_tv);
        policyDetailLayout = (RelativeLayout) headerLayout.findViewById(R.id.policy_detail);
        alreadyEarnTitle = (TextView) headerLayout.findViewById(R.id.already_earn_title);
        holdAmountTitle = (TextView) headerLayout.findViewById(R.id.hold_amount_title);
        todayEarnTitle = (TextView) headerLayout.findViewById(R.id.today_earn_title);
        policyDetailTitle = (TextView) headerLayout.findViewById(R.id.policy_detail_title);

        // header 领取/已结束订单
        closeOrderHeader = (LinearLayout) inflater.inflate(R.layout.layout_flex_redeem_close_order, null);
        closeProductMsgLayout = (RelativeLayout) closeOrderHeader.findViewById(R.id.product_msg);
        closeStatesWrapper = (LinearLayout) closeOrderHeader.findViewById(R.id.states_wrapper);
        closeStatesText = (TextView) closeOrderHeader.findViewById(R.id.states);
        closeProductIcon = (ImageView) closeOrderHeader.findViewById(R.id.img_product_icon);
        closeProductNameText = (TextView) closeOrderHeader.findViewById(R.id.product_name_tv);
        closeAnnualYieldTitle = (TextView) closeOrderHeader.findViewById(R.id.annual_yield_title);
        closeAnnualYieldText = (TextView) closeOrderHeader.findViewById(R.id.annual_yield_tv);
        redeemLayout = (RelativeLayout) closeOrderHeader.findViewById(R.id.rel_redeem);
        backAmountText = (TextView) closeOrderHeader.findViewById(R.id.back_amount_text);
        bankTypeText = (TextView) closeOrderHeader.findViewById(R.id.bank_type_text);
        bankNumText = (TextView) closeOrderHeader.findViewById(R.id.bank_num_text);
        backTimeTipsText = (TextView) closeOrderHeader.findViewById(R.id.back_time_tips);
        centerLineLayout = (RelativeLayout) closeOrderHeader.findViewById(R.id.center_line);
        buyMoneyLayout = (RelativeLayout) closeOrderHeader.findViewById(R.id.buy_money);
        buyMoneyText = (TextView) closeOrderHeader.findViewById(R.id.buy_money_text);
        orderIdText = (TextView) closeOrderHeader.findViewById(R.id.order_id_text);
        copyOrderIdButton = (TextView) closeOrderHeader.findViewById(R.id.copy_order_id);
        orderTimeTitle = (TextView) closeOrderHeader.findViewById(R.id.order_time_title);
        orderTimeText = (TextView) closeOrderHeader.findViewById(R.id.order_time_text);

        // Tab strip that scrolls with the list as its second header. The in_out_flow strip found
        // just below is a floating copy with the same ids, so every tab change must update both
        // copies.
        inOutRecordsLayout = (LinearLayout) inflater.inflate(R.layout.flexible_order_inout_records, null);
        headerTabIn = (TextView) inOutRecordsLayout.findViewById(R.id.tab_in);
        headerImageIn = (ImageView) inOutRecordsLayout.findViewById(R.id.image_in);
        headerTabOut = (TextView) inOutRecordsLayout.findViewById(R.id.tab_out);
        headerImageOut = (ImageView) inOutRecordsLayout.findViewById(R.id.image_out);
        inOutFlowLayout = (LinearLayout) findViewById(R.id.in_out_flow);
        flowTabIn = (TextView) inOutFlowLayout.findViewById(R.id.tab_in);
        flowImageIn = (ImageView) inOutFlowLayout.findViewById(R.id.image_in);
        flowTabOut = (TextView) inOutFlowLayout.findViewById(R.id.tab_out);
        flowImageOut = (ImageView) inOutFlowLayout.findViewById(R.id.image_out);

        emptyView = (EmptyView) findViewById(R.id.include_view_no_network);

        // The back arrow goes through onClick to onBackPressed, so it follows the same handleBack
        // rules as the system back key.
        titleBar.getLeftImageView().setOnClickListener(this);

        // The adapter is created here but attached only in initLayout. The closed layout runs with
        // no adapter at all.
        recordAdapter = new InOutRecordAdapter(this);
    }

    /**
     * Attaches the open-order headers, adapter, footer and click listeners when the list has no
     * headers or only the closed header. A count of 2 means the open layout is already attached,
     * so a refresh skips this and nothing is added twice.
     */
    private void initLayout() {
        if (recordListView.getHeaderViewsCount() == 0 || recordListView.getHeaderViewsCount() == 1) {
            // This matters when a closed order comes back as open. On first load the header is not
            // attached, and removeHeaderView simply returns false.
            recordListView.removeHeaderView(closeOrderHeader);
            recordListView.addHeaderView(headerLayout);
            recordListView.addHeaderView(inOutRecordsLayout);
            // Headers are added before setAdapter, which older Android releases require.
            recordListView.setAdapter(recordAdapter);
            recordListView.setOnScrollListener(this);
            alreadyEarnTitle.setText(userInsuranceDetail.getAlready_earn());
            dailyProfitText.setText(userInsuranceDetail.getLook_daliy_earn());
            holdAmountTitle.setText(userInsuranceDetail.getHold_amount());
            todayEarnTitle.setText(userInsuranceDetail.getIncrease_today());
            policyDetailTitle.setText(userInsuranceDetail.getPolicy_detail());
            inOutNotText.setText(userInsuranceDetail.getIn_or_out_nextday());
            buttonInText.setText(userInsuranceDetail.getButton_in());
            buttonOutText.setText(userInsuranceDetail.getButton_out());
            headerTabIn.setText(userInsuranceDetail.getTab_in_record());
            headerTabOut.setText(userInsuranceDetail.getTab_out_record());
            flowTabIn.setText(userInsuranceDetail.getTab_in_record());
            flowTabOut.setText(userInsuranceDetail.getTab_out_record());
            profitTipsText.setText(userCreditor.getProfit_tip());

            // The paging footer is added once here. After that, setFooterLoading and
            // showEmptyRecords remove it and add it back as needed.
            initFooter();

            productMsgLayout.setOnClickListener(this);
            policyDetailLayout.setOnClickListener(this);
            dailyProfitText.setOnClickListener(this);
            profitTipsIcon.setOnClickListener(this);
            profitTipsCloseImage.setOnClickListener(this);
            buttonInText.setOnClickListener(this);
            buttonOutText.setOnClickListener(this);
            headerTabIn.setOnClickListener(this);
            headerTabOut.setOnClickListener(this);
            flowTabIn.setOnClickListener(this);
            flowTabOut.setOnClickListener(this);
        }
    }

    /**
     * Switches the list to the closed-order header when it has no headers or the two open-order
     * headers. A count of 1 means the closed header is already in place, so nothing is redone and
     * the dialog is not shown again.
     */
    private void setupLayout() {
        if (recordListView.getHeaderViewsCount() == 0 || recordListView.getHeaderViewsCount() == 2) {
            // A count of 2 means this screen showed the order as open, so its status changed
            // between two loads.
            if (recordListView.getHeaderViewsCount() == 2) {
                orderCancelled = true;
            }
            recordListView.removeHeaderView(headerLayout);
            recordListView.removeHeaderView(inOutRecordsLayout);
            recordListView.removeFooterView(loadingFooter);
            recordListView.addHeaderView(closeOrderHeader);
            // Emptying both lists also makes hasMoreInRecords and hasMoreOutRecords false. As a
            // result, checkLoadMore requests nothing even though the scroll listener stays
            // registered.
            inRecords.clear();
            outRecords.clear();
            // Closed orders have no adapter; the header is the only list content.
            recordListView.setAdapter(null);
            recordListView.setOnScrollListener(this);
            inOutNotLayout.setVisibility(View.GONE);
            inOutButtonsLayout.setVisibility(View.GONE);
            suggestionText.setVisibility(View.GONE);
            inOutFlowLayout.setVisibility(View.GONE);
            closeProductMsgLayout.setOnClickListener(this);
            // The "amount fully collected" dialog appears only when the change happened on this
            // screen and the new status is "71", "7" or "3". Status "5" switches layouts silently.
            if (orderCancelled && ("71".equals(orderStatus) || "7".equals(orderStatus) || "3".equals(orderStatus))) {
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
                builder.setMessage("金额已全部领取");
                builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.build().show();
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initFooter() {
        loadingFooter = (LinearLayout) View.inflate(this, R.layout.loading_tiem, null);
        loadingText = (TextView) loadingFooter.findViewById(R.id.loading);
        recordListView.addFooterView(loadingFooter, null, false);
    }

    /**
     * Reads the order identity from extras. If either productId or orderId is empty, both are
     * replaced from the data Uri's query, for example a link carrying ?productId=a&orderId=b. A
     * missing query parameter leaves that field null.
     */
    private void readExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        productName = intent.getStringExtra("productName");
        orderStatus = intent.getStringExtra("orderStatus");
        fromMineFinance = intent.getBooleanExtra("isFromMineFinance", false);
        productId = intent.getStringExtra("productId");
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(orderId)) {
            Uri data = intent.getData();
            if (data != null) {
                productId = data.getQueryParameter("productId");
                orderId = data.getQueryParameter("orderId");
            }
        }
    }

    // 获取数据
    private void reloadOrderDetail() {
        // The loading indicator is dismissed by whichever callback ends the chain: the page
        // callback for open orders, the detail callback otherwise.
        showLoading();
        requestOrderDetail();
    }

    /**
     * orderDetail and record
     */
    private void requestOrderDetail() {
        CFHKOrderDetailParam param = new CFHKOrderDetailParam(orderId, productId);
        CFInsuranceService.getInstance().HKOrderDetail(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleOrderDetailResponse((CFHKOrderDetailResponse) response);
            }

            public void handleOrderDetailResponse(CFHKOrderDetailResponse response) {
                if (response.isSuccess()) {
                    orderDetail = response.getData();
                    if (orderDetail != null) {
                        // The server's ids replace the intent's, so later record requests and the
                        // screens opened from onClick use the values the server returned.
                        InsuranceFlexibleActivity.this.orderId = orderDetail.getOrderId();
                        InsuranceFlexibleActivity.this.productId = orderDetail.getProductId();
                        emptyView.setVisibility(View.GONE);
                        flexibleDetailLayout.setVisibility(View.VISIBLE);
                        orderStatus = orderDetail.getOrderStatus();
                        productName = orderDetail.getProductName();
                        if ("11".equals(orderStatus) || "1".equals(orderStatus) || "2".equals(orderStatus)) {
                            initLayout();
                            // Only the current tab restarts at page 1, so its list is replaced
                            // when the page arrives. The other tab keeps its earlier pages until
                            // it is selected.
                            if ("2".equals(currentTabType)) {
                                inPageIndex = 1;
                            } else {
                                outPageIndex = 1;
                            }
                            // Loading is not dismissed here; the page callback does it, so the
                            // indicator covers both requests.
                            loadRecords(currentTabType);
                            // updateStatusViews runs before bindOrderDetail, and bindOrderDetail
                            // sets todayEarnText and dailyProfitText visibility again. Those two
                            // values therefore end up as bindOrderDetail leaves them.
                            updateStatusViews();
                            bindOrderDetail();
                        } else if ("71".equals(orderStatus) || "7".equals(orderStatus) || "3".equals(orderStatus) || "5".equals(orderStatus)) {
                            setupLayout();
                            bindCloseOrderDetail();
                            dismissLoading();
                            refreshableView.stopRefresh();
                        } else {
                            dismissLoading();
                            refreshableView.stopRefresh();
                        }
                    } else {
                        dismissLoading();
                        refreshableView.stopRefresh();
                    }
                } else {
                    dismissLoading();
                    refreshableView.stopRefresh();
                    // The server message appears both as an alert and in the empty view. The
                    // reload button shows loading and repeats the same request.
                    showAlertMessage(response.getRetdesc());
                    emptyView.setEmptyIcon(R.drawable.blank_net);
                    emptyView.setEmptyText(response.getRetdesc());
                    emptyView.showReloadButton(true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showLoading();
                            requestOrderDetail();
                        }
                    });
                    // Only takes effect if no detail was ever loaded.
                    showEmptyState();
                }
            }
        });
    }

    /**
     * 初始化空白页面
     */
    private void showEmptyState() {
        // Shows the empty view in place of the content only while orderDetail is still null. After
        // one success, later failures keep the old content visible.
        if (orderDetail == null) {
            emptyView.setVisibility(View.VISIBLE);
            flexibleDetailLayout.setVisibility(View.GONE);
            suggestionText.setVisibility(View.GONE);
            inOutNotLayout.setVisibility(View.GONE);
            inOutButtonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新订单状态
     */
    private void updateStatusViews() {
        // Status labels: "11" shows the processing badge with the policy entry hidden, "1" shows
        // the subscribing badge with the policy entry shown, and "2" hides the badge. This relies
        // on orderDetail being non-null, which requestOrderDetail checks before calling.
        if ("11".equals(orderStatus)) {
            dailyProfitText.setVisibility(View.GONE);
            statesWrapper.setVisibility(View.VISIBLE);
            statesText.setText("处理中");
            todayEarnText.setText("0.00");
            policyDetailLayout.setVisibility(View.GONE);
        } else if ("1".equals(orderStatus)) {
            dailyProfitText.setVisibility(View.GONE);
            statesWrapper.setVisibility(View.VISIBLE);
            statesText.setText("认购中");
            todayEarnText.setText("0.00");
            policyDetailLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(orderStatus)) {
            statesWrapper.setVisibility(View.GONE);
            todayEarnText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getTodayReturnAmount()));
            policyDetailLayout.setVisibility(View.VISIBLE);
        }
        // The profit tip bubble always starts hidden after a load; the tip icon toggles it in
        // onClick.
        profitTipsLayout.setVisibility(View.GONE);
        // The banner appears only for a non-empty topNotice. Its tap opens the notice title and
        // description in onClick.
        if (!StringUtil.isEmpty(orderDetail.getTopNotice())) {
            top_offline_tips.setVisibility(View.VISIBLE);
            top_offline_tips.setText(orderDetail.getTopNotice());
            top_offline_tips.setOnClickListener(this);
        } else {
            top_offline_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the open header and decides the state of the purchase and collection buttons. Both
     * buttons are re-enabled first, and each later rule can only disable them. For example, notice
     * order_forbid_in together with a policy value of 0 leaves both buttons disabled.
     */
    private void bindOrderDetail() {
        loadProductIcon(orderDetail.getIcon());
        productNameText.setText(orderDetail.getProductName());
        YieldLabel.setYieldText(annualYieldTitle, 2);
        annualYieldText.setText(NumberUtil.formatDouble2Delete0(orderDetail.getYearReturnRate()) + "%");
        alreadyEarnText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getAlreadyReturnAmount()));
        todayEarnText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getTodayReturnAmount()));
        holdAmountText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getPolicyValue()));
        // The daily income entry shows only when displayAmount is non-zero, using an exact
        // comparison with 0.0.
        if (0.0 == orderDetail.getDisplayAmount()) {
            dailyProfitText.setVisibility(View.GONE);
        } else {
            dailyProfitText.setVisibility(View.VISIBLE);
        }

        // Processing orders get no action area at all.
        if ("11".equals(orderStatus)) {
            inOutButtonsLayout.setVisibility(View.GONE);
            inOutNotLayout.setVisibility(View.GONE);
            suggestionText.setVisibility(View.GONE);
        } else {

            if ("order_detail_msg_1".equals(orderDetail.getNotice())) {
                // INVISIBLE keeps the button row's space while the not-available message is shown;
                // the else branch swaps the two back.
                inOutButtonsLayout.setVisibility(View.INVISIBLE);
                inOutNotLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderDetail.getNoticeDesc())) {
                    // An empty noticeDesc keeps the config text that initLayout set.
                    inOutNotText.setText(orderDetail.getNoticeDesc());
                }
                suggestionText.setVisibility(View.GONE);
            } else {

                // 申请赎回/认购按钮显示与隐藏
                inOutButtonsLayout.setVisibility(View.VISIBLE);
                inOutNotLayout.setVisibility(View.INVISIBLE);
                buttonInText.setEnabled(true);
                buttonOutText.setEnabled(true);

                // 针对状态处理
                if ("order_detail_msg_2".equals(orderDetail.getNotice())) {

                    suggestionText.setVisibility(View.VISIBLE);
                    suggestionText.setText(orderDetail.getNoticeDesc());
                    buttonInText.setEnabled(false);
                    buttonOutText.setEnabled(false);
                } else if ("order_detail_msg_3".equals(orderDetail.getNotice())) {

                    suggestionText.setVisibility(View.VISIBLE);
                    suggestionText.setText(orderDetail.getNoticeDesc());
                    buttonInText.setEnabled(false);
                    buttonOutText.setEnabled(false);
                } else if ("order_forbid_in".equals(orderDetail.getNotice())) {

                    suggestionText.setVisibility(View.GONE);
                    buttonInText.setEnabled(false);
                } else {// 正常
                    suggestionText.setVisibility(View.GONE);
                }

                // 无资产，赎回禁用
                if (0.0 == orderDetail.getPolicyValue()) {
                    buttonOutText.setEnabled(false);
                }

                // 是否可以购买
                if (orderDetail.getPurchaseBtn() == 2) {
                    buttonInText.setEnabled(false);
                } else if (orderDetail.getPurchaseBtn() == 1) {
                    purchaseAlertMsg = orderDetail.getPurchaseAlertMsg();
                    hasPurchaseAlert = true;
                    isFirstOrder = true;
                }
            }

        }
    }

    /**
     * Fills the closed header according to status. "71" and "7" show the collecting badge with
     * payout details and the arrival tip. "3" shows the collected badge without the tip. "5" hides
     * the payout parts and shows the purchase amount under an order-time title.
     */
    private void bindCloseOrderDetail() {
        // "领取中"
        if ("71".equals(orderStatus) || "7".equals(orderStatus)) {
            closeStatesWrapper.setVisibility(View.VISIBLE);
            closeStatesText.setText("领取中");
            redeemLayout.setVisibility(View.VISIBLE);
            centerLineLayout.setVisibility(View.VISIBLE);
            backTimeTipsText.setVisibility(View.VISIBLE);
            buyMoneyLayout.setVisibility(View.GONE);
            orderTimeTitle.setText("领取时间");
        } else if ("3".equals(orderStatus)) {
            closeStatesWrapper.setVisibility(View.VISIBLE);
            closeStatesText.setText("已领取");
            redeemLayout.setVisibility(View.VISIBLE);
            centerLineLayout.setVisibility(View.VISIBLE);
            backTimeTipsText.setVisibility(View.GONE);
            buyMoneyLayout.setVisibility(View.GONE);
            orderTimeTitle.setText("领取时间");
        } else if ("5".equals(orderStatus)) {
            closeStatesWrapper.setVisibility(View.GONE);
            redeemLayout.setVisibility(View.GONE);
            centerLineLayout.setVisibility(View.GONE);
            buyMoneyLayout.setVisibility(View.VISIBLE);
            orderTimeTitle.setText("下单时间");
        }
        if (!TextUtils.isEmpty(orderDetail.getIcon())) {
            Picasso.with(this).load(orderDetail.getIcon()).into(closeProductIcon);
        }
        closeProductNameText.setText(orderDetail.getProductName());
        YieldLabel.setYieldText(closeAnnualYieldTitle, 2);
        closeAnnualYieldText.setText(NumberUtil.formatDouble2Delete0(orderDetail.getYearReturnRate()) + "%");
        // The same orderAmount fills both the payout amount and the purchase amount; status
        // decides which of the two layouts is visible.
        backAmountText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getOrderAmount()));

        if (StringUtil.isNotEmpty(orderDetail.getBankName())) {
            // Without a bank name the bank type keeps its layout text, but the card tail line is
            // always written.
            bankTypeText.setText(orderDetail.getBankName() + "卡");
        }

        bankNumText.setText("(尾号" + orderDetail.getBankCardNo() + ")");
        buyMoneyText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getOrderAmount()));
        orderIdText.setText(orderDetail.getOrderId());
        copyOrderIdButton.setOnClickListener(this);

        // orderTime is treated as epoch milliseconds.
        orderTimeText.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", orderDetail.getOrderTime()));
    }

    /**
     * Fetches one page of the given type, using that type's page index. The type argument sent to
     * the server is the same "2" or "1" code as the tab. A call made while another load is running
     * only stops the refresh animation.
     */
    private void loadRecords(final String type) {
        if (pageLoading) {
            refreshableView.stopRefresh();
            return;
        }
        pageLoading = true;
        CFHKOrderPageDetailParam param = null;
        if ("2".equals(type)) {
            param = new CFHKOrderPageDetailParam(orderId, String.valueOf(inPageIndex), "", productId, "2");
        } else {
            param = new CFHKOrderPageDetailParam(orderId, String.valueOf(outPageIndex), "", productId, "1");
        }

        CFInsuranceService.getInstance().HKGetOrderPageDetail(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleOrderPageResponse((CFHKOrderPageDetailResponse) response);
            }

            public void handleOrderPageResponse(CFHKOrderPageDetailResponse response) {
                // The flag is reset first, so every outcome, including failure, allows the next
                // request.
                pageLoading = false;
                dismissLoading();
                refreshableView.stopRefresh();
                if (response.isSuccess()) {
                    if ("2".equals(type)) {
                        ArrayList<CFHKOrderPageDetailResult> result = (ArrayList<CFHKOrderPageDetailResult>) response
                                .getData().getResult();
                        // A null result leaves the list, the page index and the footer untouched.
                        if (result != null) {
                            // Page 1 replaces the list so a refresh does not duplicate rows, while
                            // later pages append. The index advances only on success, so a failed
                            // page is retried with the same number.
                            if (1 == inPageIndex) {
                                inRecords.clear();
                                inRecords.addAll(result);
                            } else {
                                inRecords.addAll(result);
                            }
                            inTotalPages = response.getData().getTotalPage();
                            inPageIndex++;
                            showRecords("2");
                        }
                    } else {
                        ArrayList<CFHKOrderPageDetailResult> result = (ArrayList<CFHKOrderPageDetailResult>) response
                                .getData().getResult();
                        if (result != null) {
                            if (1 == outPageIndex) {
                                outRecords.clear();
                                outRecords.addAll(result);
                            } else {
                                outRecords.addAll(result);
                            }
                            outTotalPages = response.getData().getTotalPage();
                            outPageIndex++;
                            showRecords("1");
                        }
                    }
                } else {
                    if ("2".equals(type)) {
                        showRecords("2");
                    } else {
                        showRecords("1");
                    }
                    // The failure text is written to the footer after showRecords has placed it.
                    loadingText.setText("记录获取失败，请刷新重试");
                }
                // If the user switched tabs while this request ran, the current tab is selected
                // again so the adapter shows its list rather than the one just rendered. Because
                // pageLoading is now false, this can start the current tab's own load.
                if (!type.equals(currentTabType)) {
                    if ("2".equals(currentTabType)) {
                        selectInTab();
                    } else {
                        selectOutTab();
                    }
                }
            }
        });
    }

    /**
     * 显示记录列表
     *
     * @param type "1" 领取记录 "2" 购买记录
     */
    private void showRecords(String type) {
        // Points the adapter at the list for the type and then sets the footer. It shows the
        // loading footer when more pages remain, the empty-text footer when the list has no rows,
        // and no footer once every page is shown.
        if ("2".equals(type)) {
            recordAdapter.setRecords(inRecords);
            recordAdapter.setType("2");
            recordAdapter.notifyDataSetChanged();
            setFooterLoading(hasMoreInRecords());
            if (inRecords.size() <= 0) {
                showEmptyRecords("2");
            }
        } else if ("1".equals(type)) {
            recordAdapter.setRecords(outRecords);
            recordAdapter.setType("1");
            recordAdapter.notifyDataSetChanged();
            setFooterLoading(hasMoreOutRecords());
            if (outRecords.size() <= 0) {
                showEmptyRecords("1");
            }
        }
    }

    private boolean hasMoreInRecords() {
        // With inTotalPages 3, the index is 3 after page 2 (3 <= 3, more) and 4 after page 3 (no
        // more). An empty list always reports no more, so an empty first page ends paging.
        return (inRecords.size() != 0 && inPageIndex <= inTotalPages);
    }

    private boolean hasMoreOutRecords() {
        return (outRecords.size() != 0 && outPageIndex <= outTotalPages);
    }

    /**
     * loading and show pager down
     */
    private void setFooterLoading(boolean hasMore) {
        // Removing first keeps at most one copy of the footer; removeFooterView on an unattached
        // view just returns false.
        recordListView.removeFooterView(loadingFooter);
        if (hasMore) {
            recordListView.addFooterView(loadingFooter, null, false);
            loadingText.setText(getResources().getString(R.string.loading));
        }
    }

    /**
     * 记录页面为空时的显示
     */
    private void showEmptyRecords(String tag) {
        // Re-adds the footer even when setFooterLoading just removed it, because the footer
        // carries the empty-list text.
        recordListView.removeFooterView(loadingFooter);
        recordListView.addFooterView(loadingFooter, null, false);
        if ("2".equals(tag)) {
            loadingText.setText("暂无购买记录");
        } else {
            loadingText.setText("暂无领取记录");
        }
    }

    /**
     * Load Product Icon
     */
    private void loadProductIcon(String iconUrl) {
        // An empty icon URL leaves whatever image the view already had.
        if (!TextUtils.isEmpty(iconUrl)) {
            Picasso.with(this).load(iconUrl).into(productIconImage);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view identity. Every branch except the zero-available-money return falls
        // through to super.onClick at the end.
        if (v == productMsgLayout || v == closeProductMsgLayout) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("productId", InsuranceFlexibleActivity.this.productId);
            startActivity(intent);
        } else if (v == dailyProfitText) {
            Intent intent = new Intent(this, DailyIncomeActivity.class);
            intent.putExtra("orderId", orderId);
            // product_type 2, and type 2 in the policy and collection branches below, are passed
            // unchanged to the next screens.
            intent.putExtra("product_type", 2);
            startActivity(intent);
        } else if (v == profitTipsIcon) {
            // isShown also requires every ancestor to be visible, not just the bubble itself.
            if (profitTipsLayout.isShown()) {
                profitTipsLayout.setVisibility(View.GONE);
            } else {
                profitTipsLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == profitTipsCloseImage) {
            profitTipsLayout.setVisibility(View.GONE);
        } else if (v == policyDetailLayout) {
            Intent intent = new Intent(this, PolicyDetailActivity.class);
            intent.putExtra("type", 2);
            // The policy screen still opens without a detail, just without these extras.
            if (orderDetail != null) {
                intent.putExtra("policyNo", orderDetail.getPolicyNo());
                intent.putExtra("orderStatus", orderDetail.getOrderStatus());
                intent.putExtra("personDetail", orderDetail.getPersonDetail());
                intent.putExtra("confirmFile", orderDetail.getConfirmFile());
            }
            startActivity(intent);
        } else if (v == headerTabIn || v == flowTabIn) {// tab的显示与隐藏
            // Only the tab code changes here; selectInTab loads the records if that list is still
            // empty.
            currentTabType = "2";
            selectInTab();
        } else if (v == headerTabOut || v == flowTabOut) {
            currentTabType = "1";
            selectOutTab();
        } else if (v == buttonInText) { // 申请认购
            Intent intent = new Intent(this, BuyFlexActivity.class);
            intent.putExtra("isFirstOrder", isFirstOrder);
            intent.putExtra("isNewTTY", hasPurchaseAlert);
            intent.putExtra("DescNewTTY", purchaseAlertMsg);
            intent.putExtra("productId", productId);
            startActivity(intent);
        } else if (v == buttonOutText) {// 申请赎回
            // When available money is exactly 0, a dialog explains that same-day purchases can be
            // collected the next day. The method then returns without opening the collection
            // screen and without calling super.onClick.
            if (orderDetail != null && orderDetail.getAvailableMoney() == 0.0) {
                showConfirmDialog("", "当日购买的金额次日才能领取，您目前可领取金额为0。",
                        "我知道了");
                return;
            }
            Intent intent = new Intent(this, OutApplyActivity.class);
            intent.putExtra("productId", productId);
            intent.putExtra("orderId", orderId);
            intent.putExtra("productName", productName);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (v == titleBar.getLeftImageView()) {
            onBackPressed();
        } else if (v == titleBar.getRightText()) {
            CustomServiceDialogActivity.startWithTelNumber(this, AppManager.getGlobalText().getMainUser()
                    .getKefuNumHongKang());
        } else if (v == top_offline_tips) {
            Intent intent = new Intent(this, ExplainActivtiy.class);
            // The notice title and description are wrapped in font markup strings before being
            // handed to ExplainActivtiy.
            intent.putExtra(
                    "title",
                    "<font face='HelveticaNeue-Bold' size=21 color='#ffffff'>" + orderDetail.getTopNoticeDetailTitle()
                            + "</font>");
            intent.putExtra("content",
                    "<br><font face='HelveticaNeue' size=16 color='#ffffff'>" + orderDetail.getTopNoticeDetailDesc()
                            + "</font>");
            startActivity(intent);
        } else if (v == copyOrderIdButton) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the order id from the detail to the clipboard and confirms with an alert.
            cmb.setText(orderDetail.getOrderId());
            showAlertMessage("订单号复制成功");
        }
        super.onClick(v);
    }

    /**
     * 入组记录
     */
    private void selectInTab() {
        // Highlights the purchase tab in both the list header and the floating strip, then shows
        // inRecords. An empty list shows the loading footer and requests the page at inPageIndex;
        // otherwise the list is rendered with showRecords.
        headerTabIn.setTextColor(getResources().getColor(R.color.text_color_blue_selected));
        headerImageIn.setVisibility(View.VISIBLE);
        flowTabIn.setTextColor(getResources().getColor(R.color.text_color_blue_selected));
        flowImageIn.setVisibility(View.VISIBLE);
        headerTabOut.setTextColor(getResources().getColor(R.color.b1_333));
        headerImageOut.setVisibility(View.INVISIBLE);
        flowTabOut.setTextColor(getResources().getColor(R.color.b1_333));
        flowImageOut.setVisibility(View.INVISIBLE);

        recordAdapter.setRecords(inRecords);
        recordAdapter.setType("2");
        recordAdapter.notifyDataSetChanged();
        if (inRecords.size() <= 0) {
            setFooterLoading(true);
            loadRecords("2");
        } else {
            showRecords("2");
        }
    }

    /**
     * 退组记录
     */
    private void selectOutTab() {
        // Mirror of selectInTab for collection records, driven by outRecords and outPageIndex.
        headerTabIn.setTextColor(getResources().getColor(R.color.b1_333));
        headerImageIn.setVisibility(View.INVISIBLE);
        flowTabIn.setTextColor(getResources().getColor(R.color.b1_333));
        flowImageIn.setVisibility(View.INVISIBLE);
        headerTabOut.setTextColor(getResources().getColor(R.color.text_color_blue_selected));
        headerImageOut.setVisibility(View.VISIBLE);
        flowTabOut.setTextColor(getResources().getColor(R.color.text_color_blue_selected));
        flowImageOut.setVisibility(View.VISIBLE);

        recordAdapter.setRecords(outRecords);
        recordAdapter.setType("1");
        recordAdapter.notifyDataSetChanged();
        if (outRecords.size() <= 0) {
            setFooterLoading(true);
            loadRecords("1");
        } else {
            showRecords("1");
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * 处理返回
     */
    private void handleBack() {
        // Screens opened from the finance list just finish. Otherwise openUserPage is called
        // instead of a plain finish.
        if (fromMineFinance) {
            finish();
            if (orderCancelled) {
                // The cancel event is posted only when the order turned closed on this screen, so
                // a listener elsewhere can react to it.
                EventBus.getDefault().post(E_EventBusType.EVENT_CANCEL_ORDER);
            }
        } else {
            openUserPage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4097 comes from initData. Any other combination closes the screen, so
        // leaving login without success also leaves this order detail.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            reloadOrderDetail();
        } else {
            finish();
        }
    }

    // ==下拉方法=======================================================
    // 下拉更新
    @Override
    public void onRefresh(RefreshableView view) {
        // No showLoading here; the refresh animation serves as the indicator and the callbacks
        // stop it. For open orders, the current tab's records reload from page 1.
        requestOrderDetail();
    }

    @Override
    public void onTabSelected(int i) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback, including the one the list issues when its content
        // changes.
        checkLoadMore(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // 悬浮处理
        updateFloatingTabVisibility(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    private void checkLoadMore(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the current tab's next page when the helper reports the list at its bottom and
        // more pages remain. Repeated calls during a load are absorbed by pageLoading.
        if (currentTabType.equals("2")) {
            if (ListScrollHelper.isAtBottom(view) && hasMoreInRecords()) {
                loadRecords("2");
            }
        } else {
            if (ListScrollHelper.isAtBottom(view) && hasMoreOutRecords()) {
                loadRecords("1");
            }
        }
    }

    private void updateFloatingTabVisibility(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A first visible position above 0 means the first header has scrolled out. The floating
        // tab copy then stays on screen and hides again when the list returns to the top.
        if (firstVisibleItem > 0) {
            inOutFlowLayout.setVisibility(View.VISIBLE);
        } else {
            inOutFlowLayout.setVisibility(View.GONE);
        }
    }
}
