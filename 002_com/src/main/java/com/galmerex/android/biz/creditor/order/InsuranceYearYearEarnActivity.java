/*
 * Shows the detail page for one insurance order and keeps it in step with the server. The order id
 * comes from the intent extras, or from the launching URI's query when the extra is empty. A
 * logged-out user is sent to log in first, and then CFInsuranceService is asked for the detail. A
 * successful response is kept in orderDetail. setupLayout then uses setupContentView to pick a
 * per-status section layout (visibility and click listeners), and showOrderInfo fills in the text
 * and draws the three-step progress bar through updateOrderProgress. A failure shows the EmptyView
 * with a reload button, while pull-to-refresh and reload repeat the same request, guarded by
 * isLoading. onClick sends taps on the bound views to other screens, the tip panels, the clipboard
 * or back handling.
 */
package com.galmerex.android.biz.creditor.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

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
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFYYYOrderData;
import com.galmerex.android.service.response.CFYYYOrderDetailResponse;

import unnamed.DateFormatUtil;
import unnamed.YieldLabel;

/**
 * 年年盈订单详情
 */

public class InsuranceYearYearEarnActivity extends BaseActivity implements RefreshableView.RefreshListener {

    /**
     * Error view, shown by showLoadFailure only when no detail has loaded yet. setupLayout hides
     * it again once a detail arrives.
     */
    @Bind(R.id.include_view_no_network)
    EmptyView include_view_no_network;
    /**
     * Hint under the claim button. Only updateNoticeButton makes it visible, for two notice keys;
     * every layout method that hides lin_get hides it too.
     */
    @Bind(R.id.suggestion_down_text)
    TextView suggestion_down_text;
    /**
     * Scroll container for the whole detail. Its visibility is always the opposite of
     * include_view_no_network's.
     */
    @Bind(R.id.nny_order_detail_layout)
    ScrollView nny_order_detail_layout;
    @Bind(R.id.refreshable_view)
    RefreshableView mRefreshView;//下拉刷新
    @Bind(R.id.product_msg)
    RelativeLayout product_msg;// 产品详情
    @Bind(R.id.product_name_tv)
    TextView product_name_tv;//产品名
    @Bind(R.id.annual_yield_title)
    TextView annual_yield_title;//年化收益标题
    @Bind(R.id.annual_yield_tv)
    TextView annual_yield_tv;//年化收益
    @Bind(R.id.already_earn_text)
    TextView already_earn_text;//已收益

    @Bind(R.id.redeem_earn_text)
    TextView redeem_earn_text;//已收益 赎回中 已赎回
    @Bind(R.id.back_amount_text)
    TextView back_amount_text;//回款金额 赎回中 已赎回
    @Bind(R.id.bank_type_text)
    TextView bank_type_text;//银行卡 赎回中 已赎回
    @Bind(R.id.bank_num_text)
    TextView bank_num_text;//银行卡卡号 赎回中 已赎回

    @Bind(R.id.lin_earn_content)
    LinearLayout lin_earn_content;
    @Bind(R.id.lin_redeem)
    LinearLayout lin_redeem;

    @Bind(R.id.start_time)
    TextView start_time;//开始时间
    @Bind(R.id.end_time)
    TextView end_time;//结束时间
    @Bind(R.id.invset_remain_time)
    TextView invset_remain_time;//锁定期
    @Bind(R.id.order_progress_text)
    TextView order_progress_text;//提示文字
    @Bind(R.id.get_time_tv)
    TextView get_time_tv;//领取时间
    @Bind(R.id.pay_amount_tv)
    TextView pay_amount_tv;//付款金额
    @Bind(R.id.pay_type_tv)
    TextView pay_type_tv;//支付方式
    @Bind(R.id.policy_detail)
    RelativeLayout policy_detail;//保单详情
    /**
     * Claim button. onClick opens OutApplyHalfYearActivity from it, and updateNoticeButton decides
     * its text and whether it is enabled.
     */
    @Bind(R.id.get)
    TextView get;//领取
    @Bind(R.id.invset_remain_time_title)
    TextView invset_remain_time_title; // 锁定期标题
    @Bind(R.id.start_time_title)
    TextView start_time_title; // 开始时间标题
    @Bind(R.id.arrow_already_earn)
    ImageView arrow_already_earn; // 箭头
    @Bind(R.id.rel_already_earn)
    RelativeLayout rel_already_earn; // 每日收益明细
    @Bind(R.id.end_time_title)
    TextView end_time_title; // 结束时间(带领取中)
    @Bind(R.id.hold_amount_tv)
    TextView hold_amount_tv; // 订单投资金额
    @Bind(R.id.img_circle_one)
    ImageView img_circle_one; // 圆点
    @Bind(R.id.img_line_one)
    ImageView img_line_one; // 横线
    @Bind(R.id.img_circle_two)
    ImageView img_circle_two; // 圆点
    @Bind(R.id.img_line_two)
    ImageView img_line_two; // 横线
    @Bind(R.id.img_circle_three)
    ImageView img_circle_three; // 圆点
    @Bind(R.id.today_earn_tv)
    TextView today_earn_tv; // 今日收益（持有中）
    @Bind(R.id.rel_pay_type)
    RelativeLayout rel_pay_type;
    @Bind(R.id.profit_tips)
    ImageView profit_tips; //收益tips
    @Bind(R.id.lin_profit_tips)
    LinearLayout lin_profit_tips; //收益tips详情
    @Bind(R.id.profit_tips_tv)
    TextView profit_tips_tv; // 收益tips详情
    @Bind(R.id.img_profit_tips_close)
    ImageView img_profit_tips_close; //收益tips关闭按钮
    @Bind(R.id.arrow_redeem_earn)
    ImageView arrow_redeem_earn; //更多
    @Bind(R.id.counter_fee_tips)
    ImageView counter_fee_tips; //赎回tips
    @Bind(R.id.lin_counter_fee_tips)
    LinearLayout lin_counter_fee_tips; //赎回tips详情
    @Bind(R.id.counter_fee_tips_tv)
    TextView counter_fee_tips_tv; // 赎回tips详情
    @Bind(R.id.counter_fee_tips_close)
    ImageView counter_fee_tips_close; // 赎回tips关闭按钮
    @Bind(R.id.counter_fee_tv)
    TextView counter_fee_tv; // 手续费
    @Bind(R.id.rel_redeem_earn)
    RelativeLayout rel_redeem_earn; // 赎回更多
    @Bind(R.id.arrival_amount_tv)
    TextView arrival_amount_tv; // 实际到账金额
    @Bind(R.id.initial_fee_tv)
    TextView initial_fee_tv; // 首期费用
    @Bind(R.id.actual_billing_amount_tv)
    TextView actual_billing_amount_tv; // 出账金额
    @Bind(R.id.order_id_text)
    AutoResizeTextView order_id_text;//订单号
    @Bind(R.id.copy_order_id)
    TextView copy_order_id;//复制按钮
    @Bind(R.id.order_time_text)
    TextView order_time_text;//订单时间
    @Bind(R.id.include_order_progress)
    LinearLayout include_order_progress; // 年盈订单进度
    @Bind(R.id.lin_get)
    LinearLayout lin_get; // 领取
    /**
     * Null until the first successful response. A later failure does not clear it, so the last
     * good detail stays on screen and showLoadFailure leaves it alone.
     */
    private CFYYYOrderData orderDetail = null;
    private ConUserCreditor userCreditor;
    /**
     * Set by readExtras and then reused by every reload, by pull-to-refresh, by the post-login
     * load, and by the extras passed to OutApplyHalfYearActivity and DailyIncomeActivity.
     */
    private String orderId;
    /**
     * productName, productId and orderStatus start from the intent extras and are overwritten by
     * setupLayout from each successful response. orderStatus is -1 when the extra is absent.
     */
    private String productName;
    private String productId;
    private int orderStatus;
    /**
     * Chooses the back behaviour in handleBack: true just finishes, false calls openUserPage.
     */
    private boolean isFromMineFinance = false;
    /**
     * True from the moment a request is sent until its callback runs. While it is true,
     * loadOrderDetail returns at once, so pull-to-refresh, reload and the login result never start
     * a second concurrent request.
     */
    private boolean isLoading = false;

    @Override
    protected void initBeforeLayout() {
        super.initBeforeLayout();
        // Read before the layout is built, because initViews uses it for the profit tip.
        userCreditor = AppManager.getGlobalText().getUserCreditor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_yearyearearn_order_detail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("订单详情");
        return true;
    }

    /**
     * initViews runs before readExtras because it only wires views and does not need the id. The
     * detail load then happens either now or in onActivityResult after login.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        readExtras();
        // A logged-out user is sent to log in first, and the load happens in onActivityResult.
        // readExtras has already run, so orderId is set before either path loads.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            // 4097 is the request code that onActivityResult matches. Any other code, or a result
            // that is not RESULT_OK, finishes the page instead of loading.
            LoginActivity.startForResult(this, 4097);
        } else {
            showLoading();
            loadOrderDetail(orderId);
        }
    }

    /**
     * Wires the pull-to-refresh view with this activity as its listener, then brings it to the
     * front and stops any running refresh indicator. It also sets the profit tip text from
     * userCreditor, which initBeforeLayout must already have filled.
     */
    private void initViews() {
        mRefreshView.setRefreshEnabled(true);
        mRefreshView.setRefreshListener(this, 33);
        mRefreshView.bringToFront();
        mRefreshView.stopRefresh();
        product_msg.setOnClickListener(this);
        // The title bar's left image goes to onClick's back branch, so the title arrow and the
        // system back key behave the same.
        titleBar.getLeftImageView().setOnClickListener(this);
        profit_tips_tv.setText(userCreditor.getProfit_tip());
        FragmentManager fgmanager = getSupportFragmentManager();
        // The consult fragment is looked up from the layout by id. The instanceof test also
        // rejects null, so a missing fragment is simply not configured.
        Fragment consultKefuFragment = fgmanager.findFragmentById(R.id.fg_consult_kefu);
        if (consultKefuFragment instanceof ConsultKefuFragment) {
            ConsultKefuFragment kefuFragment = (ConsultKefuFragment) consultKefuFragment;
            kefuFragment.setServiceTag(AppManager.getGlobalText().getMainUser().getKefuNumHongKang());
            kefuFragment.setDescVisibility(View.VISIBLE);
            kefuFragment.setDescText("若对本订单有疑问");
        }
    }


    /**
     * Reads every start extra, with defaults when absent: orderStatus -1 and isFromMineFinance
     * false.
     */
    private void readExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        productName = intent.getStringExtra("productName");
        orderStatus = intent.getIntExtra("orderStatus", -1);
        productId = intent.getStringExtra("productId");
        isFromMineFinance = intent.getBooleanExtra("isFromMineFinance", false);

        // The URI query parameter is used only when the orderId extra is null or empty. If both
        // are absent, orderId stays empty or null and is still passed to the request as it is.
        if (TextUtils.isEmpty(orderId)) {
            Uri data = intent.getData();
            if (data != null) {
                orderId = data.getQueryParameter("orderId");
            }
        }
    }


    /**
     * 加载订单详情
     */
    private void loadOrderDetail(String orderId) {
        // Drops the call while a request is in flight. The refresh indicator is then stopped by
        // that in-flight request's callback.
        if (this.isLoading) {
            return;
        }
        this.isLoading = true;
        // The listener's callback is the only place isLoading is cleared, so the flag depends on
        // the service always calling onRequestComplete.
        CFInsuranceService.getInstance().getYYYOrderDetail(orderId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // The cast assumes getYYYOrderDetail always answers with a
                // CFYYYOrderDetailResponse.
                handleDetailResponse((CFYYYOrderDetailResponse) response);
            }

            public void handleDetailResponse(CFYYYOrderDetailResponse response) {
                // The refresh indicator, the loading flag and the loading dialog are reset before
                // the result is checked, so success and failure both leave the screen idle.
                mRefreshView.stopRefresh();
                isLoading = false;
                dismissLoading();
                if (response.isSuccess()) {
                    orderDetail = response.getData();
                    setupLayout();
                } else {
                    // On failure the server's retdesc is shown twice: once as an alert and once as
                    // the error view's text.
                    showAlertMessage(response.getRetdesc());
                    include_view_no_network.setEmptyIcon(R.drawable.blank_net);
                    include_view_no_network.setEmptyText(response.getRetdesc());
                    // The reload button shows the loading dialog and requests the activity's
                    // orderId again. The isLoading guard ignores repeated taps while a request is
                    // running.
                    include_view_no_network.showReloadButton(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InsuranceYearYearEarnActivity.this.showLoading();
                            loadOrderDetail(InsuranceYearYearEarnActivity.this.orderId);
                        }
                    });
                    // This only switches to the error page when nothing has loaded before. On a
                    // failed refresh, the old detail stays visible and only the alert appears.
                    showLoadFailure();
                }
            }

        });
    }

    /**
     * 绑定数据到控件
     */
    private void setupLayout() {
        // A successful response with no data leaves the screen exactly as it was.
        if (orderDetail != null) {
            include_view_no_network.setVisibility(View.GONE);
            nny_order_detail_layout.setVisibility(View.VISIBLE);
            // Replaces the values from the intent with server values. The product row and the
            // claim button then use this productId, and the policy detail tap uses this
            // orderStatus.
            productId = orderDetail.getOrder().getProductId();
            productName = orderDetail.getExtra().getOrderInfo().getName();
            orderStatus = orderDetail.getOrder().getOrderStatus();
            // The per-status layout sets visibility and click listeners first, then showOrderInfo
            // fills in the values. showOrderInfo also collapses both tip panels, so every refresh
            // closes any tip the user had open.
            setupContentView();
            showOrderInfo();
        }
    }

    //错误页面
    private void showLoadFailure() {
        if (orderDetail == null) {
            include_view_no_network.setVisibility(View.VISIBLE);
            nny_order_detail_layout.setVisibility(View.GONE);
            suggestion_down_text.setVisibility(View.GONE);
            lin_get.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the status code to one section layout: 11, 1, 2, 31, 3 and 5 each call their own
     * method, for example 31 calls showRedeemingLayout. Any other code changes no visibility at
     * all, so the layout's defaults or the previous load's state remain.
     */
    private void setupContentView() {
        if (11 == orderDetail.getOrder().getOrderStatus()) { //处理中
            showProcessingLayout();
        } else if (1 == orderDetail.getOrder().getOrderStatus()) { //认购中
            showSubscribingLayout();
        } else if (2 == orderDetail.getOrder().getOrderStatus()) { //持有中
            showHoldingLayout();
        } else if (31 == orderDetail.getOrder().getOrderStatus()) { //领取中
            showRedeemingLayout();
        } else if (3 == orderDetail.getOrder().getOrderStatus()) { //已领取
            showRedeemedLayout();
        } else if (5 == orderDetail.getOrder().getOrderStatus()) { //已关闭
            showClosedLayout();
        }
    }

    /**
     * Fills every text field from orderDetail, whichever sections are visible. Hidden sections get
     * values too, and the layout methods decide what the user sees.
     */
    private void showOrderInfo() {
        product_name_tv.setText(orderDetail.getExtra().getOrderInfo().getName());//产品名
        // Only a holding order (status 2) whose diffLockPeriod has reached 0 or below shows the
        // unlocked rate. For example, status 2 with diffLockPeriod 0 shows getUnlockYearRate,
        // status 2 with diffLockPeriod 3 shows the product's year return rate, and every other
        // status shows the product rate.
        if (2 == orderDetail.getOrder().getOrderStatus() && orderDetail.getExtra().getDiffLockPeriod() <= 0) { //已过锁定期
            YieldLabel.setYieldText(annual_yield_title, 52);//年化收益
            annual_yield_tv.setText(NumberUtil.formatDouble2Delete0(orderDetail.getExtra().getUnlockYearRate()) + "%");//年化收益
        } else {
            YieldLabel.setYieldText(annual_yield_title, 5);//年化收益
            annual_yield_tv.setText(NumberUtil.formatDouble2Delete0(orderDetail.getExtra().getOrderInfo().getYearReturnRate()) + "%");//年化收益
        }
        // This draws the order progress bar. It is called before the
        // amounts below are filled in.
        updateOrderProgress();
        already_earn_text.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getOrder().getAlreadyReturnAmount()));//已收益
        today_earn_tv.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getExtra().getTodayReturnAmount()));//今日收益
        hold_amount_tv.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getExtra().getHoldingAmount()));//持有金额
        // The same alreadyReturnAmount is written to both the holding and the redeem sections,
        // since only one of those sections is visible for any status.
        redeem_earn_text.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getOrder().getAlreadyReturnAmount()));//已收益 赎回中 已赎回
        back_amount_text.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getExtra().getReturnAmount()));//回款金额 赎回中 已赎回
        // The bank label is set only when a bank name is present; otherwise it keeps its earlier
        // or layout text. The card-tail line below is built in all cases.
        if (StringUtil.isNotEmpty(orderDetail.getOrder().getBankName())) {
            bank_type_text.setText(orderDetail.getOrder().getBankName() + "卡");//银行卡 赎回中 已赎回
        }
        bank_num_text.setText("(尾号" + orderDetail.getOrder().getBankCardId() + ")");//银行卡卡号 赎回中 已赎回
        counter_fee_tv.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getExtra().getFee())); //手续费
        // The fee note combines the lock period in days with the fee rate passed through
        // formatAmountTrimZero. So a rate that formats as "1.0" appears as "1%".
        counter_fee_tips_tv.setText(orderDetail.getExtra().getLockPeriod()
                + "天中，犹豫期内免费领取，之后领取需收" + formatAmountTrimZero(orderDetail.getExtra().getFeeRate()) + "%手续费"); //手续费说明
        // Zero or a negative actual amount shows "--" instead of a number.
        if (orderDetail.getOrder().getActualAmount() > 0) {
            arrival_amount_tv.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getOrder().getActualAmount())); //实际到账金额
        } else {
            arrival_amount_tv.setText("--"); //实际到账金额
        }
        get_time_tv.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", orderDetail.getExtra().getReturnTime()));//领取时间
        pay_amount_tv.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getOrder().getOrderAmount()));//付款金额
        // Both fields are filled only when the order extra exists. The billing amount is the order
        // amount minus the initial fee: an order of 10000 with an initial fee of 200 shows 9800,
        // formatted by getDisplayNumberFraction2.
        if (orderDetail.getExtra().getOrderExtra() != null) {
            initial_fee_tv.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getExtra().getOrderExtra().getInitialFee())); //首期费用
            actual_billing_amount_tv.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getOrder().getOrderAmount() - orderDetail.getExtra().getOrderExtra().getInitialFee())); //出账金额
        }
        // Unlike the bank label above, this line always uses the bank name, with no empty check.
        pay_type_tv.setText(orderDetail.getOrder().getBankName() + "(尾号" + orderDetail.getOrder().getBankCardId() + ")"); //支付方式
        order_id_text.setText(orderDetail.getOrder().getId());//订单号
        // The copy listener is attached only after a detail has loaded. onClick's copy branch
        // reads orderDetail without a null check and relies on this.
        copy_order_id.setOnClickListener(this);
        order_time_text.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", orderDetail.getOrder().getOrderTime()));//订单时间
        lin_profit_tips.setVisibility(View.GONE);
        lin_counter_fee_tips.setVisibility(View.GONE);

    }


    /**
     * 按订单状态更新订单进度
     */
    private void updateOrderProgress() {
        // Processing: only the first step is blue, and the start and end dates are left blank
        // because there is no payment time yet.
        if (orderDetail.getOrder().getOrderStatus() == 11) {//处理中
            img_circle_one.setImageResource(R.drawable.icon_blue_circle);
            img_line_one.setBackgroundResource(R.drawable.icon_grey_line);
            img_circle_two.setImageResource(R.drawable.icon_grey_circle);
            img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
            img_circle_three.setImageResource(R.drawable.icon_grey_circle);

            start_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
            start_time.setTextColor(getResources().getColor(R.color.text_color_blue));
            invset_remain_time_title.setTextColor(getResources().getColor(R.color.b3_999));
            invset_remain_time.setTextColor(getResources().getColor(R.color.b3_999));
            end_time_title.setTextColor(getResources().getColor(R.color.b3_999));
            end_time.setTextColor(getResources().getColor(R.color.b3_999));

            start_time_title.setText("处理中");
            start_time.setText("");
            invset_remain_time_title.setText("锁定期");
            // The lock period is printed with %s followed by the day unit, so 180 shows as "180天".
            invset_remain_time.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
            end_time_title.setText("锁定期结束");
            end_time.setText("");
            order_progress_text.setText("暂未得到银行扣款通知，请稍后查询支付结果");
        } else if (orderDetail.getOrder().getOrderStatus() == 1) {//认购中
            img_circle_one.setImageResource(R.drawable.icon_blue_circle);
            img_line_one.setBackgroundResource(R.drawable.icon_grey_line);
            img_circle_two.setImageResource(R.drawable.icon_grey_circle);
            img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
            img_circle_three.setImageResource(R.drawable.icon_grey_circle);

            start_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
            start_time.setTextColor(getResources().getColor(R.color.text_color_blue));
            invset_remain_time_title.setTextColor(getResources().getColor(R.color.b3_999));
            invset_remain_time.setTextColor(getResources().getColor(R.color.b3_999));
            end_time_title.setTextColor(getResources().getColor(R.color.b3_999));
            end_time.setTextColor(getResources().getColor(R.color.b3_999));

            start_time_title.setText("认购中");
            start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getOrder().getPaySuccessTime()));
            invset_remain_time_title.setText("锁定期");
            invset_remain_time.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
            end_time_title.setText("锁定期结束");
            end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getLastLockDate()));
            order_progress_text.setText("保单生成中，明日计算收益");
        } else if (orderDetail.getOrder().getOrderStatus() == 2) {//持有中
            if (orderDetail.getExtra().isIsBuyStartTime()) {
                img_circle_one.setImageResource(R.drawable.icon_blue_circle);
                img_line_one.setBackgroundResource(R.drawable.icon_grey_line);
                img_circle_two.setImageResource(R.drawable.icon_grey_circle);
                img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
                img_circle_three.setImageResource(R.drawable.icon_grey_circle);

                start_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
                start_time.setTextColor(getResources().getColor(R.color.text_color_blue));
                invset_remain_time_title.setTextColor(getResources().getColor(R.color.b3_999));
                invset_remain_time.setTextColor(getResources().getColor(R.color.b3_999));
                end_time_title.setTextColor(getResources().getColor(R.color.b3_999));
                end_time.setTextColor(getResources().getColor(R.color.b3_999));

                start_time_title.setText("持有中");
                start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getOrder().getPaySuccessTime()));
                invset_remain_time_title.setText("锁定期");
                invset_remain_time.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
                end_time_title.setText("锁定期结束");
                end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getLastLockDate()));
                order_progress_text.setText("保单已生成，明日计算收益");
            } else if (orderDetail.getExtra().isIsInvestStartTime()) {
                img_circle_one.setImageResource(R.drawable.icon_blue_circle);
                img_line_one.setBackgroundResource(R.drawable.icon_grey_line);
                img_circle_two.setImageResource(R.drawable.icon_grey_circle);
                img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
                img_circle_three.setImageResource(R.drawable.icon_grey_circle);

                start_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
                start_time.setTextColor(getResources().getColor(R.color.text_color_blue));
                invset_remain_time_title.setTextColor(getResources().getColor(R.color.b3_999));
                invset_remain_time.setTextColor(getResources().getColor(R.color.b3_999));
                end_time_title.setTextColor(getResources().getColor(R.color.b3_999));
                end_time.setTextColor(getResources().getColor(R.color.b3_999));

                start_time_title.setText("开始计算收益");
                start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getOrderInfo().getInterestStartTime()));
                invset_remain_time_title.setText("锁定期");
                invset_remain_time.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
                end_time_title.setText("锁定期结束");
                end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getLastLockDate()));
                order_progress_text.setText(String.format("进入%s天犹豫期，期间内可免费领取，明日可查询收益", String.valueOf(orderDetail.getExtra().getHesitantPeriod())));
            } else if (orderDetail.getExtra().getDiffHesitantPeriod() > 0) {
                img_circle_one.setImageResource(R.drawable.icon_blue_circle);
                img_line_one.setBackgroundResource(R.drawable.icon_blue_line);
                img_circle_two.setImageResource(R.drawable.icon_blue_circle);
                img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
                img_circle_three.setImageResource(R.drawable.icon_grey_circle);
                start_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
                start_time.setTextColor(getResources().getColor(R.color.text_color_blue));
                invset_remain_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
                invset_remain_time.setTextColor(getResources().getColor(R.color.text_color_blue));
                end_time_title.setTextColor(getResources().getColor(R.color.b3_999));
                end_time.setTextColor(getResources().getColor(R.color.b3_999));

                start_time_title.setText("开始计算收益");
                start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getOrderInfo().getInterestStartTime()));
                invset_remain_time_title.setText("锁定期");
                invset_remain_time.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
                end_time_title.setText("锁定期结束");
                end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getLastLockDate()));
                order_progress_text.setText(String.format("还剩%s天犹豫期结束，期间内可免费领取", String.valueOf(orderDetail.getExtra().getDiffHesitantPeriod())));
            } else if (orderDetail.getExtra().getDiffLockPeriod() > 1) {
                img_circle_one.setImageResource(R.drawable.icon_blue_circle);
                img_line_one.setBackgroundResource(R.drawable.icon_blue_line);
                img_circle_two.setImageResource(R.drawable.icon_blue_circle);
                img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
                img_circle_three.setImageResource(R.drawable.icon_grey_circle);

                start_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
                start_time.setTextColor(getResources().getColor(R.color.text_color_blue));
                invset_remain_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
                invset_remain_time.setTextColor(getResources().getColor(R.color.text_color_blue));
                end_time_title.setTextColor(getResources().getColor(R.color.b3_999));
                end_time.setTextColor(getResources().getColor(R.color.b3_999));

                start_time_title.setText("开始计算收益");
                start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getOrderInfo().getInterestStartTime()));
                invset_remain_time_title.setText("锁定期");
                invset_remain_time.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
                end_time_title.setText("锁定期结束");
                end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getLastLockDate()));
                order_progress_text.setText("还剩" + orderDetail.getExtra().getDiffLockPeriod() + "天可免费领取，期间内领取须收" + formatAmountTrimZero(orderDetail.getExtra().getFeeRate()) + "%手续费");
            } else {
                img_circle_one.setImageResource(R.drawable.icon_blue_circle);
                img_line_one.setBackgroundResource(R.drawable.icon_blue_line);
                img_circle_two.setImageResource(R.drawable.icon_blue_circle);
                img_line_two.setBackgroundResource(R.drawable.icon_blue_line);
                img_circle_three.setImageResource(R.drawable.icon_blue_circle);

                start_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
                start_time.setTextColor(getResources().getColor(R.color.text_color_blue));
                invset_remain_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
                invset_remain_time.setTextColor(getResources().getColor(R.color.text_color_blue));
                end_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
                end_time.setTextColor(getResources().getColor(R.color.text_color_blue));

                start_time_title.setText("开始计算收益");
                start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getOrderInfo().getInterestStartTime()));
                invset_remain_time_title.setText("锁定期");
                invset_remain_time.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
                end_time_title.setText("锁定期结束");
                end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getLastLockDate()));
                if (orderDetail.getExtra().getDiffLockPeriod() == 1) {
                    order_progress_text.setText("明日可免费领取，若不领取仍享当前收益率");
                } else {
                    order_progress_text.setText("仍享当前收益率，可随时免费领取");
                }
            }
        } else if (orderDetail.getOrder().getOrderStatus() == 31) {//赎回中
            img_circle_one.setImageResource(R.drawable.icon_blue_circle);
            img_line_one.setBackgroundResource(R.drawable.icon_blue_line);
            img_circle_two.setImageResource(R.drawable.icon_blue_circle);
            img_line_two.setBackgroundResource(R.drawable.icon_blue_line);
            img_circle_three.setImageResource(R.drawable.icon_blue_circle);

            start_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
            start_time.setTextColor(getResources().getColor(R.color.text_color_blue));
            invset_remain_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
            invset_remain_time.setTextColor(getResources().getColor(R.color.text_color_blue));
            end_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
            end_time.setTextColor(getResources().getColor(R.color.text_color_blue));

            start_time_title.setText("开始计算收益");
            start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getOrderInfo().getInterestStartTime()));
            invset_remain_time_title.setText("锁定期");
            invset_remain_time.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
            end_time_title.setText("领取中");
            end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getReturnTime()));
            order_progress_text.setText("领取申请已确认，预计3个工作日内到账");
        } else if (orderDetail.getOrder().getOrderStatus() == 3) {//已赎回
            img_circle_one.setImageResource(R.drawable.icon_blue_circle);
            img_line_one.setBackgroundResource(R.drawable.icon_blue_line);
            img_circle_two.setImageResource(R.drawable.icon_blue_circle);
            img_line_two.setBackgroundResource(R.drawable.icon_blue_line);
            img_circle_three.setImageResource(R.drawable.icon_blue_circle);

            start_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
            start_time.setTextColor(getResources().getColor(R.color.text_color_blue));
            invset_remain_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
            invset_remain_time.setTextColor(getResources().getColor(R.color.text_color_blue));
            end_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
            end_time.setTextColor(getResources().getColor(R.color.text_color_blue));

            start_time_title.setText("开始计算收益");
            start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getOrderInfo().getInterestStartTime()));
            invset_remain_time_title.setText("锁定期");
            invset_remain_time.setText(String.format("%s天", orderDetail.getExtra().getLockPeriod()));
            end_time_title.setText("已领取");
            end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderDetail.getExtra().getSuccessReturnTime()));
            order_progress_text.setText(String.format("已领取至您尾号%s的银行卡中", orderDetail.getOrder().getBankCardId()));
        } else if (orderDetail.getOrder().getOrderStatus() == 5) {//已关闭
        }

    }

    /**
     * Sets the claim button from the server's notice key. An empty key enables the button with the
     * default text. "order_detail_msg_1" disables it and shows noticeDesc, or a default when that
     * is empty. "order_detail_msg_2" and "order_detail_msg_3" disable it and show noticeDesc in
     * the hint above. Any other non-empty key disables it and leaves the text unchanged.
     */
    private void updateNoticeButton() {
        // The hint is hidden first, so only the msg_2 and msg_3 branch leaves it visible after a
        // refresh.
        suggestion_down_text.setVisibility(View.GONE);
        if (StringUtil.isEmpty(orderDetail.getExtra().getNotice())) {
            get.setEnabled(true);
            get.setText("领取");
        } else {
            get.setEnabled(false);
            if ("order_detail_msg_1".equals(orderDetail.getExtra().getNotice())) {
                if (StringUtil.isNotEmpty(orderDetail.getExtra().getNoticeDesc())) {
                    get.setText(orderDetail.getExtra().getNoticeDesc());
                } else {
                    get.setText("购买次日可领取");
                }
            } else if ("order_detail_msg_2".equals(orderDetail.getExtra().getNotice()) || "order_detail_msg_3".equals(orderDetail.getExtra().getNotice())) {
                suggestion_down_text.setVisibility(View.VISIBLE);
                suggestion_down_text.setText(orderDetail.getExtra().getNoticeDesc());
                get.setText("领取");
            }
        }
    }


    // 处理中
    private void showProcessingLayout() {
        include_order_progress.setVisibility(View.VISIBLE);
        lin_redeem.setVisibility(View.GONE);
        lin_earn_content.setVisibility(View.GONE);
        rel_redeem_earn.setVisibility(View.GONE);
        rel_pay_type.setVisibility(View.VISIBLE);
        policy_detail.setVisibility(View.GONE);
        lin_get.setVisibility(View.GONE);
        suggestion_down_text.setVisibility(View.GONE);
    }

    // 认购中
    private void showSubscribingLayout() {
        include_order_progress.setVisibility(View.VISIBLE);
        lin_redeem.setVisibility(View.GONE);
        lin_earn_content.setVisibility(View.GONE);
        rel_redeem_earn.setVisibility(View.GONE);
        rel_pay_type.setVisibility(View.VISIBLE);
        policy_detail.setVisibility(View.VISIBLE);
        policy_detail.setOnClickListener(this);
        lin_get.setVisibility(View.VISIBLE);
        updateNoticeButton();
    }

    // 持有中
    private void showHoldingLayout() {
        include_order_progress.setVisibility(View.VISIBLE);
        lin_redeem.setVisibility(View.GONE);
        lin_earn_content.setVisibility(View.VISIBLE);
        if (orderDetail.getExtra().getDisplayAmount() == 0) {
            arrow_already_earn.setVisibility(View.GONE);
        } else {
            arrow_already_earn.setVisibility(View.VISIBLE);
            rel_already_earn.setOnClickListener(this);
        }
        rel_redeem_earn.setVisibility(View.GONE);
        rel_pay_type.setVisibility(View.VISIBLE);
        policy_detail.setVisibility(View.VISIBLE);
        policy_detail.setOnClickListener(this);
        lin_get.setVisibility(View.VISIBLE);
        get.setOnClickListener(this);
        updateNoticeButton();
        profit_tips.setOnClickListener(this);
        img_profit_tips_close.setOnClickListener(this);
    }

    // 领取中
    private void showRedeemingLayout() {
        include_order_progress.setVisibility(View.VISIBLE);
        lin_redeem.setVisibility(View.VISIBLE);
        lin_earn_content.setVisibility(View.GONE);
        rel_redeem_earn.setVisibility(View.VISIBLE);
        rel_pay_type.setVisibility(View.VISIBLE);
        policy_detail.setVisibility(View.VISIBLE);
        policy_detail.setOnClickListener(this);
        lin_get.setVisibility(View.GONE);
        suggestion_down_text.setVisibility(View.GONE);
        if (orderDetail.getExtra().getDisplayAmount() == 0) {
            arrow_redeem_earn.setVisibility(View.GONE);
        } else {
            arrow_redeem_earn.setVisibility(View.VISIBLE);
            rel_redeem_earn.setOnClickListener(this);
        }
        counter_fee_tips.setOnClickListener(this); // 手续费tips
        counter_fee_tips_close.setOnClickListener(this); // 关闭手续费tips
    }

    // 已赎回
    private void showRedeemedLayout() {
        include_order_progress.setVisibility(View.VISIBLE);
        lin_redeem.setVisibility(View.VISIBLE);
        lin_earn_content.setVisibility(View.GONE);
        rel_redeem_earn.setVisibility(View.VISIBLE);
        rel_pay_type.setVisibility(View.VISIBLE);
        policy_detail.setVisibility(View.VISIBLE);
        policy_detail.setOnClickListener(this);
        lin_get.setVisibility(View.GONE);
        suggestion_down_text.setVisibility(View.GONE);
        if (orderDetail.getExtra().getDisplayAmount() == 0) {
            arrow_redeem_earn.setVisibility(View.GONE);
        } else {
            arrow_redeem_earn.setVisibility(View.VISIBLE);
            rel_redeem_earn.setOnClickListener(this);
        }
        counter_fee_tips.setOnClickListener(this); // 手续费tips
        counter_fee_tips_close.setOnClickListener(this); // 关闭手续费tips
    }

    // 已关闭
    private void showClosedLayout() {
        include_order_progress.setVisibility(View.GONE);
        lin_redeem.setVisibility(View.GONE);
        lin_earn_content.setVisibility(View.GONE);
        rel_redeem_earn.setVisibility(View.GONE);
        rel_pay_type.setVisibility(View.GONE);
        policy_detail.setVisibility(View.GONE);
        lin_get.setVisibility(View.GONE);
        suggestion_down_text.setVisibility(View.GONE);
    }


    //去掉到小数点后面的0
    private String formatAmountTrimZero(double amount) {
        String retStr = NumberUtil.formatDouble2Delete0(amount);
        if (retStr != null && retStr.endsWith(".0")) {
            retStr = retStr.replace(".0", "");
        }
        return retStr;
    }


    /**
     * Views are matched by identity against the bound fields, and the first match wins.
     * super.onClick runs after every branch, including when nothing matched.
     */
    @Override
    public void onClick(View v) {
        if (v == get) {
            // Passes the bank, the return amount, the ids, the policy number and the lock period
            // to the claim screen, with the newNNY flag set to true.
            Intent intent = new Intent(this, OutApplyHalfYearActivity.class);
            intent.putExtra("bankName", orderDetail.getOrder().getBankName());
            intent.putExtra("bankCard", orderDetail.getOrder().getBankCardId());
            intent.putExtra("lingquMoney", orderDetail.getExtra().getReturnAmount());
            intent.putExtra("orderId", orderId);
            intent.putExtra("productId", productId);
            intent.putExtra("policyNo", orderDetail.getExtra().getPolicyNo());
            intent.putExtra("lockPeriod", orderDetail.getExtra().getLockPeriod());
            intent.putExtra("newNNY", true);
            startActivity(intent);
        } else if (v == product_msg) {
            Intent productDetailInt = new Intent(this, ProductDetailActivity.class);
            productDetailInt.putExtra("productId", productId);
            startActivity(productDetailInt);
        } else if (v == policy_detail) {
            // Type 4 is always sent. The order fields are added only when a detail has loaded, and
            // effectiveNextday only for a holding order whose buy-start flag is set.
            Intent intent = new Intent(this, PolicyDetailActivity.class);
            intent.putExtra("type", 4);
            if (orderDetail != null) {
                intent.putExtra("merchantOrderId", orderDetail.getExtra().getPolicyNo());
                intent.putExtra("orderStatus", orderStatus);
                if (orderStatus == 2) {
                    if (orderDetail.getExtra().isIsBuyStartTime()) {
                        intent.putExtra("effectiveNextday", true);
                    }
                }
                intent.putExtra("personDetail", orderDetail.getExtra().getPersonDetail());
                intent.putExtra("confirmFile", orderDetail.getOrder().getConfirmFile());
            }
            startActivity(intent);
        } else if (v == profit_tips) { // 收益tips
            // isShown is false when the panel or any ancestor is hidden, so a tap opens the panel
            // whenever it is not currently on screen.
            if (lin_profit_tips.isShown()) {
                lin_profit_tips.setVisibility(View.GONE);
            } else {
                lin_profit_tips.setVisibility(View.VISIBLE);
            }
        } else if (v == img_profit_tips_close) { // 关闭收益tips
            lin_profit_tips.setVisibility(View.GONE);
        } else if (v == counter_fee_tips) { // 手续费说明
            if (lin_counter_fee_tips.isShown()) {
                lin_counter_fee_tips.setVisibility(View.GONE);
            } else {
                lin_counter_fee_tips.setVisibility(View.VISIBLE);
            }
        } else if (v == counter_fee_tips_close) { // 关闭手续费说明tips
            lin_counter_fee_tips.setVisibility(View.GONE);
        } else if (v == rel_redeem_earn || v == rel_already_earn) { // 每日收益记录详情
            Intent intent = new Intent(this, DailyIncomeActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("product_type", 11);
            startActivity(intent);
        } else if (v == titleBar.getLeftImageView()) {
            onBackPressed();
        } else if (v == copy_order_id) {
            // Copies the server's order id, not the orderId extra. Those two can differ only if
            // the server returns another value.
            ClipboardManager clipMgr = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            clipMgr.setText(orderDetail.getOrder().getId());
            showAlertMessage("订单号复制成功");
        }
        super.onClick(v);
    }

    /**
     * Replaces the default back action, so the system back key follows the same isFromMineFinance
     * rule as the title arrow.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * 后退操作
     */
    private void handleBack() {
        if (isFromMineFinance) {
            finish();
        } else {
            openUserPage();
        }
    }

    /**
     * Only a RESULT_OK for request 4097 loads the detail. Cancelling login, or any other result,
     * finishes the page, so an anonymous user never sees an empty detail screen.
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
     * Pull-to-refresh re-requests without the loading dialog. The callback stops the refresh
     * indicator, and while a request is already running this call is ignored by the isLoading
     * guard.
     */
    @Override
    public void onRefresh(RefreshableView view) {
        loadOrderDetail(orderId);
    }


}
