/*
 * Shows the detail screen for one insurance order: it fetches the order through
 * CFInsuranceService, picks which sections to show from the order status, and fills amounts, dates
 * and bank data from the response. Control runs from initData through a login check to
 * loadOrderDetail. On success, setupLayout calls setupContentView, which picks one state method,
 * and then showOrderInfo. In holding state for a new order, the screen also shows two paged record
 * lists, buy records (type "2") and claim records (type "1"), under a pair of tabs. Further pages
 * load from loadOrderPage as the list reaches its bottom, and pull-to-refresh repeats the whole
 * chain. The callbacks share orderData, the two request flags, the per-type page indexes and
 * totals, and the selected recordType.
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

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.BuyMonthActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.out.OutApplyMonthPartActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.CustomServiceDialogActivity;
import com.galmerex.android.biz.mine.adapter.InOutRecordAdapter;
import com.galmerex.android.common.model.config.ConUserCreditor;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFHKOrderPageDetailResult;
import com.galmerex.android.service.model.CFYYYOrderData;
import com.galmerex.android.service.param.CFHKOrderPageDetailParam;
import com.galmerex.android.service.response.CFHKOrderPageDetailResponse;
import com.galmerex.android.service.response.CFYYYOrderDetailResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.DateFormatUtil;
import unnamed.ListScrollHelper;
import unnamed.YieldLabel;

/**
 * Implements the scroll listener to page the record list and detach-free swap the floating tabs,
 * and the refresh listener so pull-to-refresh reloads the whole order detail.
 */
public class InsuranceMonthEarnActivity extends BaseActivity implements AbsListView.OnScrollListener, RefreshableView.RefreshListener {
    /**
     * Read from the isFromMineFinance extra; handleBack uses it to decide between finishing the
     * screen and calling openUserPage.
     */
    private boolean fromMineFinance = false;
    /**
     * Set while a detail request is in flight, so pull-to-refresh, the reload button or the login
     * return can't start a second one; the response handler clears it before reading the result.
     */
    private boolean requestingDetail = false;

    /**
     * Stays null until a detail request succeeds. showLoadFailure relies on null to show the empty
     * view instead of the detail layout.
     */
    private CFYYYOrderData orderData = null;

    /**
     * Filled in initBeforeLayout; injectViews reads its profit tip text, so it must be set before
     * the views are bound.
     */
    private ConUserCreditor userCreditor;
    // "2" = buy records, "1" = claim records
    private String recordType = "2";
    /**
     * Next page to request for buy records, counting from 1. It advances only after a successful
     * response with a non-null list, and a value of 1 means the next response replaces the list
     * instead of appending to it.
     */
    private int buyPageIndex = 1;
    /**
     * Same rule as buyPageIndex, for claim records.
     */
    private int claimPageIndex = 1;
    /**
     * Guards loadOrderPage so that only one record page request, of either type, runs at a time; a
     * call made while it is set is dropped, not queued.
     */
    private boolean requestingRecords = false;
    /**
     * Holds the buy pages loaded so far; the adapter is pointed at this list or at claimRecords
     * depending on the selected tab, so each list keeps its content across tab switches.
     */
    private ArrayList<CFHKOrderPageDetailResult> buyRecords = new ArrayList<CFHKOrderPageDetailResult>();
    private ArrayList<CFHKOrderPageDetailResult> claimRecords = new ArrayList<CFHKOrderPageDetailResult>();

    @Override
    protected void initBeforeLayout() {
        super.initBeforeLayout();
        userCreditor = AppManager.getGlobalText().getUserCreditor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_monthearn_order_detail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("订单详情");
        titleBar.setRightText("咨询");
        titleBar.setRightTextClick(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views must be bound before readExtras and any request, because the response handlers
        // touch refreshableView and emptyView.
        injectViews();

        readExtras();

        // Without a session the detail is not fetched here; onActivityResult loads it after
        // LoginActivity returns RESULT_OK under request code 4097.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            LoginActivity.startForResult(this, 4097);
        } else {
            showLoading();
            loadOrderDetail(orderId);
        }
    }

    private RefreshableView refreshableView;

    private LinearLayout headerView;
    private TextView messageTipsText;
    private RelativeLayout productMsgLayout;
    private LinearLayout statesWrapper;
    private TextView statesText;
    private ImageView productIcon;
    private TextView productNameText;
    private TextView annualYieldTitle;
    private TextView annualYieldText;
    private LinearLayout earnContentLayout;
    private TextView alreadyEarnText;
    private TextView profitEverydayText;
    private TextView todayEarnText;

    private ImageView profitTipsIcon;
    private LinearLayout profitTipsLayout;
    private TextView profitTipsText;
    private ImageView profitTipsClose;

    private TextView holdAmountText;
    private RelativeLayout redeemLayout;

    private TextView backAmountText;
    private TextView bankTypeText;
    private TextView bankNumText;
    private ImageView counterFeeTipsIcon;
    private TextView counterFeeText;
    private LinearLayout counterFeeTipsLayout;
    private TextView counterFeeTipsText;
    private ImageView counterFeeTipsClose;
    private TextView arrivalAmountText;
    private TextView backTimeTips;
    private TextView backTimeText;

    private RelativeLayout centerLine;
    private RelativeLayout orderInfoLayout;
    private RelativeLayout buyMoneyLayout;
    private TextView buyMoneyText;
    private AutoResizeTextView orderIdText;
    private TextView copyOrderId;
    private RelativeLayout orderTimeLayout;
    private TextView orderTimeText;
    private RelativeLayout policyDetailLayout;
    private RelativeLayout detailLayout;

    private LinearLayout buyGetLayout;
    private TextView buyButton;
    private TextView getButton;

    private TextView suggestionDownText;
    private EmptyView emptyView;

    /**
     * Always holds headerView as its first header. For new orders in holding state,
     * showHoldingState also adds the tab header, the record adapter and a loading footer, so the
     * detail and the records scroll as one list.
     */
    private ListView recordListView;
    private LinearLayout recordHeaderLayout;
    private TextView headerTabIn;
    private ImageView headerImageIn;
    private TextView headerTabOut;
    private ImageView headerImageOut;
    /**
     * A second copy of the buy/claim tabs that lives outside the list; updateHeaderVisibility
     * shows it once the list header scrolls away, and showBuyTab and showClaimTab restyle both
     * copies together.
     */
    private LinearLayout inOutFlowLayout;
    private TextView tabIn;
    private ImageView imageIn;
    private TextView tabOut;
    private ImageView imageOut;
    private InOutRecordAdapter recordAdapter;

    private LinearLayout loadingFooterLayout;

    /**
     * Binds every view once, both from the activity layout and from the inflated list header, and
     * registers the click listeners that don't depend on order state; state-specific listeners are
     * added by the state methods.
     */
    private void injectViews() {
        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        refreshableView.setRefreshEnabled(true);
        refreshableView.setRefreshListener(this, 30);
        refreshableView.bringToFront();
        refreshableView.stopRefresh();

        buyGetLayout = (LinearLayout) findViewById(R.id.lin_buy_get);
        buyButton = (TextView) findViewById(R.id.buy);
        getButton = (TextView) findViewById(R.id.get);

        suggestionDownText = (TextView) findViewById(R.id.suggestion_down_text);

        detailLayout = (RelativeLayout) findViewById(R.id.yyz_order_detail_layout);
        emptyView = (EmptyView) findViewById(R.id.include_view_no_network);

        recordListView = (ListView) findViewById(R.id.list);

        inOutFlowLayout = (LinearLayout) findViewById(R.id.in_out_flow);
        tabIn = (TextView) inOutFlowLayout.findViewById(R.id.tab_in);
        imageIn = (ImageView) inOutFlowLayout.findViewById(R.id.image_in);
        tabOut = (TextView) inOutFlowLayout.findViewById(R.id.tab_out);
        imageOut = (ImageView) inOutFlowLayout.findViewById(R.id.image_out);

        // Inflated with a null parent, so it reaches the screen only through addHeaderView below.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.month_earn_order_layout, null);
        messageTipsText = (TextView) headerView.findViewById(R.id.message_tips);
        productMsgLayout = (RelativeLayout) headerView.findViewById(R.id.product_msg);

        statesWrapper = (LinearLayout) headerView.findViewById(R.id.states_wrapper);
        statesText = (TextView) headerView.findViewById(R.id.states);

        productIcon = (ImageView) headerView.findViewById(R.id.img_product_icon);
        productNameText = (TextView) headerView.findViewById(R.id.product_name_tv);
        annualYieldTitle = (TextView) headerView.findViewById(R.id.annual_yield_title);
        annualYieldText = (TextView) headerView.findViewById(R.id.annual_yield_tv);

        earnContentLayout = (LinearLayout) headerView.findViewById(R.id.lin_earn_content);
        alreadyEarnText = (TextView) headerView.findViewById(R.id.already_earn_text);
        profitEverydayText = (TextView) headerView.findViewById(R.id.profit_everyday_tv);
        todayEarnText = (TextView) headerView.findViewById(R.id.today_earn_tv);

        profitTipsIcon = (ImageView) headerView.findViewById(R.id.profit_tips);
        profitTipsLayout = (LinearLayout) headerView.findViewById(R.id.lin_profit_tips);
        profitTipsText = (TextView) headerView.findViewById(R.id.profit_tips_tv);
        // Uses userCreditor, which initBeforeLayout must already have set.
        profitTipsText.setText(userCreditor.getProfit_tip());
        profitTipsClose = (ImageView) headerView.findViewById(R.id.img_profit_tips_close);

        //赎回信息
        holdAmountText = (TextView) headerView.findViewById(R.id.hold_amount_tv);
        redeemLayout = (RelativeLayout) headerView.findViewById(R.id.rel_redeem);
        backAmountText = (TextView) headerView.findViewById(R.id.back_amount_text);
        bankTypeText = (TextView) headerView.findViewById(R.id.bank_type_text);
        bankNumText = (TextView) headerView.findViewById(R.id.bank_num_text);
        counterFeeTipsIcon = (ImageView) headerView.findViewById(R.id.counter_fee_tips);
        counterFeeText = (TextView) headerView.findViewById(R.id.counter_fee_tv);
        counterFeeTipsLayout = (LinearLayout) headerView.findViewById(R.id.lin_counter_fee_tips);
        counterFeeTipsText = (TextView) headerView.findViewById(R.id.counter_fee_tips_tv);
        counterFeeTipsClose = (ImageView) headerView.findViewById(R.id.counter_fee_tips_close);
        arrivalAmountText = (TextView) headerView.findViewById(R.id.arrival_amount_tv);
        backTimeTips = (TextView) headerView.findViewById(R.id.back_time_tips);
        backTimeText = (TextView) headerView.findViewById(R.id.back_time_text);
        //赎回信息

        centerLine = (RelativeLayout) headerView.findViewById(R.id.center_line);

        orderInfoLayout = (RelativeLayout) headerView.findViewById(R.id.rel_order_info);
        buyMoneyLayout = (RelativeLayout) headerView.findViewById(R.id.buy_money);
        orderTimeLayout = (RelativeLayout) headerView.findViewById(R.id.order_time);
        buyMoneyText = (TextView) headerView.findViewById(R.id.buy_money_text);
        orderIdText = (AutoResizeTextView) headerView.findViewById(R.id.order_id_text);
        copyOrderId = (TextView) headerView.findViewById(R.id.copy_order_id);
        orderTimeText = (TextView) headerView.findViewById(R.id.order_time_text);
        policyDetailLayout = (RelativeLayout) headerView.findViewById(R.id.policy_detail);

        // Added before any adapter is set; the record header and the footer come later, in
        // showHoldingState.
        recordListView.addHeaderView(headerView);

        productMsgLayout.setOnClickListener(this);
        policyDetailLayout.setOnClickListener(this);

        titleBar.getLeftImageView().setOnClickListener(this);

        // Inflated now but attached to the list only in showHoldingState, and only for new orders.
        recordHeaderLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.flexible_order_inout_records, null);
        headerTabIn = (TextView) recordHeaderLayout.findViewById(R.id.tab_in);
        headerImageIn = (ImageView) recordHeaderLayout.findViewById(R.id.image_in);
        headerTabOut = (TextView) recordHeaderLayout.findViewById(R.id.tab_out);
        headerImageOut = (ImageView) recordHeaderLayout.findViewById(R.id.image_out);

        recordAdapter = new InOutRecordAdapter(this);
        // The list starts with no adapter, so only the header shows until showHoldingState sets
        // recordAdapter.
        recordListView.setAdapter(null);
    }

    /**
     * These start from the intent extras. setupLayout overwrites them from each successful detail
     * response, so later requests and the screens this one opens use the values the server
     * returned.
     */
    private String orderId;
    private String productName;
    private int orderStatus;
    private String productId;

    /**
     * orderStatus defaults to -1 when the extra is missing. When the orderId extra is null or
     * empty, the id comes from the orderId query parameter of the intent's data URI, if there is
     * one; otherwise it stays as it was and is still passed to the detail request.
     */
    private void readExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        productName = intent.getStringExtra("productName");
        orderStatus = intent.getIntExtra("orderStatus", -1);
        productId = intent.getStringExtra("productId");
        fromMineFinance = intent.getBooleanExtra("isFromMineFinance", false);
        if (TextUtils.isEmpty(orderId)) {
            Uri uri = intent.getData();
            if (null != uri) {
                orderId = uri.getQueryParameter("orderId");
            }
        }
    }

    /**
     * Fetches one order's detail. A call made while another is running does nothing; the running
     * request's handler then stops the refresh indicator and the loading dialog.
     */
    private void loadOrderDetail(final String orderId) {
        if (!requestingDetail) {
            requestingDetail = true;
            CFInsuranceService.getInstance().getYYYOrderDetail(orderId, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleOrderDetailResponse((CFYYYOrderDetailResponse) response);
                }

                public void handleOrderDetailResponse(CFYYYOrderDetailResponse response) {
                    // The refresh indicator, the flag and the loading dialog are cleared before
                    // the result is checked, so both success and failure leave the screen idle.
                    refreshableView.stopRefresh();
                    requestingDetail = false;
                    dismissLoading();
                    if (response.isSuccess()) {
                        orderData = response.getData();
                        setupLayout();
                    } else {
                        // On failure the empty view gets the server's message and a reload button.
                        // showLoadFailure shows it only when no earlier detail has loaded, so a
                        // failed pull-to-refresh leaves the old detail on screen.
                        showAlertMessage(response.getRetdesc());
                        emptyView.setEmptyIcon(R.drawable.blank_net);
                        emptyView.setEmptyText(response.getRetdesc());
                        emptyView.showReloadButton(true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                // Uses the field, not the captured parameter, so the reload
                                // follows any id that setupLayout has stored.
                                loadOrderDetail(InsuranceMonthEarnActivity.this.orderId);
                            }
                        });
                        showLoadFailure();
                    }
                }
            });
        }
    }

    /**
     * Swaps the empty view for the detail layout and copies the order's identity from the response
     * into the fields. It does nothing when the response carried no data.
     */
    private void setupLayout() {
        if (null != orderData) {
            emptyView.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);

            orderId = orderData.getOrder().getId();
            productId = orderData.getOrder().getProductId();
            productName = orderData.getExtra().getOrderInfo().getName();
            orderStatus = orderData.getOrder().getOrderStatus();
            // The status sections must be set first. showOrderInfo then fills in the text that every
            // state shares.
            setupContentView();
            showOrderInfo();
        }
    }

    /**
     * Reached only from the failure path; when orderData is already set from an earlier success,
     * it changes nothing.
     */
    private void showLoadFailure() {
        if (null == orderData) {
            emptyView.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            suggestionDownText.setVisibility(View.GONE);
            buyGetLayout.setVisibility(View.GONE);
        }
    }

    // order status: 11 processing, 1 subscribing, 2 holding, 31 claiming, 3 claimed, 5 closed
    private void setupContentView() {
        // Exactly one state method runs for each of the six known codes. Any other status runs
        // none of them, so section visibility stays as the layout or an earlier response left it,
        // while showOrderInfo still fills the text.
        if (11 == orderData.getOrder().getOrderStatus()) {
            showProcessingState();
        } else if (1 == orderData.getOrder().getOrderStatus()) {
            showConfirmingState();
        } else if (2 == orderData.getOrder().getOrderStatus()) {
            showHoldingState();
        } else if (31 == orderData.getOrder().getOrderStatus()) {
            showClaimingState();
        } else if (3 == orderData.getOrder().getOrderStatus()) {
            showClaimedState();
        } else if (5 == orderData.getOrder().getOrderStatus()) {
            showClosedState();
        }
    }

    /**
     * Fills the text of every section whether or not the current state shows it, so a later
     * refresh that changes state needs no extra step. Amounts go through
     * NumberUtil.getDisplayNumberFraction2, and times given in milliseconds go through
     * DateFormatUtil with the pattern yyyy-MM-dd HH:mm.
     */
    private void showOrderInfo() {
        // The redeem tip banner appears only for status 2 with a non-empty tip; every other case
        // hides it, which also clears a banner left by an earlier response.
        if (2 == orderData.getOrder().getOrderStatus() && !StringUtil.isEmpty(orderData.getExtra().getRedeemTips())) {
            messageTipsText.setVisibility(View.VISIBLE);
            messageTipsText.setText(orderData.getExtra().getRedeemTips());
        } else {
            messageTipsText.setVisibility(View.GONE);
        }

        loadProductIcon(orderData.getExtra().getOrderInfo().getIcon());
        productNameText.setText(orderData.getExtra().getOrderInfo().getName());
        YieldLabel.setYieldText(annualYieldTitle, 4);
        annualYieldText.setText(NumberUtil.formatDouble2Delete0(orderData.getExtra().getOrderInfo().getYearReturnRate()) + "%");

        alreadyEarnText.setText(NumberUtil.getDisplayNumberFraction2(orderData.getOrder().getAlreadyReturnAmount()));
        todayEarnText.setText(NumberUtil.getDisplayNumberFraction2(orderData.getExtra().getTodayReturnAmount()));

        holdAmountText.setText(NumberUtil.getDisplayNumberFraction2(orderData.getExtra().getHoldingAmount()));

        backAmountText.setText(NumberUtil.getDisplayNumberFraction2(orderData.getExtra().getReturnAmount()));

        // The bank name is written only when it is non-empty, so an empty name leaves the view's
        // current text in place; the card tail is written every time.
        if (StringUtil.isNotEmpty(orderData.getOrder().getBankName())) {
            bankTypeText.setText(orderData.getOrder().getBankName() + "卡");
        }
        bankNumText.setText("(尾号" + orderData.getOrder().getBankCardId() + ")");

        counterFeeText.setText(NumberUtil.getDisplayNumberFraction2(orderData.getExtra().getFee()));
        counterFeeTipsText.setText("犹豫期后每月可免费领取1次，再次领取需收取手续费");

        // An actual amount of zero or less shows "--" instead of a number.
        if (orderData.getOrder().getActualAmount() > 0) {
            arrivalAmountText.setText(NumberUtil.getDisplayNumberFraction2(orderData.getOrder().getActualAmount()));
        } else {
            arrivalAmountText.setText("--");
        }

        backTimeText.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", orderData.getExtra().getReturnTime()));

        buyMoneyText.setText(NumberUtil.getDisplayNumberFraction2(orderData.getOrder().getOrderAmount()));

        orderIdText.setText(orderData.getOrder().getId());
        // The copy listener is set on every fill; setting it again only replaces the same
        // listener.
        copyOrderId.setOnClickListener(this);

        orderTimeText.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", orderData.getOrder().getOrderTime()));
    }

    /**
     * Called only from the subscribing and holding states. The notice code in the response decides
     * whether the buy and claim buttons are visible and enabled, and whether the suggestion text
     * shows. Branches set enabled state explicitly because this runs again after each successful
     * refresh.
     */
    private void setupBuyAndClaimButtons() {
        // New orders can both buy more and claim; for other orders the buy button is hidden and
        // only the claim button is shown.
        if (orderData.getExtra().isNewOrder()) {
            // With order_detail_msg_1, buying is hidden and claiming is disabled; the notice
            // description, when present, replaces the claim button label.
            if ("order_detail_msg_1".equals(orderData.getExtra().getNotice())) {
                buyButton.setVisibility(View.GONE);
                getButton.setEnabled(false);
                if (!TextUtils.isEmpty(orderData.getExtra().getNoticeDesc())) {
                    getButton.setText(orderData.getExtra().getNoticeDesc());
                }
                suggestionDownText.setVisibility(View.GONE);
            } else {
                buyButton.setVisibility(View.VISIBLE);

                // Both buttons are re-enabled and the label reset before the notice checks, so a
                // notice that has cleared since the last refresh unlocks them again.
                buyButton.setEnabled(true);
                getButton.setEnabled(true);
                getButton.setText("领取");

                // order_detail_msg_2 and order_detail_msg_3 are handled identically: the
                // description shows below the buttons and both buttons are disabled.
                if ("order_detail_msg_2".equals(orderData.getExtra().getNotice())) {
                    suggestionDownText.setVisibility(View.VISIBLE);
                    suggestionDownText.setText(orderData.getExtra().getNoticeDesc());
                    buyButton.setEnabled(false);
                    getButton.setEnabled(false);
                } else if ("order_detail_msg_3".equals(orderData.getExtra().getNotice())) {
                    suggestionDownText.setVisibility(View.VISIBLE);
                    suggestionDownText.setText(orderData.getExtra().getNoticeDesc());
                    buyButton.setEnabled(false);
                    getButton.setEnabled(false);
                } else if ("order_forbid_in".equals(orderData.getExtra().getNotice())) {
                    suggestionDownText.setVisibility(View.GONE);
                    buyButton.setEnabled(false);
                } else {
                    suggestionDownText.setVisibility(View.GONE);
                }
            }
        } else {
            suggestionDownText.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);

            // Without a notice, the claim button is enabled and uses the enabled text color. Any
            // notice disables it and uses the disabled color; only msg_1, msg_2 and msg_3 also
            // change its label or the suggestion text.
            if (StringUtil.isEmpty(orderData.getExtra().getNotice())) {
                getButton.setEnabled(true);
                getButton.setBackgroundResource(R.drawable.selector_btn_yellow);
                getButton.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));
                getButton.setText("领取");
            } else {
                getButton.setEnabled(false);
                getButton.setBackgroundResource(R.drawable.selector_btn_yellow);
                getButton.setTextColor(getResources().getColor(R.color.textcolor_confirm_unenable));
                if ("order_detail_msg_1".equals(orderData.getExtra().getNotice())) {
                    if (StringUtil.isNotEmpty(orderData.getExtra().getNoticeDesc())) {
                        getButton.setText(orderData.getExtra().getNoticeDesc());
                    } else {
                        // Fallback label when order_detail_msg_1 arrives without a description.
                        getButton.setText("购买次日可领取");
                    }
                } else if ("order_detail_msg_2".equals(orderData.getExtra().getNotice()) || "order_detail_msg_3".equals(orderData.getExtra().getNotice())) {
                    suggestionDownText.setVisibility(View.VISIBLE);
                    suggestionDownText.setText(orderData.getExtra().getNoticeDesc());
                    getButton.setText("领取");
                }
            }
        }
    }

    /**
     * Status 11: shows only the status label and the order amount and time rows, with no buttons
     * and no policy link.
     */
    private void showProcessingState() {
        statesWrapper.setVisibility(View.VISIBLE);
        statesText.setText("处理中");
        earnContentLayout.setVisibility(View.GONE);
        redeemLayout.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        orderInfoLayout.setVisibility(View.VISIBLE);
        buyMoneyLayout.setVisibility(View.VISIBLE);
        orderTimeLayout.setVisibility(View.VISIBLE);
        policyDetailLayout.setVisibility(View.GONE);
        buyGetLayout.setVisibility(View.GONE);
        suggestionDownText.setVisibility(View.GONE);
    }

    /**
     * Status 1: the same rows as processing, plus the policy link and the buy/claim bar, whose
     * state setupBuyAndClaimButtons then picks.
     */
    private void showConfirmingState() {
        statesWrapper.setVisibility(View.VISIBLE);
        statesText.setText("认购中");
        earnContentLayout.setVisibility(View.GONE);
        redeemLayout.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        orderInfoLayout.setVisibility(View.VISIBLE);
        buyMoneyLayout.setVisibility(View.VISIBLE);
        orderTimeLayout.setVisibility(View.VISIBLE);
        policyDetailLayout.setVisibility(View.VISIBLE);

        buyGetLayout.setVisibility(View.VISIBLE);
        buyButton.setOnClickListener(this);
        getButton.setOnClickListener(this);

        setupBuyAndClaimButtons();
    }

    /**
     * Status 2: shows earnings instead of a status label. For new orders, the order info rows give
     * way to the paged buy/claim record list.
     */
    private void showHoldingState() {
        statesWrapper.setVisibility(View.GONE);
        earnContentLayout.setVisibility(View.VISIBLE);
        // The daily-income link is hidden when displayAmount is exactly 0.0; otherwise it opens
        // DailyIncomeActivity through onClick.
        if (orderData.getExtra().getDisplayAmount() == 0.0) {
            profitEverydayText.setVisibility(View.GONE);
        } else {
            profitEverydayText.setVisibility(View.VISIBLE);
            profitEverydayText.setOnClickListener(this);
        }

        // The profit tip starts collapsed on every refresh; the icon toggles it in onClick.
        profitTipsLayout.setVisibility(View.GONE);
        profitTipsIcon.setOnClickListener(this);
        profitTipsClose.setOnClickListener(this);

        redeemLayout.setVisibility(View.GONE);
        centerLine.setVisibility(View.VISIBLE);
        policyDetailLayout.setVisibility(View.VISIBLE);

        buyGetLayout.setVisibility(View.VISIBLE);
        buyButton.setOnClickListener(this);
        getButton.setOnClickListener(this);

        setupBuyAndClaimButtons();

        if (orderData.getExtra().isNewOrder()) {
            orderInfoLayout.setVisibility(View.GONE);

            // headerView is always the first header, so a count of 1 means the record header,
            // adapter, scroll listener and footer aren't attached yet. After the first pass the
            // count is 2, and a refresh skips this block instead of adding duplicates.
            if (recordListView.getHeaderViewsCount() == 1) {
                recordListView.addHeaderView(recordHeaderLayout);
                recordListView.setAdapter(recordAdapter);
                recordListView.setOnScrollListener(this);
                addLoadingFooter();

                headerTabIn.setOnClickListener(this);
                headerTabOut.setOnClickListener(this);
                tabIn.setOnClickListener(this);
                tabOut.setOnClickListener(this);
            }

            // A refresh restarts only the selected tab at page 1, so its next response replaces
            // that list; the other tab keeps its pages and page index.
            if ("2".equals(recordType)) {
                buyPageIndex = 1;
            } else {
                claimPageIndex = 1;
            }
            loadOrderPage(recordType);
        } else {
            orderInfoLayout.setVisibility(View.VISIBLE);
            buyMoneyLayout.setVisibility(View.VISIBLE);
            orderTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 31: shows the redeem section with the arrival time hint, hides the order amount and
     * time rows, and shows no buttons.
     */
    private void showClaimingState() {
        statesWrapper.setVisibility(View.VISIBLE);
        statesText.setText("领取中");
        earnContentLayout.setVisibility(View.GONE);
        redeemLayout.setVisibility(View.VISIBLE);
        backTimeTips.setVisibility(View.VISIBLE);
        counterFeeTipsLayout.setVisibility(View.GONE);
        counterFeeTipsIcon.setOnClickListener(this);
        counterFeeTipsClose.setOnClickListener(this);
        centerLine.setVisibility(View.VISIBLE);
        orderInfoLayout.setVisibility(View.VISIBLE);
        buyMoneyLayout.setVisibility(View.GONE);
        orderTimeLayout.setVisibility(View.GONE);
        policyDetailLayout.setVisibility(View.VISIBLE);
        buyGetLayout.setVisibility(View.GONE);
        suggestionDownText.setVisibility(View.GONE);
    }

    /**
     * Status 3: the same as claiming, except the arrival time hint is hidden.
     */
    private void showClaimedState() {
        statesWrapper.setVisibility(View.VISIBLE);
        statesText.setText("已领取");
        earnContentLayout.setVisibility(View.GONE);
        redeemLayout.setVisibility(View.VISIBLE);
        backTimeTips.setVisibility(View.GONE);
        counterFeeTipsLayout.setVisibility(View.GONE);
        counterFeeTipsIcon.setOnClickListener(this);
        counterFeeTipsClose.setOnClickListener(this);
        centerLine.setVisibility(View.VISIBLE);
        orderInfoLayout.setVisibility(View.VISIBLE);
        buyMoneyLayout.setVisibility(View.GONE);
        orderTimeLayout.setVisibility(View.GONE);
        policyDetailLayout.setVisibility(View.VISIBLE);
        buyGetLayout.setVisibility(View.GONE);
        suggestionDownText.setVisibility(View.GONE);
    }

    /**
     * Status 5: no status label, no earnings and no redeem section; only the order amount and time
     * rows remain.
     */
    private void showClosedState() {
        statesWrapper.setVisibility(View.GONE);
        earnContentLayout.setVisibility(View.GONE);
        redeemLayout.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        orderInfoLayout.setVisibility(View.VISIBLE);
        buyMoneyLayout.setVisibility(View.VISIBLE);
        orderTimeLayout.setVisibility(View.VISIBLE);
        policyDetailLayout.setVisibility(View.GONE);
        buyGetLayout.setVisibility(View.GONE);
        suggestionDownText.setVisibility(View.GONE);
    }

    /**
     * A null or empty url leaves productIcon unchanged; otherwise Picasso loads the image into the
     * view.
     */
    private void loadProductIcon(String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).into(productIcon);
        }
    }

    private TextView loadingText;

    /**
     * Attached once, from showHoldingState, and not selectable. Its single text view is shared by
     * the loading, empty and error messages.
     */
    @SuppressLint("InflateParams")
    private void addLoadingFooter() {
        loadingFooterLayout = (LinearLayout) View.inflate(this, R.layout.loading_tiem, null);
        loadingText = (TextView) loadingFooterLayout.findViewById(R.id.loading);
        recordListView.addFooterView(loadingFooterLayout, null, false);
    }

    /**
     * Total page counts from the last successful response of each type, compared with the next
     * page index in hasMoreBuyRecords and hasMoreClaimRecords.
     */
    private double totalBuyPages;
    private double totalClaimPages;

    /**
     * Requests the next page of one record type, "2" for buy and "1" for claim, using that type's
     * current page index.
     */
    private void loadOrderPage(final String type) {
        // While a page request is in flight, the call only stops the refresh indicator; scroll
        // callbacks that keep firing at the bottom therefore start just one request.
        if (requestingRecords) {
            refreshableView.stopRefresh();
        } else {
            requestingRecords = true;

            CFHKOrderPageDetailParam param;
            if ("2".equals(type)) {
                param = new CFHKOrderPageDetailParam(orderId, String.valueOf(buyPageIndex), "", productId, "2");
            } else {
                param = new CFHKOrderPageDetailParam(orderId, String.valueOf(claimPageIndex), "", productId, "1");
            }

            CFInsuranceService.getInstance().HKGetOrderPageDetail(param, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleOrderPageResponse((CFHKOrderPageDetailResponse) response);
                }

                public void handleOrderPageResponse(CFHKOrderPageDetailResponse response) {
                    // Flags and indicators are reset before the result is read, so the next call
                    // can proceed whatever the outcome.
                    requestingRecords = false;
                    dismissLoading();
                    refreshableView.stopRefresh();
                    if (response.isSuccess()) {
                        if ("2".equals(type)) {
                            ArrayList<CFHKOrderPageDetailResult> data = (ArrayList<CFHKOrderPageDetailResult>) response.getData().getResult();
                            // A null list leaves the records, page index and total untouched, so
                            // the same page is requested again next time.
                            if (null != data) {
                                // Page 1 replaces the list, which is how a refresh drops stale
                                // rows; later pages append. Example: with totalPage 3, loading
                                // pages 1, 2 and 3 moves buyPageIndex from 1 to 4, after which
                                // hasMoreBuyRecords returns false and the footer goes away.
                                if (1 == buyPageIndex) {
                                    buyRecords.clear();
                                    buyRecords.addAll(data);
                                } else {
                                    buyRecords.addAll(data);
                                }
                                totalBuyPages = response.getData().getTotalPage();
                                buyPageIndex++;
                                // The list is redrawn only if the buy tab is still selected;
                                // otherwise the data is kept for when that tab is shown.
                                if ("2".equals(recordType)) {
                                    refreshRecordList("2");
                                }
                            }
                        } else {
                            ArrayList<CFHKOrderPageDetailResult> data = (ArrayList<CFHKOrderPageDetailResult>) response.getData().getResult();
                            if (null != data) {
                                if (1 == claimPageIndex) {
                                    claimRecords.clear();
                                    claimRecords.addAll(data);
                                } else {
                                    claimRecords.addAll(data);
                                }
                                totalClaimPages = response.getData().getTotalPage();
                                claimPageIndex++;
                                if ("1".equals(recordType)) {
                                    refreshRecordList("1");
                                }
                            }
                        }
                    } else if (type.equals(recordType)) {
                        // On failure the list is redrawn while its tab is still selected, then the footer text is set to
                        // the error. This runs after refreshRecordList, so the error message wins
                        // over the loading text.
                        if ("2".equals(type)) {
                            refreshRecordList("2");
                        } else {
                            refreshRecordList("1");
                        }
                        loadingText.setText("记录获取失败，请刷新重试");
                    }
                    // The tab changed while this request ran, so the selected tab's first page
                    // may still be needed.
                    if (!type.equals(recordType) && ("2".equals(recordType) ? buyPageIndex : claimPageIndex) == 1) {
                        // Example: buy page 1 is in flight when the user taps the claim tab, and
                        // showClaimTab's request is dropped by the guard. When the buy response
                        // arrives, claimPageIndex is still 1, so claim page 1 is requested here.
                        loadOrderPage(recordType);
                    }
                }
            });
        }
    }

    /**
     * Points the adapter at the list for the type and then sets the footer: loading text while
     * more pages remain, an empty-records message when the list is empty, and no footer otherwise.
     */
    private void refreshRecordList(String type) {
        if ("2".equals(type)) {
            recordAdapter.setRecords(buyRecords);
            recordAdapter.setType("2");
            recordAdapter.notifyDataSetChanged();
            setFooterVisible(hasMoreBuyRecords());
            if (buyRecords.size() <= 0) {
                showEmptyRecords("2");
            }
        } else if ("1".equals(type)) {
            recordAdapter.setRecords(claimRecords);
            recordAdapter.setType("1");
            recordAdapter.notifyDataSetChanged();
            setFooterVisible(hasMoreClaimRecords());
            if (claimRecords.size() <= 0) {
                showEmptyRecords("1");
            }
        }
    }

    /**
     * An empty list counts as having no more pages even when totalBuyPages is larger, so an empty
     * first page shows the empty message instead of triggering further loads.
     */
    private boolean hasMoreBuyRecords() {
        return buyRecords.size() != 0 && buyPageIndex <= totalBuyPages;
    }

    private boolean hasMoreClaimRecords() {
        return claimRecords.size() != 0 && claimPageIndex <= totalClaimPages;
    }

    /**
     * Removing first keeps the list from holding two copies of the footer when it is shown again.
     */
    private void setFooterVisible(boolean show) {
        recordListView.removeFooterView(loadingFooterLayout);
        if (show) {
            recordListView.addFooterView(loadingFooterLayout, null, false);
            loadingText.setText(getResources().getString(R.string.loading));
        }
    }

    /**
     * Re-adds the footer whatever its current state and uses its text for the empty message of the
     * given type.
     */
    private void showEmptyRecords(String type) {
        recordListView.removeFooterView(loadingFooterLayout);
        recordListView.addFooterView(loadingFooterLayout, null, false);
        if ("2".equals(type)) {
            loadingText.setText("暂无购买记录");
        } else {
            loadingText.setText("暂无领取记录");
        }
    }

    /**
     * One handler for every registered view, matched by identity. After the matching branch, the
     * click is also passed to BaseActivity.onClick, except when the zero-amount branch returns
     * early.
     */
    @Override
    public void onClick(View v) {
        if (v == getButton) {
            // Inside the hesitation period with nothing to claim, a dialog reports the days left.
            // Example: diffHesitantPeriod 3 with returnAmount 0 shows this dialog, while
            // diffHesitantPeriod 0 with returnAmount 0 falls to the next branch.
            if (orderData.getExtra().getDiffHesitantPeriod() > 0 && orderData.getExtra().getReturnAmount() <= 0.0) {
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
                builder.setMessage((CharSequence) ("犹豫期内只有一次领取机会，您已使用，离犹豫期结束还有" + orderData.getExtra().getDiffHesitantPeriod() + "天"));
                builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                    // The OK listener does nothing of its own.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.build().show();
            } else if (orderData != null && orderData.getExtra() != null && orderData.getExtra().getReturnAmount() == 0.0) {
                showConfirmDialog("", "当日购买的金额次日才能领取，您目前可领取金额为0。", "我知道了");
                return;
            } else {
                // Otherwise the claim form opens with the holding and claimable amounts.
                // isInHesitate is added only inside the hesitation period, and isFirst only when
                // there is no redeem tip, so the receiver sees these extras as absent rather than
                // false.
                Intent intent = new Intent(this, OutApplyMonthPartActivity.class);
                intent.putExtra("tips", orderData.getExtra().getRedeemTips());
                intent.putExtra("productName", productName);
                intent.putExtra("cardName", orderData.getOrder().getBankName());
                intent.putExtra("cardNo", orderData.getOrder().getBankCardId());
                intent.putExtra("holdingAmount", orderData.getExtra().getHoldingAmount());
                intent.putExtra("canGetMoney", orderData.getExtra().getReturnAmount());
                if (orderData.getExtra().getDiffHesitantPeriod() > 0) {
                    intent.putExtra("isInHesitate", true);
                }
                if (StringUtil.isEmpty(orderData.getExtra().getRedeemTips())) {
                    intent.putExtra("isFirst", true);
                }
                intent.putExtra("orderId", orderId);
                intent.putExtra("policyNo", orderData.getExtra().getPolicyNo());
                intent.putExtra("productId", orderData.getOrder().getProductId());
                startActivity(intent);
            }
        } else if (v == buyButton) {
            Intent intent = new Intent(this, BuyMonthActivity.class);
            intent.putExtra("fromOrderDetail", true);
            intent.putExtra("yearReturnRate", orderData.getExtra().getOrderInfo().getYearReturnRate());
            intent.putExtra("productId", productId);
            startActivity(intent);
        } else if (v == productMsgLayout) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("productId", productId);
            startActivity(intent);
        } else if (v == counterFeeTipsIcon) {
            // isShown also checks the view's ancestors, so a tip inside a hidden section counts as
            // not shown and is made visible.
            if (counterFeeTipsLayout.isShown()) {
                counterFeeTipsLayout.setVisibility(View.GONE);
            } else {
                counterFeeTipsLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == counterFeeTipsClose) {
            counterFeeTipsLayout.setVisibility(View.GONE);
        } else if (v == policyDetailLayout) {
            // type 4 is sent every time; the order-specific extras are added only once a detail
            // has loaded, and effectiveNextday only for a holding order flagged by
            // isIsBuyStartTime.
            Intent intent = new Intent(this, PolicyDetailActivity.class);
            intent.putExtra("type", 4);

            if (orderData != null) {
                intent.putExtra("merchantOrderId", orderData.getExtra().getPolicyNo());
                intent.putExtra("orderStatus", orderStatus);
                if (orderStatus == 2 && orderData.getExtra().isIsBuyStartTime()) {
                    intent.putExtra("effectiveNextday", true);
                }

                intent.putExtra("personDetail", orderData.getExtra().getPersonDetail());
                intent.putExtra("confirmFile", orderData.getOrder().getConfirmFile());
            }
            startActivity(intent);
        } else if (v == profitTipsIcon) {
            if (profitTipsLayout.isShown()) {
                profitTipsLayout.setVisibility(View.GONE);
            } else {
                profitTipsLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == profitTipsClose) {
            profitTipsLayout.setVisibility(View.GONE);
        } else if (v == profitEverydayText) {
            Intent intent = new Intent(this, DailyIncomeActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("product_type", 4);
            startActivity(intent);
        } else if (v == headerTabIn || v == tabIn) {
            recordType = "2";
            showBuyTab();
        } else if (v == headerTabOut || v == tabOut) {
            recordType = "1";
            showClaimTab();
        } else if (v == titleBar.getLeftImageView()) {
            onBackPressed();
        } else if (v == titleBar.getRightText()) {
            // The title bar's right text is wired to this listener in shouldShowTitleBar; the
            // phone number comes from the global config.
            CustomServiceDialogActivity.startWithTelNumber(this, AppManager.getGlobalText().getMainUser().getKefuNumHongKang());
        } else if (v == copyOrderId) {
            // Copies the id from the loaded detail, the same value shown in orderIdText.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(orderData.getOrder().getId());
            showAlertMessage("订单号复制成功");
        }
        super.onClick(v);
    }

    /**
     * Styles both tab copies as buy-selected and swaps the adapter to buyRecords. When the list is
     * empty, it shows the loading footer and fetches a page; otherwise it redraws with the footer
     * that refreshRecordList picks.
     */
    private void showBuyTab() {
        headerTabIn.setTextColor(getResources().getColor(R.color.text_color_blue_selected));
        headerImageIn.setVisibility(View.VISIBLE);
        tabIn.setTextColor(getResources().getColor(R.color.text_color_blue_selected));
        imageIn.setVisibility(View.VISIBLE);

        headerTabOut.setTextColor(getResources().getColor(R.color.b1_333));
        headerImageOut.setVisibility(View.INVISIBLE);
        tabOut.setTextColor(getResources().getColor(R.color.b1_333));
        imageOut.setVisibility(View.INVISIBLE);

        recordAdapter.setRecords(buyRecords);
        recordAdapter.setType("2");
        recordAdapter.notifyDataSetChanged();

        if (buyRecords.size() <= 0) {
            setFooterVisible(true);
            // If another page request is running, this call is dropped; the pending response's
            // handler then requests this tab's first page while its index is still 1.
            loadOrderPage("2");
        } else {
            refreshRecordList("2");
        }
    }

    /**
     * The mirror of showBuyTab, for claim records and type "1".
     */
    private void showClaimTab() {
        headerTabIn.setTextColor(getResources().getColor(R.color.b1_333));
        headerImageIn.setVisibility(View.INVISIBLE);
        tabIn.setTextColor(getResources().getColor(R.color.b1_333));
        imageIn.setVisibility(View.INVISIBLE);

        headerTabOut.setTextColor(getResources().getColor(R.color.text_color_blue_selected));
        headerImageOut.setVisibility(View.VISIBLE);
        tabOut.setTextColor(getResources().getColor(R.color.text_color_blue_selected));
        imageOut.setVisibility(View.VISIBLE);

        recordAdapter.setRecords(claimRecords);
        recordAdapter.setType("1");
        recordAdapter.notifyDataSetChanged();

        if (claimRecords.size() <= 0) {
            setFooterVisible(true);
            loadOrderPage("1");
        } else {
            refreshRecordList("1");
        }
    }

    /**
     * Back is routed through handleBack, so the screen finishes directly only when it was opened
     * with isFromMineFinance set.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        if (fromMineFinance) {
            finish();
        } else {
            openUserPage();
        }
    }

    /**
     * Any result other than RESULT_OK for the 4097 login request closes the screen, including
     * results for any other request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            showLoading();
            loadOrderDetail(orderId);
        } else {
            finish();
        }
    }

    /**
     * Pull-to-refresh reloads the detail, which runs the state method again; for a new order in
     * holding state, that also restarts the selected record tab.
     */
    @Override
    public void onRefresh(RefreshableView view) {
        loadOrderDetail(orderId);
    }

    /**
     * Kept empty; paging and the floating tabs are driven from onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        checkLoadMore(view, firstVisibleItem, visibleItemCount, totalItemCount);
        updateHeaderVisibility(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * Runs on every scroll callback. When ListScrollHelper.isAtBottom returns true and the
     * selected tab has more pages, it calls loadOrderPage, whose in-flight guard drops the
     * repeats.
     */
    private void checkLoadMore(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recordType.equals("2")) {
            if (ListScrollHelper.isAtBottom(view)) {
                if (hasMoreBuyRecords()) {
                    loadOrderPage("2");
                }
            }
        } else {
            if (ListScrollHelper.isAtBottom(view)) {
                if (hasMoreClaimRecords()) {
                    loadOrderPage("1");
                }
            }
        }
    }

    /**
     * Position 0 is the detail header, so once any later item is first on screen the floating copy
     * of the tabs appears; scrolling back to the top hides it.
     */
    private void updateHeaderVisibility(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > 0) {
            inOutFlowLayout.setVisibility(View.VISIBLE);
        } else {
            inOutFlowLayout.setVisibility(View.GONE);
        }
    }
}
