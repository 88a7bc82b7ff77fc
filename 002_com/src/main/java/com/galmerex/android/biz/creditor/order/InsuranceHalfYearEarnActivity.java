/*
 * Displays the detail page for one half-year-earn insurance order, fetched by id from
 * CFInsuranceService and redrawn on every successful load. initData finds the views, reads the
 * order id from extras or the launching URI, and either starts login or calls loadOrderDetail. A
 * successful response is stored in orderDetail, then setupLayout runs setupContentView to show or
 * hide whole sections by order status, and showOrderTexts fills amounts, dates, the three-stage
 * progress timeline and tips. Pull-to-refresh, the empty view's reload button and a successful
 * login all go through loadOrderDetail, and the requesting flag keeps only one request in flight.
 * Click handling is one onClick that dispatches by view identity; back navigation depends on the
 * fromMineFinance extra.
 */
package com.galmerex.android.biz.creditor.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.consult.ConsultKefuFragment;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.out.OutApplyHalfYearActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.model.config.ConUserCreditor;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.NumberTextView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFYYYOrderData;
import com.galmerex.android.service.response.CFYYYOrderDetailResponse;
import com.squareup.picasso.Picasso;

import unnamed.YieldLabel;
import unnamed.DateFormatUtil;

/**
 * 半年赚订单详情页
 */
@SuppressWarnings("deprecation")
public class InsuranceHalfYearEarnActivity extends BaseActivity implements RefreshableView.RefreshListener {


    /**
     * Order to load: the "orderId" extra, or the "orderId" query parameter of the launching URI
     * when the extra is empty. Every reload and the claim and daily-income pages use this value,
     * not the id returned by the server.
     */
    private String orderId;
    private String productName;
    /**
     * -1 when the extra is absent. setupLayout replaces it with the server status, and onClick
     * reads it only when opening the policy page.
     */
    private int orderStatus;
    /**
     * Starts as the intent extra and becomes the server's product id after the first successful
     * load. The product-detail click sends whichever value is current.
     */
    private String productId;
    /**
     * From the "isFromMineFinance" extra. When true, back simply finishes; otherwise handleBack
     * calls openUserPage.
     */
    private boolean fromMineFinance = false;

    private RefreshableView refreshableView;
    private ScrollView orderDetailLayout;
    private RelativeLayout productMsgLayout;
    private ImageView productIcon;
    private TextView productNameText;
    private TextView annualYieldTitle;
    private TextView annualYieldText;
    private LinearLayout orderProgressLayout;
    private ImageView dotProgressOne;
    private TextView progressOneText;
    private TextView progressOneTime;
    private ImageView arrowTipsOne;
    private ImageView dotProgressTwo;
    private TextView progressTwoText;
    private ImageView arrowTipsTwo;
    private ImageView imgDotProgressThree;
    private TextView progressThreeText;
    private TextView progressThreeTime;
    private ImageView imgArrowTipsThree;
    private TextView progressTipsText;
    private LinearLayout linRedeem;
    private TextView textAlreadyEarn;
    private TextView everydayProfitText;
    private NumberTextView backAmountText;
    private TextView bankTypeText;
    private TextView bankNumText;
    private ImageView counterFeeTipsIcon;
    private TextView counterFeeText;
    private LinearLayout counterFeeTipsLayout;
    private TextView counterFeeTipsText;
    private ImageView counterFeeTipsClose;
    private TextView arrivalAmountText;
    private TextView getTimeText;
    private LinearLayout earnContentLayout;
    private TextView alreadyEarnText;
    private TextView profitEverydayText;
    private TextView todayEarnText;
    private ImageView profitTipsIcon;
    private LinearLayout profitTipsLayout;
    private TextView profitTipsText;
    private ImageView profitTipsClose;
    private TextView holdAmountText;
    private RelativeLayout centerLine;
    private TextView buyMoneyText;
    private AutoResizeTextView orderIdText;
    private TextView copyOrderIdText;
    private TextView orderTimeText;
    private RelativeLayout policyDetailLayout;
    private LinearLayout getLayout;
    private TextView getButton;
    private TextView suggestionDownText;
    private EmptyView noNetworkView;

    /**
     * Set just before the request is sent and cleared first thing in the callback. Any
     * loadOrderDetail call made while it is true returns at once, so pull-to-refresh, reload and
     * login-result loads cannot overlap.
     */
    private boolean requesting = false;
    /**
     * Stays null until the first successful load. No code here resets it to null afterwards, so
     * showLoadFailure only covers the screen while nothing has loaded yet.
     */
    private CFYYYOrderData orderDetail = null;
    /**
     * Read in initBeforeLayout. It must be set before injectViews runs, because injectViews takes
     * the profit tip text from it.
     */
    private ConUserCreditor userCreditor;
    @SuppressWarnings("deprecation")
    @Override
    protected void initBeforeLayout() {
        super.initBeforeLayout();
        userCreditor = AppManager.getGlobalText().getUserCreditor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_halfyearearn_order_detail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("订单详情");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Views are bound before loading starts, because both the login and load paths touch
        // refreshableView, noNetworkView and the content views.
        injectViews();

        readExtras();

        // Without a session the page does not load. It starts login with request code 4097, and
        // onActivityResult loads the order only if that login returns RESULT_OK.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            LoginActivity.startForResult(InsuranceHalfYearEarnActivity.this, 4097);
        } else {
            showLoading();
            loadOrderDetail(orderId);
        }

    }

    /**
     * Binds every field to its view and turns on pull-to-refresh with this activity as listener.
     * It registers the clicks that are valid before any data exists: the product header and the
     * title-bar back icon. Section-specific listeners are added later by the per-status layout
     * methods, once data is present.
     */
    private void injectViews() {

        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        refreshableView.setRefreshEnabled(true);
        // The second argument 33 is passed to RefreshableView unchanged. Its meaning is defined
        // inside that widget.
        refreshableView.setRefreshListener(this, 33);
        // Raises the refresh container above its siblings, then stops any refresh indicator so the
        // page opens without a spinning header.
        refreshableView.bringToFront();
        refreshableView.stopRefresh();

        orderDetailLayout = (ScrollView) findViewById(R.id.bny_order_detail_layout);
        productMsgLayout = (RelativeLayout) findViewById(R.id.product_msg);
        productIcon = (ImageView) findViewById(R.id.img_product_icon);
        productNameText = (TextView) findViewById(R.id.product_name_tv);

        annualYieldTitle = (TextView) findViewById(R.id.annual_yield_title);

        annualYieldText = (TextView) findViewById(R.id.annual_yield_tv);
        orderProgressLayout = (LinearLayout) findViewById(R.id.include_order_progress);
        dotProgressOne = (ImageView) findViewById(R.id.img_dot_progress_one);
        progressOneText = (TextView) findViewById(R.id.progress_one_text);
        progressOneTime = (TextView) findViewById(R.id.progress_one_time);
        arrowTipsOne = (ImageView) findViewById(R.id.img_arrow_tips_one);
        dotProgressTwo = (ImageView) findViewById(R.id.img_dot_progress_two);
        progressTwoText = (TextView) findViewById(R.id.progress_two_text);
        arrowTipsTwo = (ImageView) findViewById(R.id.img_arrow_tips_two);
        imgDotProgressThree = (ImageView) findViewById(R.id.img_dot_progress_three);
        progressThreeText = (TextView) findViewById(R.id.progress_three_text);
        progressThreeTime = (TextView) findViewById(R.id.progress_three_time);
        imgArrowTipsThree = (ImageView) findViewById(R.id.img_arrow_tips_three);
        progressTipsText = (TextView) findViewById(R.id.progress_tips_text);
        linRedeem = (LinearLayout) findViewById(R.id.lin_redeem);
        textAlreadyEarn = (TextView) findViewById(R.id.text_already_earn);
        everydayProfitText = (TextView) findViewById(R.id.everyday_profit_text);
        backAmountText = (NumberTextView) findViewById(R.id.back_amount_text);
        bankTypeText = (TextView) findViewById(R.id.bank_type_text);
        bankNumText = (TextView) findViewById(R.id.bank_num_text);
        counterFeeTipsIcon = (ImageView) findViewById(R.id.counter_fee_tips);
        counterFeeText = (TextView) findViewById(R.id.counter_fee_tv);
        counterFeeTipsLayout = (LinearLayout) findViewById(R.id.lin_counter_fee_tips);
        counterFeeTipsText = (TextView) findViewById(R.id.counter_fee_tips_tv);
        counterFeeTipsClose = (ImageView) findViewById(R.id.counter_fee_tips_close);
        arrivalAmountText = (TextView) findViewById(R.id.arrival_amount_tv);
        getTimeText = (TextView) findViewById(R.id.get_time_tv);
        earnContentLayout = (LinearLayout) findViewById(R.id.lin_earn_content);
        alreadyEarnText = (TextView) findViewById(R.id.already_earn_text);
        profitEverydayText = (TextView) findViewById(R.id.profit_everyday_tv);
        todayEarnText = (TextView) findViewById(R.id.today_earn_tv);
        profitTipsIcon = (ImageView) findViewById(R.id.profit_tips);
        profitTipsLayout = (LinearLayout) findViewById(R.id.lin_profit_tips);
        profitTipsText = (TextView) findViewById(R.id.profit_tips_tv);
        // The profit tip text comes from global config, not from the order, so it is set once here
        // and survives reloads.
        profitTipsText.setText(userCreditor.getProfit_tip());
        profitTipsClose = (ImageView) findViewById(R.id.img_profit_tips_close);
        holdAmountText = (TextView) findViewById(R.id.hold_amount_tv);
        centerLine = (RelativeLayout) findViewById(R.id.center_line);
        buyMoneyText = (TextView) findViewById(R.id.buy_money_text);
        orderIdText = (AutoResizeTextView) findViewById(R.id.order_id_text);
        copyOrderIdText = (TextView) findViewById(R.id.copy_order_id);
        orderTimeText = (TextView) findViewById(R.id.order_time_text);
        policyDetailLayout = (RelativeLayout) findViewById(R.id.policy_detail);
        getLayout = (LinearLayout) findViewById(R.id.lin_get);
        getButton = (TextView) findViewById(R.id.get);
        suggestionDownText = (TextView) findViewById(R.id.suggestion_down_text);
        noNetworkView = (EmptyView) findViewById(R.id.include_view_no_network);
        // This listener is registered before any load, so tapping the product header can open
        // product detail using productId from the extras even if the order never loads.
        productMsgLayout.setOnClickListener(this);

        /** title bar */
        titleBar.getLeftImageView().setOnClickListener(this);

        // The instanceof test also covers a null result, so a layout without the consult fragment
        // is simply skipped. When present, the fragment gets the service number from the main user
        // config and a prompt line.
        Fragment fg = getSupportFragmentManager().findFragmentById(R.id.fg_consult_kefu);
        if (fg instanceof ConsultKefuFragment) {
            ConsultKefuFragment ckfg = (ConsultKefuFragment) fg;
            ckfg.setServiceTag(AppManager.getGlobalText().getMainUser().getKefuNumHongKang());
            ckfg.setDescVisibility(View.VISIBLE);
            ckfg.setDescText("若对本订单有疑问");
        }
    }

    /**
     * Reads all launch extras, using -1 as the status default and false as the source flag. The
     * URI fallback covers launches by link: a data URI whose query contains orderId=A1 yields
     * orderId "A1". If both sources are empty, orderId stays empty or null and is sent to the
     * service as is.
     */
    private void readExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        productName = intent.getStringExtra("productName");
        orderStatus = intent.getIntExtra("orderStatus", -1);
        productId = intent.getStringExtra("productId");
        fromMineFinance = intent.getBooleanExtra("isFromMineFinance", false);

        if (TextUtils.isEmpty(orderId)) {
            final Uri uri = intent.getData();
            if (uri != null) {
                orderId = uri.getQueryParameter("orderId");
            }
        }
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail(String orderId) {

        // Drops the call while a request is running. The pending callback will still stop the
        // refresh header and dismiss loading.
        if (requesting) {
            return;
        }

        requesting = true;

        CFInsuranceService.getInstance().getYYYOrderDetail(orderId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(final CFBaseResponse resp) {
                // Casts to CFYYYOrderDetailResponse, relying on getYYYOrderDetail to answer with
                // that type.
                handleDetailResponse((CFYYYOrderDetailResponse) resp);
            }

            public void handleDetailResponse(final CFYYYOrderDetailResponse resp) {
                // The refresh header is stopped, the flag cleared and loading dismissed before the
                // success check. Both outcomes therefore leave the page ready for the next load.
                refreshableView.stopRefresh();
                requesting = false;
                dismissLoading();
                if (resp.isSuccess()) {
                    // On success the new data replaces the old, and setupLayout redraws every
                    // section from it.
                    orderDetail = resp.getData();
                    setupLayout();
                } else {
                    // On failure the server message is shown as an alert and as the empty view's
                    // text. The empty view gets a reload button that shows loading and repeats the
                    // request.
                    showAlertMessage(resp.getRetdesc());
                    noNetworkView.setEmptyIcon(R.drawable.blank_net);
                    noNetworkView.setEmptyText(resp.getRetdesc());
                    noNetworkView.showReloadButton(true, new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            showLoading();
                            loadOrderDetail(InsuranceHalfYearEarnActivity.this.orderId);
                        }
                    });
                    // This only has a visible effect when nothing was loaded before. A failed
                    // refresh after a good load keeps the old content and shows only the alert.
                    showLoadFailure();
                }
            }
        });
    }

    /**
     * Overwrites productId, productName and orderStatus with server values, so later clicks use
     * the loaded order rather than the launching intent's extras. Sections are shown or hidden per
     * status before showOrderTexts fills in the texts.
     */
    private void setupLayout() {

        // Does nothing when the response carried no data. The screen then keeps whatever it showed
        // before.
        if (orderDetail != null) {

            // Swaps the empty view for the scrollable content, undoing what showLoadFailure may
            // have done after an earlier failure.
            noNetworkView.setVisibility(View.GONE);
            orderDetailLayout.setVisibility(View.VISIBLE);
            productId = orderDetail.getOrder().getProductId();
            productName = orderDetail.getExtra().getOrderInfo().getName();
            orderStatus = orderDetail.getOrder().getOrderStatus();
            // Section visibility is set before texts are filled. The status-1 and status-2 layouts
            // also set up the claim button through bindNoticeButton here.
            setupContentView();

            // This fills every text from orderDetail and registers the copy
            // listener. It runs only after a successful load, so the copy handler can rely on
            // orderDetail being non-null.
            showOrderTexts();
        }
    }


    //无数据时显示空页面
    private void showLoadFailure() {

        // Guarded by orderDetail == null, so it never hides content that has already been loaded.
        // It also hides the notice text and the claim bar, which sit outside the scroll view.
        if (orderDetail == null) {
            noNetworkView.setVisibility(View.VISIBLE);
            orderDetailLayout.setVisibility(View.GONE);
            suggestionDownText.setVisibility(View.GONE);
            getLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the visibility preset for the order's status. 11 shows only the progress bar, 1 and 2
     * add policy and claim sections, 31 and 3 show claim info, and 5 hides everything. Any other
     * status leaves visibility as the layout or the previous load left it.
     */
    private void setupContentView() {
        if (11 == orderDetail.getOrder().getOrderStatus()) {//处理中
            applyPendingLayout();
        } else if (1 == orderDetail.getOrder().getOrderStatus()) {//认购中
            applyStatus1Layout();
        } else if (2 == orderDetail.getOrder().getOrderStatus()) {//持有中
            applyStatus2Layout();
        } else if (31 == orderDetail.getOrder().getOrderStatus()) {//领取中
            applyStatus31Layout();
        } else if (3 == orderDetail.getOrder().getOrderStatus()) {//已领取
            applyStatus3Layout();
        } else if (5 == orderDetail.getOrder().getOrderStatus()) {
            hideProgressLayout();
        }
    }

    /**
     * Writes every text field whatever the status, including views inside hidden sections, so the
     * status only controls what is visible. The progress timeline is delegated to
     * setupOrderProgress, and both tip popups are closed again at the end.
     */
    private void showOrderTexts() {

        loadProductIcon(orderDetail.getExtra().getOrderInfo().getIcon());

        productNameText.setText(orderDetail.getExtra().getOrderInfo().getName());

        // The yield title label is produced by YieldLabel from the constant 5; the text comes from
        // that helper.
        YieldLabel.setYieldText(annualYieldTitle, 5);
        // A status-2 order whose diffLockPeriod is 0 or below shows the unlock year rate, and
        // every other case shows the product's yearly rate. This matches the last status-2
        // timeline branch, which says the current rate still applies after the lock period.
        if(2 == orderDetail.getOrder().getOrderStatus()  && 0 >= orderDetail.getExtra().getDiffLockPeriod()){
            annualYieldText.setText(NumberUtil.formatDouble2Delete0(orderDetail.getExtra().getUnlockYearRate()) + "%");
        }else{
            annualYieldText.setText(NumberUtil.formatDouble2Delete0(orderDetail.getExtra().getOrderInfo().getYearReturnRate()) + "%");
        }
        setupOrderProgress();

        // The already-returned amount is written to two separate views, alreadyEarnText and
        // textAlreadyEarn, so the same figure appears in whichever of them is visible.
        alreadyEarnText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getOrder().getAlreadyReturnAmount()));
        todayEarnText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getExtra().getTodayReturnAmount()));
        holdAmountText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getExtra().getHoldingAmount()));
        textAlreadyEarn.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getOrder().getAlreadyReturnAmount()));
        backAmountText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getExtra().getReturnAmount()));
        // The bank name is written only when it is non-empty; otherwise the view keeps its
        // previous or layout text. The card-number line is written unconditionally.
        if (StringUtil.isNotEmpty(orderDetail.getOrder().getBankName())) {
            bankTypeText.setText(orderDetail.getOrder().getBankName() + "卡");
        }
        bankNumText.setText("(尾号" + orderDetail.getOrder().getBankCardId() + ")");
        counterFeeText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getExtra().getFee()));
        // Builds the fee tip from the lock period and formatRate. For example, a lock period of
        // 180 with a formatted rate of "1.0" becomes "180天中，…收1%手续费", because formatRate drops the
        // trailing ".0".
        counterFeeTipsText.setText(orderDetail.getExtra().getLockPeriod() + "天中，犹豫期内免费领取，之后领取需收" + formatRate(orderDetail.getExtra().getFeeRate()) + "%手续费");
        // Only a positive actual amount is shown. Zero or a negative value shows "--".
        if (orderDetail.getOrder().getActualAmount() > 0) {//对应到账金额
            arrivalAmountText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getOrder().getActualAmount()));
        } else {
            arrivalAmountText.setText("--");
        }
        getTimeText.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", orderDetail.getExtra().getReturnTime()));
        buyMoneyText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getOrder().getOrderAmount()));
        orderIdText.setText(orderDetail.getOrder().getId());
        // The copy listener is registered only here, after a successful load, which is what lets
        // onClick read orderDetail for copying.
        copyOrderIdText.setOnClickListener(this);
        orderTimeText.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", orderDetail.getOrder().getOrderTime()));
        // Both tip popups are hidden on every fill, so a refresh closes any tip the user had
        // opened.
        profitTipsLayout.setVisibility(View.GONE);
        counterFeeTipsLayout.setVisibility(View.GONE);

    }

    //根据订单状态设置进度条
    private void setupOrderProgress() {
        // Processing: only the first stage is active and no dates are shown. Both later labels use
        // the lock period, for example "180天" and "180天结束".
        if (orderDetail.getOrder().getOrderStatus() == 11) {//处理中
            dotProgressOne.setVisibility(View.VISIBLE);
            dotProgressTwo.setVisibility(View.GONE);
            imgDotProgressThree.setVisibility(View.GONE);
            arrowTipsOne.setVisibility(View.VISIBLE);
            arrowTipsTwo.setVisibility(View.GONE);
            imgArrowTipsThree.setVisibility(View.GONE);
            progressOneText.setText("处理中");
            progressOneText.setTextColor(getResources().getColor(R.color.text_color_orange));
            progressOneTime.setVisibility(View.GONE);
            progressTwoText.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
            progressTwoText.setTextColor(getResources().getColor(R.color.b3_999));
            progressThreeText.setText(String.format("%s天结束", orderDetail.getExtra().getLockPeriod()));
            progressThreeText.setTextColor(getResources().getColor(R.color.b3_999));
            progressThreeTime.setVisibility(View.GONE);
            progressTipsText.setVisibility(View.VISIBLE);
            progressTipsText.setText("暂未得到银行扣款通知，请稍后查询支付结果");
        } else if (orderDetail.getOrder().getOrderStatus() == 1) {
            dotProgressOne.setVisibility(View.VISIBLE);
            dotProgressTwo.setVisibility(View.GONE);
            imgDotProgressThree.setVisibility(View.GONE);
            arrowTipsOne.setVisibility(View.VISIBLE);
            arrowTipsTwo.setVisibility(View.GONE);
            imgArrowTipsThree.setVisibility(View.GONE);
            progressOneText.setText("认购中");
            progressOneText.setTextColor(getResources().getColor(R.color.text_color_orange));
            progressOneTime.setVisibility(View.VISIBLE);
            progressOneTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getOrder().getPaySuccessTime()));
            progressOneTime.setTextColor(getResources().getColor(R.color.text_color_orange));
            progressTwoText.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
            progressTwoText.setTextColor(getResources().getColor(R.color.b3_999));
            progressThreeText.setText(String.format("%s天结束", orderDetail.getExtra().getLockPeriod()));
            progressThreeText.setTextColor(getResources().getColor(R.color.b3_999));
            progressThreeTime.setVisibility(View.VISIBLE);
            progressThreeTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getLastLockDate()));
            progressThreeTime.setTextColor(getResources().getColor(R.color.b3_999));
            progressTipsText.setVisibility(View.VISIBLE);
            progressTipsText.setText("保单生成中，明日计算收益");
        } else if (orderDetail.getOrder().getOrderStatus() == 2) {
            // Buy-start case: the same layout as subscribing with a different tip. onClick uses
            // the same flag to send effectiveNextday to the policy page.
            if (orderDetail.getExtra().isIsBuyStartTime()) {
                dotProgressOne.setVisibility(View.VISIBLE);
                dotProgressTwo.setVisibility(View.GONE);
                imgDotProgressThree.setVisibility(View.GONE);
                arrowTipsOne.setVisibility(View.VISIBLE);
                arrowTipsTwo.setVisibility(View.GONE);
                imgArrowTipsThree.setVisibility(View.GONE);
                progressOneText.setText("持有中");
                progressOneText.setTextColor(getResources().getColor(R.color.text_color_orange));
                progressOneTime.setVisibility(View.VISIBLE);
                progressOneTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getOrder().getPaySuccessTime()));
                progressOneTime.setTextColor(getResources().getColor(R.color.text_color_orange));
                progressTwoText.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
                progressTwoText.setTextColor(getResources().getColor(R.color.b3_999));
                progressThreeText.setText(String.format("%s天结束", orderDetail.getExtra().getLockPeriod()));
                progressThreeText.setTextColor(getResources().getColor(R.color.b3_999));
                progressThreeTime.setVisibility(View.VISIBLE);
                progressThreeTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getLastLockDate()));
                progressThreeTime.setTextColor(getResources().getColor(R.color.b3_999));
                progressTipsText.setVisibility(View.VISIBLE);
                progressTipsText.setText("保单已生成，明日计算收益");
            } else {//非买入起息
                // Invest-start case: the first stage shows the product's interest start time, and
                // the tip quotes the hesitation period in days.
                if (orderDetail.getExtra().isIsInvestStartTime()) {
                    dotProgressOne.setVisibility(View.VISIBLE);
                    dotProgressTwo.setVisibility(View.GONE);
                    imgDotProgressThree.setVisibility(View.GONE);
                    arrowTipsOne.setVisibility(View.VISIBLE);
                    arrowTipsTwo.setVisibility(View.GONE);
                    imgArrowTipsThree.setVisibility(View.GONE);
                    progressOneText.setText("开始计算收益");
                    progressOneText.setTextColor(getResources().getColor(R.color.text_color_orange));
                    progressOneTime.setVisibility(View.VISIBLE);
                    progressOneTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getOrderInfo().getInterestStartTime()));
                    progressOneTime.setTextColor(getResources().getColor(R.color.text_color_orange));
                    progressTwoText.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
                    progressTwoText.setTextColor(getResources().getColor(R.color.b3_999));
                    progressThreeText.setText(String.format("%s天结束", orderDetail.getExtra().getLockPeriod()));
                    progressThreeText.setTextColor(getResources().getColor(R.color.b3_999));
                    progressThreeTime.setVisibility(View.VISIBLE);
                    progressThreeTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getLastLockDate()));
                    progressThreeTime.setTextColor(getResources().getColor(R.color.b3_999));
                    progressTipsText.setVisibility(View.VISIBLE);
                    progressTipsText.setText(String.format("进入%s天犹豫期，期间内可免费领取，明日可查询收益", String.valueOf(orderDetail.getExtra().getHesitantPeriod())));
                } else {
                    // Still within the hesitation period: the second stage becomes active and the
                    // tip counts the remaining days. For example, 3 gives "还剩3天犹豫期结束…".
                    if (orderDetail.getExtra().getDiffHesitantPeriod() > 0) {//犹豫期内
                        dotProgressOne.setVisibility(View.GONE);
                        dotProgressTwo.setVisibility(View.VISIBLE);
                        imgDotProgressThree.setVisibility(View.GONE);
                        arrowTipsOne.setVisibility(View.GONE);
                        arrowTipsTwo.setVisibility(View.VISIBLE);
                        imgArrowTipsThree.setVisibility(View.GONE);
                        progressOneText.setText("开始计算收益");
                        progressOneText.setTextColor(getResources().getColor(R.color.b3_999));
                        progressOneTime.setVisibility(View.VISIBLE);
                        progressOneTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getOrderInfo().getInterestStartTime()));
                        progressOneTime.setTextColor(getResources().getColor(R.color.b3_999));
                        progressTwoText.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
                        progressTwoText.setTextColor(getResources().getColor(R.color.text_color_orange));
                        progressThreeText.setText(String.format("%s天结束", orderDetail.getExtra().getLockPeriod()));
                        progressThreeText.setTextColor(getResources().getColor(R.color.b3_999));
                        progressThreeTime.setVisibility(View.VISIBLE);
                        progressThreeTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getLastLockDate()));
                        progressThreeTime.setTextColor(getResources().getColor(R.color.b3_999));
                        progressTipsText.setVisibility(View.VISIBLE);

                        progressTipsText.setText(String.format("还剩%s天犹豫期结束，期间内可免费领取", String.valueOf(orderDetail.getExtra().getDiffHesitantPeriod())));
                    }else if (orderDetail.getExtra().getDiffLockPeriod() > 1) {//犹豫期过  持有中
                        dotProgressOne.setVisibility(View.GONE);
                        dotProgressTwo.setVisibility(View.VISIBLE);
                        imgDotProgressThree.setVisibility(View.GONE);
                        arrowTipsOne.setVisibility(View.GONE);
                        arrowTipsTwo.setVisibility(View.VISIBLE);
                        imgArrowTipsThree.setVisibility(View.GONE);
                        progressOneText.setText("开始计算收益");
                        progressOneText.setTextColor(getResources().getColor(R.color.b3_999));
                        progressOneTime.setVisibility(View.VISIBLE);
                        progressOneTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getOrderInfo().getInterestStartTime()));
                        progressOneTime.setTextColor(getResources().getColor(R.color.b3_999));
                        progressTwoText.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
                        progressTwoText.setTextColor(getResources().getColor(R.color.text_color_orange));
                        progressThreeText.setText(String.format("%s天结束", orderDetail.getExtra().getLockPeriod()));
                        progressThreeText.setTextColor(getResources().getColor(R.color.b3_999));
                        progressThreeTime.setVisibility(View.VISIBLE);
                        progressThreeTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getLastLockDate()));
                        progressThreeTime.setTextColor(getResources().getColor(R.color.b3_999));
                        progressTipsText.setVisibility(View.VISIBLE);

                        progressTipsText.setText("还剩" + orderDetail.getExtra().getDiffLockPeriod() + "天可免费领取，期间内领取须收" + formatRate(orderDetail.getExtra().getFeeRate()) + "%手续费");
                    } else {
                        dotProgressOne.setVisibility(View.GONE);
                        dotProgressTwo.setVisibility(View.GONE);
                        imgDotProgressThree.setVisibility(View.VISIBLE);
                        // The final dot's image is set in every branch that shows it, because
                        // status 3 swaps in a different drawable. A later load with another status
                        // would otherwise keep that image.
                        imgDotProgressThree.setImageResource(R.drawable.dot_order_progress);
                        arrowTipsOne.setVisibility(View.GONE);
                        arrowTipsTwo.setVisibility(View.GONE);
                        imgArrowTipsThree.setVisibility(View.VISIBLE);
                        progressOneText.setText("开始计算收益");
                        progressOneText.setTextColor(getResources().getColor(R.color.b3_999));
                        progressOneTime.setVisibility(View.VISIBLE);
                        progressOneTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getOrderInfo().getInterestStartTime()));
                        progressOneTime.setTextColor(getResources().getColor(R.color.b3_999));
                        progressTwoText.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
                        progressTwoText.setTextColor(getResources().getColor(R.color.b3_999));
                        progressThreeText.setText(String.format("%s天结束", orderDetail.getExtra().getLockPeriod()));
                        progressThreeText.setTextColor(getResources().getColor(R.color.text_color_orange));
                        progressThreeTime.setVisibility(View.VISIBLE);
                        progressThreeTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getLastLockDate()));
                        progressThreeTime.setTextColor(getResources().getColor(R.color.text_color_orange));
                        progressTipsText.setVisibility(View.VISIBLE);
                        if (orderDetail.getExtra().getDiffLockPeriod() == 1) {
                            progressTipsText.setText("明日可免费领取，若不领取仍享当前收益率");
                        } else {
                            progressTipsText.setText("仍享当前收益率，可随时免费领取");
                        }
                    }
                }
            }
        } else if (orderDetail.getOrder().getOrderStatus() == 31) {
            dotProgressOne.setVisibility(View.GONE);
            dotProgressTwo.setVisibility(View.GONE);
            imgDotProgressThree.setVisibility(View.VISIBLE);
            imgDotProgressThree.setImageResource(R.drawable.dot_order_progress);
            arrowTipsOne.setVisibility(View.GONE);
            arrowTipsTwo.setVisibility(View.GONE);
            imgArrowTipsThree.setVisibility(View.VISIBLE);
            progressOneText.setText("开始计算收益");
            progressOneText.setTextColor(getResources().getColor(R.color.b3_999));
            progressOneTime.setVisibility(View.VISIBLE);
            progressOneTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getOrderInfo().getInterestStartTime()));
            progressOneTime.setTextColor(getResources().getColor(R.color.b3_999));
            progressTwoText.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
            progressTwoText.setTextColor(getResources().getColor(R.color.b3_999));
            progressThreeText.setText("领取中");
            progressThreeText.setTextColor(getResources().getColor(R.color.text_color_orange));
            progressThreeTime.setVisibility(View.VISIBLE);
            progressThreeTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getReturnTime()));
            progressThreeTime.setTextColor(getResources().getColor(R.color.text_color_orange));
            progressTipsText.setVisibility(View.VISIBLE);
            progressTipsText.setText("领取申请已确认，预计3个工作日内到账");
        } else if (orderDetail.getOrder().getOrderStatus() == 3) {
            dotProgressOne.setVisibility(View.GONE);
            dotProgressTwo.setVisibility(View.GONE);
            imgDotProgressThree.setVisibility(View.VISIBLE);
            imgDotProgressThree.setImageResource(R.drawable.complete_order_progress);
            arrowTipsOne.setVisibility(View.GONE);
            arrowTipsTwo.setVisibility(View.GONE);
            imgArrowTipsThree.setVisibility(View.VISIBLE);
            progressOneText.setText("开始计算收益");
            progressOneText.setTextColor(getResources().getColor(R.color.b3_999));
            progressOneTime.setVisibility(View.VISIBLE);
            progressOneTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getOrderInfo().getInterestStartTime()));
            progressOneTime.setTextColor(getResources().getColor(R.color.b3_999));

            progressTwoText.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
            progressTwoText.setTextColor(getResources().getColor(R.color.b3_999));
            progressThreeText.setText("已领取");
            progressThreeText.setTextColor(getResources().getColor(R.color.text_color_orange));
            progressThreeTime.setVisibility(View.VISIBLE);
            progressThreeTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getSuccessReturnTime()));
            progressThreeTime.setTextColor(getResources().getColor(R.color.text_color_orange));
            progressTipsText.setVisibility(View.VISIBLE);
            progressTipsText.setText(String.format("已领取至您尾号%s的银行卡中", orderDetail.getOrder().getBankCardId()));
        } else if (orderDetail.getOrder().getOrderStatus() == 5) {
        }
    }


    /**
     * 根据提示信息设置领取按钮和提示文案
     */
    private void bindNoticeButton() {
        // Hidden first so a description from an earlier load does not stay visible when the new
        // notice has none.
        suggestionDownText.setVisibility(View.GONE);
        if (StringUtil.isEmpty(orderDetail.getExtra().getNotice())) {//无提示信息，可领取
            getButton.setEnabled(true);
            getButton.setText("领取");
        } else {//有提示信息，按钮不可用
            getButton.setEnabled(false);
            if ("order_detail_msg_1".equals(orderDetail.getExtra().getNotice())) {//不能领取按钮(灰色)
                if (StringUtil.isNotEmpty(orderDetail.getExtra().getNoticeDesc())) {
                    getButton.setText(orderDetail.getExtra().getNoticeDesc());
                } else {
                    getButton.setText("购买次日可领取");
                }
            } else if ("order_detail_msg_2".equals(orderDetail.getExtra().getNotice()) || "order_detail_msg_3".equals(orderDetail.getExtra().getNotice())) {//显示提示文案
                suggestionDownText.setVisibility(View.VISIBLE);
                suggestionDownText.setText(orderDetail.getExtra().getNoticeDesc());
                getButton.setText("领取");
            }
        }
    }

    /**
     * 处理中  只显示进度条
     */
    private void applyPendingLayout() {
        // Hides every section except the timeline, including the claim bar and notice text outside
        // the scroll view.
        orderProgressLayout.setVisibility(View.VISIBLE);
        linRedeem.setVisibility(View.GONE);
        earnContentLayout.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        policyDetailLayout.setVisibility(View.GONE);
        getLayout.setVisibility(View.GONE);
        suggestionDownText.setVisibility(View.GONE);
    }

    /**
     * 认购中  显示进度条、保单详情及领取按钮
     */
    private void applyStatus1Layout() {
        orderProgressLayout.setVisibility(View.VISIBLE);
        linRedeem.setVisibility(View.GONE);
        earnContentLayout.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        policyDetailLayout.setVisibility(View.VISIBLE);
        getLayout.setVisibility(View.VISIBLE);
        policyDetailLayout.setOnClickListener(this);
        bindNoticeButton();
    }

    /**
     * 持有中  显示进度条、收益、保单详情及领取按钮
     */
    private void applyStatus2Layout() {
        orderProgressLayout.setVisibility(View.VISIBLE);
        linRedeem.setVisibility(View.GONE);
        earnContentLayout.setVisibility(View.VISIBLE);
        centerLine.setVisibility(View.VISIBLE);
        // A display amount of exactly 0 hides the daily-profit link. Otherwise the link is shown
        // and opens the daily-income page with product_type 5.
        if (0 == orderDetail.getExtra().getDisplayAmount()) {//金额为0  不显示每日收益
            profitEverydayText.setVisibility(View.GONE);
        } else {
            profitEverydayText.setVisibility(View.VISIBLE);
            profitEverydayText.setOnClickListener(this);
        }
        policyDetailLayout.setVisibility(View.VISIBLE);
        getLayout.setVisibility(View.VISIBLE);
        profitTipsIcon.setOnClickListener(this);
        profitTipsClose.setOnClickListener(this);
        policyDetailLayout.setOnClickListener(this);
        // A disabled getButton delivers no clicks, so the notice rules in bindNoticeButton decide
        // whether the claim page can be reached.
        getButton.setOnClickListener(this);
        bindNoticeButton();
    }

    /**
     * 领取中  显示进度条、领取信息及保单详情
     */
    private void applyStatus31Layout() {
        orderProgressLayout.setVisibility(View.VISIBLE);
        linRedeem.setVisibility(View.VISIBLE);
        earnContentLayout.setVisibility(View.GONE);
        centerLine.setVisibility(View.VISIBLE);
        policyDetailLayout.setVisibility(View.VISIBLE);
        getLayout.setVisibility(View.GONE);
        suggestionDownText.setVisibility(View.GONE);
        if (0 == orderDetail.getExtra().getDisplayAmount()) {//保单金额为0  不显示每日收益
            everydayProfitText.setVisibility(View.GONE);
        } else {
            everydayProfitText.setVisibility(View.VISIBLE);
            everydayProfitText.setOnClickListener(this);
        }
        counterFeeTipsIcon.setOnClickListener(this);
        counterFeeTipsClose.setOnClickListener(this);
        policyDetailLayout.setOnClickListener(this);
    }

    //已领取的样式
    private void applyStatus3Layout() {
        orderProgressLayout.setVisibility(View.VISIBLE);//进度条
        linRedeem.setVisibility(View.VISIBLE);//领取顶部
        earnContentLayout.setVisibility(View.GONE);//每日收益
        centerLine.setVisibility(View.VISIBLE);//分割线
        policyDetailLayout.setVisibility(View.VISIBLE);//保单详细
        getLayout.setVisibility(View.GONE);//显示领取、不能领取
        suggestionDownText.setVisibility(View.GONE);//提示文案
        if (0 == orderDetail.getExtra().getDisplayAmount()) {//保单金额为0  不显示每日收益
            everydayProfitText.setVisibility(View.GONE);
        } else {
            everydayProfitText.setVisibility(View.VISIBLE);
            everydayProfitText.setOnClickListener(this);
        }
        counterFeeTipsIcon.setOnClickListener(this);
        counterFeeTipsClose.setOnClickListener(this);
        policyDetailLayout.setOnClickListener(this);
    }

    /**
     * 隐藏进度条及全部内容
     */
    private void hideProgressLayout() {
        orderProgressLayout.setVisibility(View.GONE);
        linRedeem.setVisibility(View.GONE);
        earnContentLayout.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        policyDetailLayout.setVisibility(View.GONE);
        getLayout.setVisibility(View.GONE);
        suggestionDownText.setVisibility(View.GONE);
    }

    /**
     * 加载产品图标
     */
    private void loadProductIcon(String url) {

        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).into(productIcon);

        }
    }

    /**
     * Formats a rate with NumberUtil and then removes ".0" when the result ends with it. For
     * example, "2.0" becomes "2" and "2.5" is unchanged. A null result from NumberUtil is returned
     * as null.
     */
    private String formatRate(final double rate) {
        String feeRate = NumberUtil.formatDouble2Delete0(rate);
        if (null != feeRate && feeRate.endsWith(".0")) {
            feeRate = feeRate.replace(".0", "");
        }
        return feeRate;
    }

    @Override
    public void onClick(View v) {
        if (v == getButton) {
            Intent intent = new Intent(this, OutApplyHalfYearActivity.class);//跳转领取界面
            intent.putExtra("bankName", orderDetail.getOrder().getBankName());
            intent.putExtra("bankCard", orderDetail.getOrder().getBankCardId());
            intent.putExtra("lingquMoney", orderDetail.getExtra().getReturnAmount());
            // Sends the activity's orderId (from extras or URI), while the bank and amount data
            // come from the loaded order.
            intent.putExtra("orderId", orderId);
            intent.putExtra("productId", productId);
            intent.putExtra("policyNo", orderDetail.getExtra().getPolicyNo());
            intent.putExtra("lockPeriod", orderDetail.getExtra().getLockPeriod());
            startActivity(intent);
        } else if (v == productMsgLayout) {
            //查看产品详情
            Intent intent = new Intent(this, ProductDetailActivity.class);
            // Uses productId, which is the extra until a load succeeds and the server value
            // afterwards.
            intent.putExtra("productId", productId);
            startActivity(intent);
        } else if (v == policyDetailLayout) {
            //查看保单详情
            Intent intent = new Intent(this, PolicyDetailActivity.class);
            // The page type 4 is always sent. The order fields are added only when data exists,
            // although this layout's listener is registered only after a load.
            intent.putExtra("type", 4);
            if (orderDetail != null) {
                intent.putExtra("merchantOrderId", orderDetail.getExtra().getPolicyNo());
                intent.putExtra("orderStatus", orderStatus);
                // Adds effectiveNextday only for status 2 with the buy-start flag, the same case
                // whose timeline tip says the policy was generated.
                if (orderStatus == 2 && orderDetail.getExtra().isIsBuyStartTime()) {
                    intent.putExtra("effectiveNextday", true);
                }
                intent.putExtra("personDetail", orderDetail.getExtra().getPersonDetail());
                intent.putExtra("confirmFile", orderDetail.getOrder().getConfirmFile());
            }
            startActivity(intent);
        } else if (v == profitTipsIcon) {
            // isShown checks this view and its ancestors, so a tip inside a hidden section counts
            // as not shown and the tap opens it.
            if (profitTipsLayout.isShown()) {
                profitTipsLayout.setVisibility(View.GONE);
            } else {
                profitTipsLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == profitTipsClose) {
            profitTipsLayout.setVisibility(View.GONE);
        } else if (v == counterFeeTipsIcon) {
            if (counterFeeTipsLayout.isShown()) {
                counterFeeTipsLayout.setVisibility(View.GONE);
            } else {
                counterFeeTipsLayout.setVisibility(View.VISIBLE);
            }

        } else if (v == counterFeeTipsClose) {
            counterFeeTipsLayout.setVisibility(View.GONE);
        } else if (v == everydayProfitText || v == profitEverydayText) {
            //跳转到每日收益页面
            Intent intent = new Intent(this, DailyIncomeActivity.class);
            // Sends the activity's orderId and the fixed product_type 5 to the daily-income page.
            intent.putExtra("orderId", orderId);
            intent.putExtra("product_type", 5);
            startActivity(intent);
        } else if (v == titleBar.getLeftImageView()) {
            onBackPressed();
        } else if (v == copyOrderIdText) {
            ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the server's order id, which may differ from the orderId field used for
            // loading.
            copy.setText(orderDetail.getOrder().getId());
            showAlertMessage("订单号复制成功");
        }
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Finishes when the user came from the finance list; otherwise calls openUserPage instead of
     * finishing.
     */
    private void handleBack() {
        //返回根据来源
        if (fromMineFinance) {
            finish();
        } else {
            openUserPage();
        }
    }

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

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        loadOrderDetail(orderId);
    }

}
