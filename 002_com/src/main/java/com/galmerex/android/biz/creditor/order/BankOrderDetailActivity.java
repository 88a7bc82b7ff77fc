/*
 * Shows the detail screen for one bank wealth-product order and lets the user act on it: pay or
 * cancel an unpaid order, cancel a reservation, book a redemption, edit a note, copy the order
 * number or open contracts. The order id comes from the launching intent (extra or URI query), is
 * fetched through CFInsuranceService, and the response is kept in orderData and orderStatus, which
 * every later render step and click handler reads. setupContentView first picks which sections are
 * visible for the status (showOrderStatus), then fills texts, the progress indicator and the
 * per-period list (bindStatusAndAmounts, updateProgressBar). An unpaid order runs a one-second
 * Handler countdown that rewrites the pay button and re-renders the order as closed when time runs
 * out. Login, note editing and pull-to-refresh all come back through loadOrderDetail, whose
 * requesting flag keeps at most one detail request in flight.
 */
package com.galmerex.android.biz.creditor.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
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
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.PayBankActivity;
import com.galmerex.android.biz.creditor.consult.ConsultKefuFragment;
import com.galmerex.android.biz.creditor.detail.BankProfitActivity;
import com.galmerex.android.biz.creditor.detail.ProductContractActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.out.BankRedeemActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankInterests;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.model.CFYYYOrderData;
import com.galmerex.android.service.response.CFBankOrderRedeemReserveTimeInfoResponse;
import com.galmerex.android.service.response.CFCancelOrderResponse;
import com.galmerex.android.service.response.CFYYYOrderDetailResponse;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.DateFormatUtil;
import unnamed.MoneyFormat;
import unnamed.ServiceLocator;
import unnamed.TimedFlag;
import unnamed.UserInfoCallback;
import unnamed.YieldLabel;

/**
 * Implements RefreshListener so a pull on mRefreshView calls onRefresh, which reloads the same
 * order through loadOrderDetail.
 */
public class BankOrderDetailActivity extends BaseActivity implements RefreshableView.RefreshListener{


    @Bind(R.id.product_name_tv)
    TextView product_name_tv;
    @Bind(R.id.states)
    TextView states;
    @Bind(R.id.invest_stage)
    TextView invest_stage;
    @Bind(R.id.annual_yield_tv)
    TextView annual_yield_tv;
    @Bind(R.id.annual_yield_title)
    TextView annual_yield_title;
    @Bind(R.id.invest_days)
    TextView invest_days;
    @Bind(R.id.product_msg)
    RelativeLayout product_msg;
    @Bind(R.id.annual_yield_tips)
    ImageView annual_yield_tips;

    @Bind(R.id.img_circle_one)
    ImageView img_circle_one;
    @Bind(R.id.img_line_one)
    ImageView img_line_one;
    @Bind(R.id.img_circle_two)
    ImageView img_circle_two;
    @Bind(R.id.img_line_two)
    ImageView img_line_two;
    @Bind(R.id.img_circle_three)
    ImageView img_circle_three;
    @Bind(R.id.order_progress_text)
    TextView order_progress_text;
    @Bind(R.id.start_time_title)
    TextView start_time_title;
    @Bind(R.id.invset_remain_time_title)
    TextView invset_remain_time_title;
    @Bind(R.id.end_time_title)
    TextView end_time_title;
    @Bind(R.id.start_time)
    TextView start_time;
    @Bind(R.id.invset_remain_time)
    TextView invset_remain_time;
    @Bind(R.id.end_time)
    TextView end_time;
    @Bind(R.id.lin_order_progress)
    LinearLayout lin_order_progress;
    @Bind(R.id.include_order_progress)
    LinearLayout include_order_progress;

    @Bind(R.id.back_amount_title)
    TextView back_amount_title;
    @Bind(R.id.back_amount_text)//赎回金额/退款金额
    TextView back_amount_text;
    @Bind(R.id.img_balance)
    ImageView img_balance;
    @Bind(R.id.bank_type_text)
    TextView bank_type_text;
    @Bind(R.id.return_time_title)
    TextView return_time_title;
    @Bind(R.id.return_time_tv) //赎回时间/退款时间
    TextView return_time_tv;
    @Bind(R.id.lin_redeem)
    LinearLayout lin_redeem;

    @Bind(R.id.already_earn_text)
    TextView already_earn_text;//已赚金额
    @Bind(R.id.arrow_already_earn)
    ImageView arrow_already_earn;
    @Bind(R.id.rel_already_earn)
    RelativeLayout rel_already_earn;

    @Bind(R.id.buy_money_text)
    TextView buy_money_text;//购入金额
    @Bind(R.id.pay_way_text)
    TextView pay_way_text;//支付方式
    @Bind(R.id.rel_pay_way)
    RelativeLayout rel_pay_way;

    @Bind(R.id.money_deal_way)
    TextView money_deal_way;//资金处理方式
    @Bind(R.id.rel_money_deal_way)
    RelativeLayout rel_money_deal_way;

    @Bind(R.id.mark_content)
    TextView mark_content;//订单标注
    @Bind(R.id.rel_mark)
    RelativeLayout rel_mark;

    @Bind(R.id.protocol_id)
    RelativeLayout protocol_id;

    @Bind(R.id.lin_invest_cycle)
    LinearLayout lin_invest_cycle;
    @Bind(R.id.invest_cycle_list)
    LinearLayout invest_cycle_list;
    @Bind(R.id.order_time_text)
    TextView order_time_text;//下单时间
    @Bind(R.id.order_id_text)
    TextView order_id_text;//订单号
    @Bind(R.id.copy_order_id)
    TextView copy_order_id;//复制

    @Bind(R.id.pay_or_cancel)
    LinearLayout pay_or_cancel;
    @Bind(R.id.lin_button)//按钮
    LinearLayout lin_button;
    @Bind(R.id.pay)//支付按钮
    TextView pay;//支付按钮
    @Bind(R.id.cancel)//取消订单
    TextView cancel;

    @Bind(R.id.lin_appoint_redeem)//预约赎回框
    LinearLayout lin_appoint_redeem;
    @Bind(R.id.appoint_redeem)//预约赎回
    TextView appoint_redeem;

    @Bind(R.id.refreshable_view)
    RefreshableView mRefreshView;
    @Bind(R.id.include_view_no_network)
    EmptyView include_view_no_network;
    @Bind(R.id.bank_order_detail_layout)//布局
    ScrollView bank_order_detail_layout;

    /**
     * Guards the pay button; onClick only runs the pay branch while this flag reports enabled, and
     * disables it for a 1000 ms delay on each accepted tap.
     */
    private TimedFlag clickThrottle = new TimedFlag();
    /**
     * Read from the intent at start-up, then replaced by the id in the server response inside
     * setupContentView; every request, the pay page and the note page use this value.
     */
    private String orderId;
    /**
     * Together with fromFinanceCalendar, makes goBack simply finish instead of calling
     * openUserPage.
     */
    private boolean fromMineFinance = false;//理财主页进来
    private boolean fromFinanceCalendar = false;//日历进来
    /**
     * When true and the loaded order is unpaid, bindStatusAndAmounts jumps straight to the pay
     * page once and then clears this flag.
     */
    private boolean fromFail = false;//支付失败进来
    /**
     * Built by createCountdownHandler only for unpaid orders; message 101 drives the one-second
     * countdown loop until onDestroy clears it.
     */
    private Handler countdownHandler = null;
    /**
     * Set before a detail request and cleared in its callback; while true, further loadOrderDetail
     * calls return at once.
     */
    private boolean requesting = false;
    /**
     * Stays null until the first successful detail response; showLoadFailure and several click
     * branches check it for that reason.
     */
    private CFYYYOrderData orderData = null;
    /**
     * Copied from orderData in setupContentView; 0 unpaid, 1 buying, 2 holding, 3 redeemed, 4
     * refunded, 5 closed, 11 reserving, 12 and 13 reserved, 51 cancelling, per the status comments
     * below.
     */
    private int orderStatus;//order状态
    /**
     * Per-period interest rows from the response; drives the period list, the start date of
     * redeemed multi-period orders and the profit page.
     */
    private ArrayList<CFBankInterests> interestList;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_bank_order_detail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // The title reads "order details"; setLeftImageClick routes the back arrow to onClick,
        // which calls goBack.
        titleBar.setTitleText("订单详情");
        titleBar.bindBackButton();
        titleBar.setLeftImageClick(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views and the consult fragment are set up before any request so the refresh view and
        // error view exist when the callback runs.
        initLayout();
        readExtras();

        // A logged-out user is sent to login with request code 4097; onActivityResult loads the
        // order on RESULT_OK and finishes the screen otherwise.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            LoginActivity.startForResult(this,  4097);
        } else {
            showLoading();
            loadOrderDetail(orderId);
        }
    }

    private void initLayout() {
        // Pull-to-refresh is enabled here and any refresh animation is stopped; the first load
        // shows the loading dialog instead.
        mRefreshView.setRefreshEnabled(true);
        mRefreshView.setRefreshListener(this, 28);
        // Raised above sibling views so the pull gesture reaches the refresh view first.
        mRefreshView.bringToFront();
        mRefreshView.stopRefresh();
        YieldLabel.setYieldLabel(annual_yield_title, 9);//预期年化收益率
        // The consult fragment is looked up from the layout; the instanceof check also skips the
        // setup when the fragment is absent, because null is not an instance.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fg_consult_kefu);
        if (fragment instanceof ConsultKefuFragment) {
            ConsultKefuFragment cfragment = ((ConsultKefuFragment) fragment);
            cfragment.setDescVisibility(View.VISIBLE);
            // Shows the prompt "if you have questions about this order" above the consult entry.
            cfragment.setDescText("若对本订单有疑问");
        }
    }

    private void readExtras() {
        final Intent intent = getIntent();
        // A null intent leaves orderId null and all three source flags false.
        if (intent != null) {
            fromMineFinance = intent.getBooleanExtra("isFromMineFinance", false);
            fromFinanceCalendar = intent.getBooleanExtra("fromFinanceCalendar", false);
            fromFail = intent.getBooleanExtra("fromFail", false);
            orderId = intent.getStringExtra("orderId");


            // Fallback for links that open the screen with a URI: when the extra is null or empty,
            // the orderId query parameter of the intent data is used.
            if (StringUtil.isEmpty(orderId)) {
                Uri data = intent.getData();
                if (data != null) {
                    orderId = data.getQueryParameter("orderId");
                }
            }
        }
    }

    /**
     * Requests one order's detail; the orderId argument is only used for this request, while the
     * retry button reloads the field value, which a success may have replaced.
     */
    private void loadOrderDetail(String orderId) {
        // Drops the call while an earlier request is still pending, so refresh, retry and login
        // return cannot stack requests.
        if (requesting) {
            return;
        }
        requesting = true;
        CFInsuranceService.getInstance().getYYYOrderDetail(orderId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(final CFBaseResponse response) {
                // The response is cast to CFYYYOrderDetailResponse, the type this service call is
                // expected to deliver.
                handleDetailResponse((CFYYYOrderDetailResponse) response);
            }

            public void handleDetailResponse(CFYYYOrderDetailResponse response) {
                // Refresh animation, busy flag and loading dialog are reset before the result is
                // checked, so they end on success and on failure alike.
                mRefreshView.stopRefresh();
                requesting = false;
                dismissLoading();
                // On success the new data replaces orderData and the whole screen is rebuilt from
                // it.
                if (response.isSuccess()) {
                    orderData = response.getData();
                    setupContentView();
                } else {
                    // On failure the server message is shown as an alert and also set as the empty
                    // view text, with a reload button that shows loading and retries.
                    showAlertMessage(response.getRetdesc());
                    include_view_no_network.setEmptyIcon(R.drawable.blank_net);
                    include_view_no_network.setEmptyText(response.getRetdesc());
                    include_view_no_network.showReloadButton(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showLoading();
                            loadOrderDetail(BankOrderDetailActivity.this.orderId);
                        }
                    });
                    // The error page only replaces the content when no order was ever loaded; a
                    // failed refresh keeps the last good data on screen.
                    showLoadFailure();
                }
            }
        });
    }

    private void showLoadFailure() {
        // orderData is null only before the first success, since the success path is the only
        // place that sets it.
        if (orderData == null) {//订单详情请求失败
            include_view_no_network.setVisibility(View.VISIBLE);
            bank_order_detail_layout.setVisibility(View.GONE);
            // The pay and cancel bar is hidden too, so no pay or cancel action is offered without
            // order data.
            pay_or_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds everything from orderData; also called by the countdown after it forces status 5,
     * so its order of steps must work on repeated calls.
     */
    private void setupContentView() {
        if (orderData != null) {
            bank_order_detail_layout.setVisibility(View.VISIBLE);
            include_view_no_network.setVisibility(View.GONE);
            // Replaces the id from the intent with the server's id, so later actions use the value
            // the server returned.
            orderId = orderData.getOrder().getId();//订单ID
            orderStatus = orderData.getOrder().getOrderStatus();
            // Unchecked cast of the interests list to ArrayList; a list of another concrete type
            // would throw ClassCastException here.
            interestList = (ArrayList) orderData.getExtra().getInterests();

            // Visibility comes first, then content; bindStatusAndAmounts sets some rows (states,
            // already-earned, period list) again, and its settings win.
            showOrderStatus();
            bindStatusAndAmounts();
        }
    }

    /**
     * Picks the section visibility for each known status; any other value leaves the views exactly
     * as the layout file or the previous render left them.
     */
    private void showOrderStatus() {
        if (orderStatus == 0) {//待支付
            showUnpaidLayout();
        } else if (11 == orderStatus) {//预约中
            showAppointedLayout();
        } else if (12 == orderStatus || 13 == orderStatus) {//已预约
            showRedeemedLayout();
        } else if (51 == orderStatus) {//撤单中
            showCancellingLayout();
        } else if (1 == orderStatus) {//购买中
            showBuyingLayout();
        } else if (2 == orderStatus) {//持有中
            showHoldingLayout();
        } else if (3 == orderStatus) {//赎回成功
            showCompletedLayout();
        } else if (4 == orderStatus) {//退款成功
            showRefundLayout();
        } else if (5 == orderStatus) {//已关闭
            showClosedLayout();
        }
    }

    /**
     * Unpaid: only the progress block and the pay/cancel bar are shown, and the pay and cancel
     * buttons get this activity as click listener.
     */
    private void showUnpaidLayout() {
        include_order_progress.setVisibility(View.VISIBLE);
        lin_redeem.setVisibility(View.GONE);
        rel_already_earn.setVisibility(View.GONE);
        rel_pay_way.setVisibility(View.GONE);
        rel_money_deal_way.setVisibility(View.GONE);
        rel_mark.setVisibility(View.GONE);
        protocol_id.setVisibility(View.GONE);
        lin_button.setVisibility(View.VISIBLE);
        pay_or_cancel.setVisibility(View.VISIBLE);
        pay.setOnClickListener(this);
        cancel.setOnClickListener(this);
        lin_appoint_redeem.setVisibility(View.GONE);
    }

    /**
     * Reserving: the single action button becomes a white "cancel reservation" button; onClick
     * sends it to the cancel path because orderStatus is 11.
     */
    private void showAppointedLayout() {
        include_order_progress.setVisibility(View.VISIBLE);
        lin_redeem.setVisibility(View.GONE);
        rel_already_earn.setVisibility(View.GONE);
        rel_pay_way.setVisibility(View.VISIBLE);
        rel_money_deal_way.setVisibility(View.VISIBLE);
        rel_mark.setVisibility(View.GONE);
        protocol_id.setVisibility(View.GONE);
        lin_button.setVisibility(View.VISIBLE);
        pay_or_cancel.setVisibility(View.GONE);
        lin_appoint_redeem.setVisibility(View.VISIBLE);
        // Style, text and listener are set on every render because the same appoint_redeem view is
        // also used as the yellow "book redemption" button for status 2.
        appoint_redeem.setBackgroundResource(R.drawable.selector_click_white_conner);
        appoint_redeem.setTextColor(getResources().getColor(R.color.selector_btn_text_darkgrey_white));
        appoint_redeem.setText("取消预约");
        appoint_redeem.setOnClickListener(this);
    }

    /**
     * Reserved (12 or 13): payment details are visible and the whole button area is hidden, so
     * neither button bar can be used.
     */
    private void showRedeemedLayout() {
        include_order_progress.setVisibility(View.VISIBLE);
        lin_redeem.setVisibility(View.GONE);
        rel_already_earn.setVisibility(View.GONE);
        rel_pay_way.setVisibility(View.VISIBLE);
        rel_money_deal_way.setVisibility(View.VISIBLE);
        rel_mark.setVisibility(View.GONE);
        protocol_id.setVisibility(View.GONE);
        lin_button.setVisibility(View.GONE);
    }

    /**
     * Cancelling (51) shows the same sections as reserved; only the state label and progress text
     * set later tell them apart.
     */
    private void showCancellingLayout() {
        include_order_progress.setVisibility(View.VISIBLE);
        lin_redeem.setVisibility(View.GONE);
        rel_already_earn.setVisibility(View.GONE);
        rel_pay_way.setVisibility(View.VISIBLE);
        rel_money_deal_way.setVisibility(View.VISIBLE);
        rel_mark.setVisibility(View.GONE);
        protocol_id.setVisibility(View.GONE);
        lin_button.setVisibility(View.GONE);
    }

    /**
     * Buying (1) also hides all buttons; the progress bar is grey, set later by updateProgressBar.
     */
    private void showBuyingLayout() {
        include_order_progress.setVisibility(View.VISIBLE);
        lin_redeem.setVisibility(View.GONE);
        rel_already_earn.setVisibility(View.GONE);
        rel_pay_way.setVisibility(View.VISIBLE);
        rel_money_deal_way.setVisibility(View.VISIBLE);
        rel_mark.setVisibility(View.GONE);
        protocol_id.setVisibility(View.GONE);
        lin_button.setVisibility(View.GONE);
    }

    /**
     * Holding: the already-earned row is not touched here because bindStatusAndAmounts sets it for
     * statuses 2 and 3.
     */
    private void showHoldingLayout() {
        include_order_progress.setVisibility(View.VISIBLE);
        lin_redeem.setVisibility(View.GONE);
        rel_pay_way.setVisibility(View.VISIBLE);
        rel_money_deal_way.setVisibility(View.VISIBLE);
        rel_mark.setVisibility(View.VISIBLE);
        protocol_id.setVisibility(View.VISIBLE);
        // ieReturnWay 20 is the principal-reinvest mode per the comment; only then does a holding
        // order get the yellow "book redemption" button, all other holding orders get no button.
        if (orderData.getExtra().getOrderExtra().getIeReturnWay() == 20) {//本金续投
            lin_button.setVisibility(View.VISIBLE);
            pay_or_cancel.setVisibility(View.GONE);
            lin_appoint_redeem.setVisibility(View.VISIBLE);
            appoint_redeem.setBackgroundResource(R.drawable.selector_btn_yellow);
            appoint_redeem.setTextColor(getResources().getColor(R.color.selector_btn_text_yellow));
            appoint_redeem.setText("预约赎回");
            appoint_redeem.setOnClickListener(this);
        } else {
            lin_button.setVisibility(View.GONE);
        }
    }

    /**
     * Redeemed (3): the redeem block with amount, time and destination is shown along with notes
     * and contracts; no buttons remain.
     */
    private void showCompletedLayout() {
        include_order_progress.setVisibility(View.VISIBLE);
        lin_redeem.setVisibility(View.VISIBLE);
        rel_pay_way.setVisibility(View.VISIBLE);
        rel_money_deal_way.setVisibility(View.VISIBLE);
        rel_mark.setVisibility(View.VISIBLE);
        protocol_id.setVisibility(View.VISIBLE);
        lin_button.setVisibility(View.GONE);
    }


    /**
     * Refunded (4): the progress block is hidden, and the redeem block is reused to show refund
     * amount and time.
     */
    private void showRefundLayout() {
        include_order_progress.setVisibility(View.GONE);
        lin_redeem.setVisibility(View.VISIBLE);
        rel_already_earn.setVisibility(View.GONE);
        rel_pay_way.setVisibility(View.VISIBLE);
        rel_money_deal_way.setVisibility(View.VISIBLE);
        rel_mark.setVisibility(View.GONE);
        protocol_id.setVisibility(View.GONE);
        lin_button.setVisibility(View.GONE);
    }

    /**
     * Closed (5) hides every optional section and the buttons, leaving the product header, the
     * purchase amount and the order time and id. The countdown sends expired unpaid orders here.
     */
    private void showClosedLayout() {
        include_order_progress.setVisibility(View.GONE);
        lin_redeem.setVisibility(View.GONE);
        rel_already_earn.setVisibility(View.GONE);
        rel_pay_way.setVisibility(View.GONE);
        rel_money_deal_way.setVisibility(View.GONE);
        rel_mark.setVisibility(View.GONE);
        protocol_id.setVisibility(View.GONE);
        lin_button.setVisibility(View.GONE);
    }

    /**
     * Fills texts, the status label, amounts, payment and return details and the period list from
     * orderData, after showOrderStatus has set visibility.
     */
    private void bindStatusAndAmounts() {
        if (orderStatus == 0) {//待支付
            // Remaining pay time is the close time minus server time, both in ms; e.g. close at
            // 1,000,900,000 and server time 1,000,000,000 gives 900,000 ms, shown as "00:15:00
            // 立即支付".
            orderData.getExtra().setPayRemainTime(orderData.getOrder().getPreCloseTime() - UserSessionManager.getInstance().getServerTime());//计算时间
            pay.setText(formatRemainTime(orderData.getExtra().getPayRemainTime()) + " 立即支付");
            // Any earlier handler's messages are removed inside createCountdownHandler, so a
            // reload restarts one countdown chain instead of adding a second.
            createCountdownHandler();
            countdownHandler.sendEmptyMessageDelayed(101, 1000);
        }

        // Only statuses 11, 1, 12, 13 and 51 get a text label next to the name; for all others the
        // label is hidden.
        if (orderStatus == 11) {//预约中
            states.setVisibility(View.VISIBLE);
            states.setText("预约中");
        } else if (orderStatus == 1) {//购买中
            states.setVisibility(View.VISIBLE);
            states.setText("购买中");
        } else if (orderStatus == 12 || orderStatus == 13) {//12与13都显示"已预约"
            states.setVisibility(View.VISIBLE);
            states.setText("已预约");
        } else if (orderStatus == 51) {//"撤单中"
            states.setVisibility(View.VISIBLE);
            states.setText("撤单中");
        } else {
            states.setVisibility(View.GONE);
        }


        // The period label ("period N") appears only for holding orders past their first period;
        // phase 1 or lower hides it.
        if (orderStatus == 2 && orderData.getExtra().getOrderExtra().getEbankInvestPhase() > 1) {
            invest_stage.setVisibility(View.VISIBLE);
            invest_stage.setText("第" + orderData.getExtra().getOrderExtra().getEbankInvestPhase() + "期");//期数显示
        } else {
            invest_stage.setVisibility(View.GONE);
        }
        product_name_tv.setText(orderData.getExtra().getOrderInfo().getName());
        // formatDouble2Delete0 formats the yearly rate before the percent sign is appended.
        annual_yield_tv.setText(NumberUtil.formatDouble2Delete0(orderData.getExtra().getOrderInfo().getYearReturnRate()) + "%");
        invest_days.setText(MoneyFormat.formatDays(orderData.getExtra().getOrderInfo().getInvestementDays()));
        // Product header and the rate info icon become clickable; onClick opens the product page
        // or the rate explanation dialog.
        product_msg.setOnClickListener(this);//产品信息
        annual_yield_tips.setOnClickListener(this);//收益率说明
        // Draws the three-step progress indicator and its dates for the current status.
        updateProgressBar();//订单进度

        // The redeem block is filled for status 3 with the return amount and time and for status 4
        // with the paid amount and refund time; other statuses leave it as is, and the layout
        // methods hide it for them.
        if (orderStatus == 3) {
            back_amount_title.setText("赎回金额");
            back_amount_text.setText(NumberUtil.getDisplayNumberFraction2(orderData.getExtra().getReturnAmount()));
            return_time_title.setText("赎回时间");
            return_time_tv.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", orderData.getExtra().getReturnTime()));
            // ieReturnWay 30 or higher selects the wallet icon and label as the money destination;
            // lower values select the account balance.
            if (orderData.getExtra().getOrderExtra().getIeReturnWay() >= 30) {
                img_balance.setImageResource(R.drawable.icon_jinku);
                bank_type_text.setText("示例钱包");
            } else {
                img_balance.setImageResource(R.drawable.icon_balance);
                bank_type_text.setText("账户余额");
            }
        } else if (orderStatus == 4) {
            back_amount_title.setText("退款金额");
            back_amount_text.setText(NumberUtil.getDisplayNumberFraction2(orderData.getOrder().getPayAmount()));
            return_time_title.setText("退款时间");
            return_time_tv.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", orderData.getOrder().getReturnAmountTime()));
            img_balance.setImageResource(R.drawable.icon_balance);
            bank_type_text.setText("账户余额");
        }

        /**(持有中与赎回成功)*/
        if (orderStatus == 2 || orderStatus == 3) {
            rel_already_earn.setVisibility(View.VISIBLE);
            if (orderData.getExtra().getOrderExtra().getEbankInvestPhase() > 1) {
                arrow_already_earn.setVisibility(View.VISIBLE);
                rel_already_earn.setOnClickListener(this);
                already_earn_text.setTextColor(this.getResources().getColor(R.color.text_color_orange));//橙色
            } else {
                arrow_already_earn.setVisibility(View.GONE);
                already_earn_text.setTextColor(this.getResources().getColor(R.color.b1_333));
            }
            already_earn_text.setText(NumberUtil.getDisplayNumberFraction2(orderData.getOrder().getAlreadyReturnAmount()));
        } else {
            rel_already_earn.setVisibility(View.GONE);
        }

        // The purchase amount is always shown; the payment line depends on payChannel.
        buy_money_text.setText(NumberUtil.getDisplayNumberFraction2(orderData.getOrder().getOrderAmount()));
        // Channel 4 is the account balance and 7 the wallet; any other channel shows the bank name
        // plus the card suffix, e.g. a card id of 1234 gives "(尾号1234)" after the bank name.
        if (orderData.getOrder().getPayChannel() == 4) {
            pay_way_text.setText("账户余额");
        } else if (orderData.getOrder().getPayChannel() == 7) {
            pay_way_text.setText("示例钱包");
        } else {
            pay_way_text.setText(orderData.getOrder().getBankName() + String.format("(尾号%s)", orderData.getOrder().getBankCardId()));
        }

        // The check for 30 or higher runs first, so value 20 only matches when below 30;
        // everything else, including 0 and negatives, reads "principal and interest back to
        // balance".
        if (orderData.getExtra().getOrderExtra().getIeReturnWay() >= 30) {
            money_deal_way.setText("本息自动返还至金库");
        } else if (orderData.getExtra().getOrderExtra().getIeReturnWay() == 20) {
            money_deal_way.setText("本金续投，收益返还至余额");
        } else {
            money_deal_way.setText("本息自动返还至余额");
        }

        // An empty note leaves whatever text the mark view already holds; the note page result
        // handler sets a placeholder instead.
        if (StringUtil.isNotEmpty(orderData.getOrder().getUserNote())) {
            mark_content.setText(orderData.getOrder().getUserNote());
        }
        // Note and contract rows get listeners in every status; their visibility from the layout
        // methods decides if they can be tapped.
        rel_mark.setOnClickListener(this);//订单标注
        protocol_id.setOnClickListener(this);//合同与协议

        /**(各期列表)*/
        if (orderData.getExtra().getOrderExtra().getEbankInvestPhase() > 1 && (orderStatus == 2 || orderStatus == 3)) {
            lin_invest_cycle.setVisibility(View.VISIBLE);
            // Clearing first keeps a refresh or countdown re-render from appending a second copy
            // of the rows.
            invest_cycle_list.removeAllViews();
            for (CFBankInterests bank : interestList) {
                RelativeLayout rel = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_bank_invest_cycle, null);
                TextView cycle_num = (TextView) rel.findViewById(R.id.cycle_num);
                TextView cycle_annual_rate = (TextView) rel.findViewById(R.id.cycle_annual_rate);
                TextView cycle_profit = (TextView) rel.findViewById(R.id.cycle_profit);
                TextView cycle_end_time = (TextView) rel.findViewById(R.id.cycle_end_time);

                // Each row is forced to full width and 35 dp tall, converted to pixels for this
                // device.
                rel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Tools.getPixelByDip(this, 35)));

                cycle_num.setText(bank.getInvestPhase() + "期");
                cycle_annual_rate.setText(NumberUtil.formatDouble2Delete0(bank.getYearReturnRate()) + "%");
                // Profit is shown only for entries with status 1; any other entry shows "0.00"
                // whatever its profit field holds.
                if (bank.getStatus() == 1) {
                    cycle_profit.setText(NumberUtil.getDisplayNumberFraction2(bank.getProfit()));
                } else {
                    cycle_profit.setText("0.00");
                }
                // Period end dates are day-only, while order and return times elsewhere include
                // hours and minutes.
                cycle_end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", bank.getInterestEndTime()));
                invest_cycle_list.addView(rel);
            }
        } else {
            lin_invest_cycle.setVisibility(View.GONE);
        }

        order_time_text.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", orderData.getOrder().getOrderTime()));
        order_id_text.setText(orderData.getOrder().getId());
        // The copy label puts the order id on the clipboard through onClick.
        copy_order_id.setOnClickListener(this);//复制订单号

        // When the screen was opened after a failed payment, it goes directly back to the pay
        // page, but only while the order is still unpaid, and once: a reload stays on the detail.
        if (fromFail && orderStatus == 0) {
            fromFail = false;
            goToPayBank();
        }
    }


    /**
     * 创建倒计时Handler
     */
    @SuppressLint("HandlerLeak")
    private void createCountdownHandler() {
        // Pending ticks of the old handler are removed, otherwise they would keep firing and
        // ticking the shared remaining time.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 101:
                        // A tick that finds no data or a status other than 0 stops the loop by not
                        // posting the next message.
                        if (orderData != null && orderStatus == 0) {
                            // Example with 2,500 ms left: ticks leave 1,500, then 500, then -500
                            // (shown as "00:00:00"); the next message sees -500, sets status 5 and
                            // re-renders.
                            if (orderData.getExtra().getPayRemainTime() > 0) {
                                tickPayCountdown();
                                sendEmptyMessageDelayed(101, 1000);
                            } else {
                                // Status 5 is written into orderData, so setupContentView reloads
                                // it into orderStatus and shows the closed layout with no buttons.
                                orderData.getOrder().setOrderStatus(5);
                                setupContentView();
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Takes one second off the remaining time stored in orderData and rewrites the pay button; the
     * Handler above calls it once per 101 message.
     */
    public void tickPayCountdown() {
        orderData.getExtra().setPayRemainTime(orderData.getExtra().getPayRemainTime() - 1000);
        pay.setText(formatRemainTime(orderData.getExtra().getPayRemainTime()) + " 立即支付");
    }

    /**
     * 格式化时间
     *
     * @param millis 毫秒
     */
    private String formatRemainTime(long millis) {
        // Example 90,061,000 ms: 1 day, remainder 3,661,000 gives 1 hour, minutes 1, seconds 1, so
        // "01天01时01分".
        long days = millis / (24 * 60 * 60 * 1000);
        long hours = (millis % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minutes = (millis % (60 * 60 * 1000)) / (60 * 1000);
        long seconds = (millis % (60 * 1000)) / 1000;
        // Example under a day, 3,723,000 ms gives "01:02:03"; negative inputs truncate toward
        // zero, so -500 ms also gives "00:00:00".
        String remainTime = days > 0 ? String.format(Locale.CHINA, "%02d天%02d时%02d分", days, hours, minutes)
                : String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        return remainTime;
    }

    /**
     * Sets the three circles and two lines of the progress indicator, plus its three titles, dates
     * and the note text below it, per status; statuses 4 and 5 are not handled because their
     * layouts hide the block.
     */
    private void updateProgressBar() {
        // Unpaid, reserved and buying all draw a fully grey indicator with start date, term and
        // expected end date.
        if (orderStatus == 0) {//待支付
            lin_order_progress.setVisibility(View.VISIBLE);
            order_progress_text.setVisibility(View.GONE);
            img_circle_one.setImageResource(R.drawable.icon_grey_circle);
            img_line_one.setBackgroundResource(R.drawable.icon_grey_line);
            img_circle_two.setImageResource(R.drawable.icon_grey_circle);
            img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
            img_circle_three.setImageResource(R.drawable.icon_grey_circle);
            start_time_title.setTextColor(getResources().getColor(R.color.b3_999));
            start_time.setTextColor(getResources().getColor(R.color.b3_999));
            invset_remain_time_title.setTextColor(getResources().getColor(R.color.b3_999));
            invset_remain_time.setTextColor(getResources().getColor(R.color.b3_999));
            end_time_title.setTextColor(getResources().getColor(R.color.b3_999));
            end_time.setTextColor(getResources().getColor(R.color.b3_999));

            start_time_title.setText("本期起息日");
            invset_remain_time_title.setText("理财期限");
            end_time_title.setText("预计本期结束日");
            start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestStartTime()));
            invset_remain_time.setText(MoneyFormat.formatDays(orderData.getExtra().getOrderInfo().getInvestementDays()));
            end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestEndTime()));
        } else if (11 == orderStatus) {//预约中
            // Reserving hides the step indicator and shows only the expected purchase date as
            // month and day.
            lin_order_progress.setVisibility(View.GONE);
            order_progress_text.setVisibility(View.VISIBLE);
            order_progress_text.setText("预计" + DateFormatUtil.formatMillis("MM月dd日", orderData.getExtra().getExpectedPurchaseTime()) + "购买产品");
        } else if (12 == orderStatus || 13 == orderStatus) {//已预约
            lin_order_progress.setVisibility(View.VISIBLE);
            order_progress_text.setVisibility(View.VISIBLE);
            img_circle_one.setImageResource(R.drawable.icon_grey_circle);
            img_line_one.setBackgroundResource(R.drawable.icon_grey_line);
            img_circle_two.setImageResource(R.drawable.icon_grey_circle);
            img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
            img_circle_three.setImageResource(R.drawable.icon_grey_circle);
            start_time_title.setTextColor(getResources().getColor(R.color.b3_999));
            start_time.setTextColor(getResources().getColor(R.color.b3_999));
            invset_remain_time_title.setTextColor(getResources().getColor(R.color.b3_999));
            invset_remain_time.setTextColor(getResources().getColor(R.color.b3_999));
            end_time_title.setTextColor(getResources().getColor(R.color.b3_999));
            end_time.setTextColor(getResources().getColor(R.color.b3_999));

            start_time_title.setText("本期起息日");
            invset_remain_time_title.setText("理财期限");
            end_time_title.setText("预计本期结束日");
            start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestStartTime()));
            invset_remain_time.setText(MoneyFormat.formatDays(orderData.getExtra().getOrderInfo().getInvestementDays()));
            end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestEndTime()));
            // Reserved shows the grey indicator and also a note with the expected purchase date.
            order_progress_text.setText("预约期间在金库享收益，预计" + DateFormatUtil.formatMillis("MM月dd日", orderData.getExtra().getExpectedPurchaseTime()) + "用金库购买产品");
        } else if (51 == orderStatus) {//撤单中
            lin_order_progress.setVisibility(View.GONE);
            order_progress_text.setVisibility(View.VISIBLE);
            // Cancelling shows only a fixed note that the amount returns to the balance two
            // working days after a successful cancel.
            order_progress_text.setText("撤单成功后，购买金额将于2个工作日后返回至账户余额");
        } else if (1 == orderStatus) {//购买中
            lin_order_progress.setVisibility(View.VISIBLE);
            order_progress_text.setVisibility(View.GONE);
            img_circle_one.setImageResource(R.drawable.icon_grey_circle);
            img_line_one.setBackgroundResource(R.drawable.icon_grey_line);
            img_circle_two.setImageResource(R.drawable.icon_grey_circle);
            img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
            img_circle_three.setImageResource(R.drawable.icon_grey_circle);
            start_time_title.setTextColor(getResources().getColor(R.color.b3_999));
            start_time.setTextColor(getResources().getColor(R.color.b3_999));
            invset_remain_time_title.setTextColor(getResources().getColor(R.color.b3_999));
            invset_remain_time.setTextColor(getResources().getColor(R.color.b3_999));
            end_time_title.setTextColor(getResources().getColor(R.color.b3_999));
            end_time.setTextColor(getResources().getColor(R.color.b3_999));

            start_time_title.setText("本期起息日");
            invset_remain_time_title.setText("理财期限");
            end_time_title.setText("预计本期结束日");
            start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestStartTime()));
            invset_remain_time.setText(MoneyFormat.formatDays(orderData.getExtra().getOrderInfo().getInvestementDays()));
            end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestEndTime()));
        } else if (2 == orderStatus) {//持有中
            // Holding: the first step and its line are always blue; whether the last step turns
            // blue depends on the days left.
            lin_order_progress.setVisibility(View.VISIBLE);
            img_circle_one.setImageResource(R.drawable.icon_blue_circle);
            img_line_one.setBackgroundResource(R.drawable.icon_blue_line);
            img_circle_two.setImageResource(R.drawable.icon_blue_circle);
            start_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
            start_time.setTextColor(getResources().getColor(R.color.text_color_blue));
            invset_remain_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
            invset_remain_time.setTextColor(getResources().getColor(R.color.text_color_blue));


            // With days left, the last step stays grey and the middle title shows the remaining
            // days.
            if (orderData.getExtra().getRemainDays() > 0) {//大于0
                order_progress_text.setVisibility(View.VISIBLE);

                img_line_two.setBackgroundResource(R.drawable.icon_grey_line);
                img_circle_three.setImageResource(R.drawable.icon_grey_circle);
                end_time_title.setTextColor(getResources().getColor(R.color.b3_999));
                end_time.setTextColor(getResources().getColor(R.color.b3_999));

                start_time_title.setText("本期起息日");
                invset_remain_time_title.setText("剩余天数");
                end_time_title.setText("本期结束日");
                start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestStartTime()));
                invset_remain_time.setText(orderData.getExtra().getRemainDays() + "天");
                end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestEndTime()));

                // Dates are compared as formatted days, so times on the same calendar day count as
                // equal; only a reinvesting order whose current period ends before the final end
                // says that only the profit is returned.
                if(orderData.getExtra().getOrderExtra().getIeReturnWay() == 20
                        && !DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestEndTime()).equals(
                        DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getFinalInterestEndTime())
                )){//本金续投并且本期结束日不等于最终结束日
                    order_progress_text.setText("收益将于到期日一次性返还");
                }else {
                    order_progress_text.setText("本金及收益将于到期日一次性返还");
                }
            } else {//不大于0
                // With zero or fewer days left, all steps turn blue, the middle shows the full
                // term and the note says the return is under way, within about three working days.
                order_progress_text.setVisibility(View.VISIBLE);

                img_line_two.setBackgroundResource(R.drawable.icon_blue_line);
                img_circle_three.setImageResource(R.drawable.icon_blue_circle);
                end_time_title.setTextColor(getResources().getColor(R.color.text_color_blue));
                end_time.setTextColor(getResources().getColor(R.color.text_color_blue));

                start_time_title.setText("本期起息日");
                invset_remain_time_title.setText("持有天数");
                end_time_title.setText("本期结束日");
                start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestStartTime()));
                invset_remain_time.setText(orderData.getExtra().getOrderInfo().getInvestementDays() + "天");
                end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestEndTime()));

                if(orderData.getExtra().getOrderExtra().getIeReturnWay() == 20
                        && !DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestEndTime()).equals(
                        DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getFinalInterestEndTime())
                )){//本金续投并且本期结束日不等于最终结束日
                    order_progress_text.setText("收益返还中，约3个工作日之内到账");
                }else {
                    order_progress_text.setText("本息返还中，约3个工作日之内到账");
                }
            }
        } else if (3 == orderStatus) {//赎回成功
            // Redeemed: all steps and texts are blue, with total holding days in the middle.
            lin_order_progress.setVisibility(View.VISIBLE);
            order_progress_text.setVisibility(View.GONE);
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

            start_time_title.setText("起息日");
            invset_remain_time_title.setText("共计持有");
            end_time_title.setText("结束日");

            // A multi-period order with more than one interest entry shows the start date of the
            // last entry; others use the product's start date.
            if(orderData.getExtra().getOrderExtra().getEbankInvestPhase() > 1
                    && interestList != null && interestList.size() > 1){//多期续投
                start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", interestList.get(interestList.size() - 1).getInterestStartTime()));//最后一期的起息日
            }else {
                start_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestStartTime()));
            }
            invset_remain_time.setText(orderData.getExtra().getHoldingDays() + "天");
            end_time.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderData.getExtra().getOrderInfo().getInterestEndTime()));
        }
    }

    @Override
    public void onRefresh(RefreshableView refreshable) {
        loadOrderDetail(orderId);
    }

    @Override
    public void onClick(View v) {
        if (v == pay) {
            if (clickThrottle.isEnabled()) {
                clickThrottle.disable();
                clickThrottle.setDelayMillis(1000);
                clickThrottle.enableDelayed();
                // A user with a bound card goes straight to payment; otherwise user info is
                // fetched and the card check is repeated when it returns.
                if (UserSessionManager.getInstance().hasBoundCards()) {
                    goToPayBank();
                } else {
                    ServiceLocator.getInstance().getHttpApi().fetch(new UserInfoCallback() {
                        @Override
                        public void onSuccess(int errCode, CFUserInfo userInfo) {
                            if (UserSessionManager.getInstance().hasBoundCards()) {
                                goToPayBank();
                            } else {
                                // Still no card after the fetch: the card-binding flow starts
                                // instead of payment.
                                BindCardProcessActivity.start(BankOrderDetailActivity.this);
                            }
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            // A failed fetch only shows its message; the user stays on this
                            // screen.
                            showAlertMessage(errMsg);
                        }
                    });
                }
            }
        } else if (v == cancel) {//取消订单
            Dialog dialog = null;
            // Cancel asks for confirmation first; only the confirm button sends cancelOrder, the
            // other button just dismisses.
            dialog = buildDoubleButtonDialog("您确定取消订单吗？订单取消后将无法重新支付", "取消订单", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CFProductService.getInstance().cancelOrder(orderId, new CFBaseService.CFServiceListener() {
                        @Override
                        public void onRequestComplete(final CFBaseResponse response) {
                            handleCancelResponse((CFCancelOrderResponse) response);
                        }

                        public void handleCancelResponse(CFCancelOrderResponse response) {
                            if (response.isSuccess()) {
                                // On success the screen leaves through goBack and
                                // EVENT_CANCEL_ORDER is posted on EventBus so subscribed lists can
                                // refresh.
                                goBack();
                                EventBus.getDefault().post(E_EventBusType.EVENT_CANCEL_ORDER);//通知刷新
                            } else {
                                showAlertMessage(response.getRetdesc());
                            }
                        }
                    });
                }
            }, "暂不取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // The dialog is not shown when the activity is finishing, since a window cannot be
            // attached then.
            if (!isFinishing()) {
                dialog.show();
            }
        } else if (v == product_msg) {//产品信息
            Intent intent = new Intent();
            intent.setClass(this, ProductDetailActivity.class);
            // Opens the product page for this order's product id.
            intent.putExtra("productId", orderData.getOrder().getProductId());
            startActivity(intent);
        } else if (v == annual_yield_tips) {//收益率说明
            // Logs an analytics event, then shows a one-button dialog explaining that the expected
            // yearly rate follows the bank's notice and changes only apply from the next period.
            MobileAnalysis.onEvent("cl_bank_order_detail_rate");
            CustomDialog.CustomDialogBuilder addressDialogBuilder = new CustomDialog.CustomDialogBuilder(activity);
            addressDialogBuilder.setTitle("预期年化收益率说明");
            addressDialogBuilder
                    .setMessage("产品最新预期收益率以光大银行公告为准（如遇后续收益调整，已经在单一滚动周期内的产品份额不随收益调整而调整，将在下一个滚动周期收益率采用最新预期收益率）");
            addressDialogBuilder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            addressDialogBuilder.build().show();
        }else if (v == rel_already_earn) { //已赚金额
            // The profit page gets the formatted already-earned amount and the interest list; it
            // is skipped until data and list exist.
            if(orderData != null && orderData.getOrder() != null && interestList != null){
                BankProfitActivity.start(this, NumberUtil.getDisplayNumberFraction2(orderData.getOrder().getAlreadyReturnAmount()), interestList);
            }
        }else if (v == rel_mark) {//订单标注
            Intent intent = new Intent(this, OrderMarkActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("mark_note", orderData.getOrder().getUserNote());
            // The note editor gets the id and current note; request code 4098 brings the edited
            // note back to onActivityResult.
            startActivityForResult(intent, 4098);
        } else if (v == protocol_id) {
            if(orderData != null){
                String contractAndAgreement = orderData.getExtra().getContractAndAgreement();
                if (StringUtil.isNotEmpty(contractAndAgreement)) {
                    // A value with a comma is handed whole to the contract list page; without a
                    // comma it must split on "|" into exactly two parts, and the second part is
                    // opened as a web page, e.g. "a|b" opens b.
                    if (contractAndAgreement.contains(",")) {
                        Intent intent = new Intent();
                        intent.setClass(this, ProductContractActivity.class);
                        intent.putExtra("contracts", contractAndAgreement);
                        startActivity(intent);
                    } else {
                        String[] splits = contractAndAgreement.split("\\|");
                        if(splits.length == 2){
                            BundleUtil.startWeb(this,  splits[1],  null);
                        }
                    }
                } else {
                    // An empty value shows "contract is being generated, try again later".
                    showAlertMessage("合同协议正在生成中，请稍后重试");
                }
            }
        } else if (v == titleBar.getLeftImageView()) {
            goBack();
        } else if (v == copy_order_id) {
            MobileAnalysis.onEvent("cl_copy_order_detail");
            ClipboardManager manager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the id as shown on screen and confirms with a message.
            manager.setText(orderData.getOrder().getId());
            showAlertMessage("订单号复制成功");
        }else if (v == appoint_redeem) {//预约赎回
            //取消预约
            if(11 == orderStatus){
                Dialog dialog = buildDoubleButtonDialog("您确定取消预约吗？", "确定取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling a reservation uses the same cancelOrder call and the same
                        // success and failure handling as cancelling an unpaid order.
                        CFProductService.getInstance().cancelOrder(orderId, new CFBaseService.CFServiceListener() {
                            @Override
                            public void onRequestComplete(final CFBaseResponse response) {
                                handleCancelResponse((CFCancelOrderResponse) response);
                            }

                            public void handleCancelResponse(CFCancelOrderResponse response) {
                                if (response.isSuccess()) {
                                    goBack();
                                    EventBus.getDefault().post(E_EventBusType.EVENT_CANCEL_ORDER);//通知刷新
                                } else {
                                    showAlertMessage(response.getRetdesc());
                                }
                            }
                        });
                    }
                }, "我再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                if (!isFinishing()) {
                    dialog.show();
                }
            }else if(2 == orderStatus){ //预约赎回
                showLoading();
                // Booking a redemption first asks the server for the redeem time, with the loading
                // dialog shown until it answers.
                CFProductService.getInstance().bankOrderRedeemReserveTime(orderId, new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        handleRedeemReserveResponse((CFBankOrderRedeemReserveTimeInfoResponse) response);
                    }

                    public void handleRedeemReserveResponse(CFBankOrderRedeemReserveTimeInfoResponse response) {
                        dismissLoading();
                        if (response.isSuccess()) {
                            // Non-empty tips from the server block the redemption: only a dialog
                            // with the tips is shown and the redeem page is not opened.
                            if(response.getData() != null && StringUtil.isNotEmpty(response.getData().getRedeemTips())){
                                CustomDialog.CustomDialogBuilder addressDialogBuilder = new CustomDialog.CustomDialogBuilder(activity);
                                addressDialogBuilder.setMessage(response.getData().getRedeemTips());
                                addressDialogBuilder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                addressDialogBuilder.build().show();
                            } else {
                                // Without tips, the redeem page opens with the order id, amount
                                // and the returned redeem time, which stays 0 when the response
                                // has no data.
                                long redeemTime = 0;
                                if(response.getData() != null){
                                    redeemTime = response.getData().getRedeemTime();
                                }
                                if(orderData != null && orderData.getOrder() != null){
                                    BankRedeemActivity.start(activity, orderData.getOrder().getId(), orderData.getOrder().getOrderAmount(), redeemTime);
                                }
                            }
                        } else {
                            showAlertMessage(response.getRetdesc());
                        }
                    }
                });
            }
        }
        // Each tap, handled above or not, is also passed to BaseActivity.onClick.
        super.onClick(v);
    }

    /**
     * Opens the pay page with the return mode, order id, product id, amount and close time;
     * nothing happens before the first successful load.
     */
    private void goToPayBank() {
        if(orderData != null){
            Intent intent = new Intent(this, PayBankActivity.class);
            intent.putExtra("ieReturnWay", orderData.getExtra().getOrderExtra().getIeReturnWay());
            intent.putExtra("orderId", orderId);
            intent.putExtra("productId", orderData.getOrder().getProductId());
            intent.putExtra("orderAmount", orderData.getOrder().getOrderAmount());
            intent.putExtra("closeOrderTime", orderData.getOrder().getPreCloseTime());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Screens opened from the finance home or the finance calendar just finish; every other entry
     * calls openUserPage.
     */
    private void goBack() {
        if(fromMineFinance || fromFinanceCalendar){//理财主页、理财日历
            finish();
        }else {
            openUserPage();
        }
    }


    /**
     * Builds a confirm dialog; each button is added only when its text is non-empty and its
     * listener is non-null, so passing null or "" leaves that button out.
     */
    private Dialog buildDoubleButtonDialog(final String message, final String btnOK,
                                           final DialogInterface.OnClickListener listenerOK, final String btnCancel, final DialogInterface.OnClickListener listenerCancel) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setMessage(message);
        if (!StringUtil.isEmpty(btnOK) && listenerOK != null) {
            builder.setOkButton(btnOK, listenerOK);
        }
        if (!StringUtil.isEmpty(btnCancel) && listenerCancel != null) {
            builder.setCancelButton(btnCancel, listenerCancel);
        }
        return builder.build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login the detail is loaded, which initData skipped while logged out.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            showLoading();
            loadOrderDetail(orderId);
        }else if (requestCode == 4098) {//本地订单标记
            // The edited note is stored in orderData and shown, with a placeholder text when
            // empty, and EVENT_REFRESH_ORDER_LIST is posted so lists can update; a cancelled edit
            // changes nothing.
            if(resultCode == RESULT_OK){
                String markNote = data.getStringExtra("mark_note");
                orderData.getOrder().setUserNote(markNote);
                EventBus.getDefault().post(E_EventBusType.EVENT_REFRESH_ORDER_LIST);//通知刷新

                if(StringUtil.isNotEmpty(markNote)){
                    mark_content.setText(markNote);
                }else {
                    mark_content.setText("记录投资用途，方便管理");
                }
            }
        }else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showLoading();
        loadOrderDetail(orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countdownHandler != null){
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }

    }
}
