/*
 * Shows the details of a single fixed-term order and lets a pending order be paid. initData fills
 * the status label maps and binds the views. It then either sends the user to login (request 4097)
 * or reads the order from the launching Intent: an orderId from a URI query or an extra is fetched
 * through a one-item FinanceListRequest, while a serialized CFOrderInfo is shown directly.
 * showOrderInfo chooses which sections are visible from the order status, then fills every text
 * field. For a pending order, RefreshHandler ticks once a second, counting down payRemainTime
 * until the order is redrawn as closed. Pull-to-refresh re-requests the order, and scrolling fades
 * in the title bar.
 */
package com.galmerex.android.biz.mine.activity;

import unnamed.UserInfoCallback;
import com.galmerex.android.service.response.CFOrderListResponse;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.CFBaseService;
import android.widget.AbsListView;
import android.view.ViewGroup;
import android.os.Message;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.model.EventWatcher;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import unnamed.ServiceLocator;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.activity.CreditorDetailActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.CircleRefreshView;
import com.galmerex.android.common.widget.view.CustomZoomListView;
import com.galmerex.android.service.model.CFOrderInfo;
import com.galmerex.android.service.model.CFProductDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import com.galmerex.android.plugin.utils.BundleUtil;
import unnamed.ApiManager;
import unnamed.FinanceListRequest;
import com.galmerex.android.app.UserSessionManager;

public class MineOrderDetailActivity extends BaseActivity {
    /**
     * Order status code to status text, with keys 0–5 and 9; read through getStatusText mode 0.
     * profitLabels (mode 1) and dateLabels (mode 2) use the same keys.
     */
    public final HashMap<Integer, String> statusTexts = new HashMap<>();
    public final HashMap<Integer, String> profitLabels = new HashMap<>();
    public final HashMap<Integer, String> dateLabels = new HashMap<>();
    /**
     * Inflated in addHeaderView and added as the list's only header; it stays GONE until a status
     * layout method makes it visible.
     */
    private RelativeLayout headerView;

    CustomZoomListView orderList = null;

    CircleRefreshView refreshView = null;

    int retryCount = 0;

    RelativeLayout titleStateLayout = null;

    private TextView closeButton = null;
    //-- header
    TextView titleName = null;
    private TextView productName = null;
    private TextView statesText = null;
    private LinearLayout statesLayout = null;
    private TextView profitLabelText = null;
    private TextView profitText = null;

    private LinearLayout extraLayout = null;
    private TextView extraTitleText = null;
    private TextView extraValueText = null;

    private LinearLayout extraSubLayout = null;
    private TextView extraSubTitleText = null;
    private TextView extraSubValueText = null;

    private LinearLayout extraBottomLayout = null;
    private TextView extraBottomTitleText = null;
    private TextView extraBottomValueText = null;
    private TextView extraBottomLabelText = null;

    private LinearLayout extraFooterLayout = null;
    private TextView extraFooterText = null;

    private AutoResizeTextView extraResizeText = null;

    private TextView extraTailText = null;
    private RelativeLayout extraTailLayout = null;

    private TextView buyButton = null;

    private LinearLayout holdLayout;
    private TextView holdMoneyText;
    private TextView expectProfitText;

    private LinearLayout backLayout;
    private TextView backMoneyText;

    private LinearLayout returnLayout;
    private TextView returnMoneyText;

    private LinearLayout interestLayout;
    private TextView interestTimeText;
    private TextView arriveTimeText;
    private TextView financeTimeText;
    private View financeTimeLine;
    private RelativeLayout leftTimeLayout;
    private TextView leftTimeText;

    private LinearLayout orderLayout;
    private AutoResizeTextView orderIdText;
    private TextView buyMoneyText;
    private RelativeLayout payMoneyLayout;
    private TextView payMoneyText;
    private View payMoneyLine;
    private RelativeLayout couponMoneyLayout;
    private TextView couponMoneyText;
    private View couponMoneyLine;
    private TextView orderTimeText;

    private LinearLayout protocolLayout;
    private RelativeLayout protocolItem;

    /**
     * The order being shown, set from the serialized extra or from the first order of a response;
     * RefreshHandler changes its payRemainTime and status in place.
     */
    CFOrderInfo orderInfo = null;

    private View confirmLayout;

    /**
     * Rebuilt by createRefreshHandler each time a pending order is drawn; cleared when a
     * non-pending order is drawn.
     */
    private Handler refreshHandler = null;

    /**
     * Chooses what closePage does: true finishes this screen, false opens the user page. Read from
     * the Intent with a default of true.
     */
    private boolean fromList = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_mineorderdetail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The status maps must be filled and the views bound before any order is loaded, because
        // both showOrderInfo and the response callback write into these views.
        initStatusTexts();
        initViews();
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            // 4097 is the request code that onActivityResult checks before loading the order after
            // a successful login.
            LoginActivity.startForResult(this, 4097);
        } else {
            loadOrderFromIntent();
        }
        setListeners();
    }

    /**
     * Id taken from the launching Intent; reloadOrder falls back to it while no order has been
     * loaded yet.
     */
    private String orderId;

    private void loadOrderFromIntent(){
        final Intent intent = getIntent();
        if (intent != null) {
            // A missing extra counts as true, so the screen finishes on close unless the caller
            // passes false.
            fromList = intent.getBooleanExtra("fromList", true);
            final Uri uri = intent.getData();
            String orderId = null;
            // A data URI takes priority over extras; its orderId query parameter must be
            // non-empty, otherwise the screen closes.
            if (uri != null) {
                orderId = uri.getQueryParameter("orderId");
                this.orderId = orderId;
                if (AppUtils.isEmpty(orderId)) {
                    finish();
                } else {
                    // 请求定期订单详情
                    requestOrderDetail(orderId);
                }
            } else {
                orderId = intent.getStringExtra("orderId");
                // Without a URI or an orderId extra, the order is read from the serialized "order"
                // extra and shown without a request; if that extra is missing too, orderInfo stays
                // null and showOrderInfo draws nothing.
                if (orderId == null) {
                    orderInfo = (CFOrderInfo) intent.getSerializableExtra("order");
                    showOrderInfo();
                } else {
                    this.orderId = orderId;
                    if (AppUtils.isEmpty(orderId)) {
                        finish();
                    } else {
                        // 请求定期订单详情
                        requestOrderDetail(orderId);
                    }
                }
            }

        }
    }

    @SuppressLint("HandlerLeak")
    private void createRefreshHandler() {
        // 如果已经有句柄了，清空旧句柄
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        // 重新生成句柄
        refreshHandler = new RefreshHandler(this);
    }

    private void initStatusTexts() {
        statusTexts.put(0, "待支付");
        statusTexts.put(1, "认购中");
        statusTexts.put(2, "持有中");
        statusTexts.put(3, "已赎回");
        statusTexts.put(4, "已退款");
        statusTexts.put(5, "已关闭");
        statusTexts.put(9, "已锁定");

        profitLabels.put(0, "预期收益(元)");
        profitLabels.put(1, "预期收益(元)");
        profitLabels.put(2, "已获收益(元)");
        profitLabels.put(3, "已获收益(元)");
        profitLabels.put(4, "预期收益(元)");
        profitLabels.put(5, "预期收益(元)");
        profitLabels.put(9, "预期收益(元)");

        dateLabels.put(0, "理财期限(天)");
        dateLabels.put(1, "理财期限(天)");
        dateLabels.put(2, "剩余时间(天)");
        dateLabels.put(3, "到期时间");
        dateLabels.put(4, "理财期限(天)");
        dateLabels.put(5, "理财期限(天)");
        dateLabels.put(9, "理财期限(天)");
    }

    /**
     * Fetches one order by reusing the paged list request with page 1, size 1 and the order id as
     * a filter; OrderDetailCallback2 then shows the first order in the returned list.
     */
    private void requestOrderDetail(String orderId) {
        /** 用户ID */
        String userId = UserSessionManager.getInstance().getAccountId2();
        /** 用户token */
        String token = UserSessionManager.getInstance().getToken();
        /** 页码 */
        int pageNumber = 1;
        /** 页大小 */
        int pageSize = 1;
        /** 查询标识 */
        int searchFlag = 1;

        FinanceListRequest request = new FinanceListRequest(pageNumber, pageSize, searchFlag, userId, token, orderId);
        ApiManager.getInstance().send(request, new OrderDetailCallback2(this));
    }

    /**
     * Package-private because RefreshHandler and OrderDetailCallback2 call it; showing nothing
     * when orderInfo is null covers a missing serialized extra.
     */
    final void showOrderInfo() {
        if (orderInfo != null) {
            updateStatusViews();
            fillOrderFields();
        }
    }

    private void updateStatusViews() {
        // Statuses 0 and 1 get the tag1 background; every other code, including 9, gets tag3.
        // Codes outside 0–5 (such as 9) match no layout branch below, so section visibility stays
        // as it was, and the header stays GONE if this is the first order drawn.
        int orderStatus = orderInfo.getOrderStatus();
        // 状态小于2时使用"tag1"的背景色,否则使用"tag3"的背景色
        if (orderStatus < 2) {
            statesLayout.setBackgroundResource(R.drawable.bg_state_tag1);
        } else {
            statesLayout.setBackgroundResource(R.drawable.bg_state_tag3);
        }
        if (orderStatus == 0) {
            //待支付
            showPendingLayout();
        } else if (1 == orderStatus) {
            //认购中
            showConfirmingLayout();
        } else if (2 == orderStatus) {
            //持有中
            showHoldingLayout();
        } else if (3 == orderStatus) {
            //已赎回
            showRedeemedLayout();
        } else if (4 == orderStatus) {
            //已退款
            showRefundingLayout();
        } else if (5 == orderStatus) {
            //已关闭
            showClosedLayout();
        }

        // 优惠的金额必须大于0才显示
        if (orderInfo.getSaveAmount() <= 0) {
            payMoneyLayout.setVisibility(View.GONE);
            payMoneyLine.setVisibility(View.GONE);

            couponMoneyLayout.setVisibility(View.GONE);
            couponMoneyLine.setVisibility(View.GONE);
        } else {
            payMoneyLayout.setVisibility(View.VISIBLE);
            payMoneyLine.setVisibility(View.VISIBLE);

            couponMoneyLayout.setVisibility(View.VISIBLE);
            couponMoneyLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills every text field from orderInfo and then starts or stops the payment countdown; it
     * relies on bindViews and initViews having assigned every view it touches.
     */
    private void fillOrderFields() {
        titleName.setText(orderInfo.getProductName());
        productName.setText(orderInfo.getProductName());

        // 订单状态
        statesText.setText(getStatusText(0, orderInfo.getOrderStatus()));
        // 收益标签
        profitLabelText.setText(getStatusText(1, orderInfo.getOrderStatus()));
        // 收益金额
        if (0 != orderInfo.getOrderStatus()
                && 1 != orderInfo.getOrderStatus()
                && 4 != orderInfo.getOrderStatus()//已退款
                && 5 != orderInfo.getOrderStatus()//已关闭
                ) {
            //已获收益
            profitText.setText(AppUtils.formatAmount(orderInfo.getAlreadyReturnAmount()));
        } else {
            profitText.setText(AppUtils.formatAmount(orderInfo.getTotalReturnAmount()));
        }

        holdMoneyText.setText(AppUtils.formatAmount(orderInfo.getHoldingAmount()));
        expectProfitText.setText(AppUtils.formatAmount(orderInfo.getTotalReturnAmount()));
        backMoneyText.setText(AppUtils.formatAmount(orderInfo.getReturnAmount()));
        returnMoneyText.setText(AppUtils.formatAmount(orderInfo.getPayAmount()));

        // Interest start and end are read as epoch milliseconds through Date(long) and shown as
        // day-only dates.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        long interestStartTime = orderInfo.getInterestStartTime();
        Date interestTime = new Date(interestStartTime);
        interestTimeText.setText(simpleDateFormat.format(interestTime));

        long interestEndTime = orderInfo.getInterestEndTime();
        Date arriveTime = new Date(interestEndTime);
        arriveTimeText.setText(simpleDateFormat.format(arriveTime));

        // The string concatenation turns each day count into its decimal text before setText.
        financeTimeText.setText(orderInfo.getInvestementDays() + "");
        leftTimeText.setText(orderInfo.getRemainDays() + "");

        orderIdText.setText(orderInfo.getOrderId());
        buyMoneyText.setText(AppUtils.formatAmount(orderInfo.getOrderAmount()));
        payMoneyText.setText(AppUtils.formatAmount(orderInfo.getPayAmount()));
        couponMoneyText.setText(AppUtils.formatAmount(orderInfo.getSaveAmount()));
        // The order time also shows hours and minutes, unlike the interest dates above.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        long orderTime = orderInfo.getOrderTime();
        Date orderDate = new Date(orderTime);
        orderTimeText.setText(simpleDateFormat1.format(orderDate));

        // 设定购买信息
        if (0 == orderInfo.getOrderStatus()) {
            // For a pending order, the confirm bar is shown, the button gets its first countdown
            // label, and the first tick is queued for one second later; each later tick is queued
            // by RefreshHandler itself.
            confirmLayout.setVisibility(View.VISIBLE);
            //倒计时
            long payRemainTime = orderInfo.getPayRemainTime();
            String displayTime = formatCountdown(payRemainTime);
            buyButton.setText("立即支付 (" + displayTime + ")");
            createRefreshHandler();
            refreshHandler.sendEmptyMessageDelayed(101, 1000);

        } else {
            // Every other status hides the bar and cancels queued ticks; this path also runs when
            // the countdown expires and the order is forced to status 5.
            confirmLayout.setVisibility(View.GONE);
            if (refreshHandler != null) {
                refreshHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Status 0. The header, interest and order sections are shown, and the hold, back, return and
     * protocol sections are hidden; showConfirmingLayout sets the same visibilities.
     */
    private void showPendingLayout() {
        headerView.setVisibility(View.VISIBLE);
        holdLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);
        returnLayout.setVisibility(View.GONE);
        interestLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        protocolLayout.setVisibility(View.GONE);
    }

    private void showConfirmingLayout() {
        headerView.setVisibility(View.VISIBLE);
        holdLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);
        returnLayout.setVisibility(View.GONE);
        interestLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        protocolLayout.setVisibility(View.GONE);
    }

    /**
     * Status 2 is the only case that sets the finance-time divider and remaining-days row visible;
     * the other layouts leave those two views as they are.
     */
    private void showHoldingLayout() {
        headerView.setVisibility(View.VISIBLE);
        holdLayout.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.GONE);
        returnLayout.setVisibility(View.GONE);
        interestLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        protocolLayout.setVisibility(View.VISIBLE);
        financeTimeLine.setVisibility(View.VISIBLE);
        leftTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Status 3 shows the back-money section and the protocol section.
     */
    private void showRedeemedLayout() {
        headerView.setVisibility(View.VISIBLE);
        holdLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);
        returnLayout.setVisibility(View.GONE);
        interestLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        protocolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Status 4 shows the return-money section, which displays payAmount.
     */
    private void showRefundingLayout() {
        headerView.setVisibility(View.VISIBLE);
        holdLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);
        returnLayout.setVisibility(View.VISIBLE);
        interestLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        protocolLayout.setVisibility(View.GONE);
    }

    private void showClosedLayout() {
        headerView.setVisibility(View.VISIBLE);
        holdLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);
        returnLayout.setVisibility(View.GONE);
        interestLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        protocolLayout.setVisibility(View.GONE);
    }

    /**
     * Looks up the detail section views. The protocol row sends its clicks to this activity's
     * onClick, which opens the agreement.
     */
    private void bindViews() {
        holdLayout = (LinearLayout) this.findViewById(R.id.detail_hold);
        holdMoneyText = (TextView) this.findViewById(R.id.hold_money_text);
        expectProfitText = (TextView) this.findViewById(R.id.expect_profit_text);

        backLayout = (LinearLayout) this.findViewById(R.id.detail_back);
        backMoneyText = (TextView) this.findViewById(R.id.back_money_text);
        returnLayout = (LinearLayout) this.findViewById(R.id.detail_return);
        returnMoneyText = (TextView) this.findViewById(R.id.return_money_text);

        interestLayout = (LinearLayout) this.findViewById(R.id.detail_interest);
        interestTimeText = (TextView) this.findViewById(R.id.interest_time_text);
        arriveTimeText = (TextView) this.findViewById(R.id.arrive_time_text);
        financeTimeText = (TextView) this.findViewById(R.id.finance_time_text);
        financeTimeLine = this.findViewById(R.id.finance_time_line);
        leftTimeLayout = (RelativeLayout) this.findViewById(R.id.left_time);
        leftTimeText = (TextView) this.findViewById(R.id.left_time_text);

        orderLayout = (LinearLayout) this.findViewById(R.id.detail_order);
        orderIdText = (AutoResizeTextView) this.findViewById(R.id.order_id_text);
        buyMoneyText = (TextView) this.findViewById(R.id.buy_money_text);
        payMoneyLayout = (RelativeLayout) this.findViewById(R.id.pay_money);
        payMoneyText = (TextView) this.findViewById(R.id.pay_money_text);
        payMoneyLine = this.findViewById(R.id.pay_money_line);
        couponMoneyLayout = (RelativeLayout) this.findViewById(R.id.coupon_money);
        couponMoneyText = (TextView) this.findViewById(R.id.coupon_money_text);
        couponMoneyLine = this.findViewById(R.id.coupon_money_line);
        orderTimeText = (TextView) this.findViewById(R.id.order_time_text);

        protocolLayout = (LinearLayout) this.findViewById(R.id.detail_protocol);
        protocolItem = (RelativeLayout) this.findViewById(R.id.protocol_id);
        this.protocolItem.setOnClickListener(this);
    }


    private void initViews() {
        orderList = (CustomZoomListView) this.findViewById(R.id.list_order);
        refreshView = (CircleRefreshView) this.findViewById(R.id.circle_refresh);
        // Measuring with UNSPECIFIED and size 0 lets the refresh view report its natural height
        // before layout; that height is stored in listHeaderHeight as the base for pull-zoom
        // scaling.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        //撑开计算
        refreshView.measure(width, height);
        //取得高度
        listHeaderHeight = refreshView.getMeasuredHeight();
        orderList.setCircleRefreshView(refreshView);
        addHeaderView();

        titleStateLayout = (RelativeLayout) this.findViewById(R.id.rel_title_state);
        closeButton = (TextView) this.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        titleName = (TextView) this.findViewById(R.id.title_name);
        productName = (TextView) this.findViewById(R.id.product_name);
        this.productName.setOnClickListener(this);

        statesText = (TextView) this.findViewById(R.id.states);
        statesLayout = (LinearLayout) this.findViewById(R.id.states_wrapper);

        profitLabelText = (TextView) this.findViewById(R.id.txt_profit);
        profitText = (TextView) this.findViewById(R.id.profit);

        buyButton = (TextView) this.findViewById(R.id.buy);
        this.confirmLayout = this.findViewById(R.id.layout_confirm);
        this.buyButton.setOnClickListener(this);

        // bindViews runs last, after the header and title views have been bound.
        bindViews();
    }

    /**
     * 下拉列表头的高度
     */
    int listHeaderHeight;

    /**
     * Inflated with a null parent and attached as the list header. The adapter gets an empty
     * String array, so the header is the list's only content and the list serves as a scroll and
     * pull-to-refresh container.
     */
    @SuppressLint("InflateParams")
    private void addHeaderView() {

        this.headerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.header_order_item, null);
        // The header is added before setAdapter below, as older ListView versions require.
        this.orderList.addHeaderView(this.headerView);
        headerView.setVisibility(View.GONE);

        orderList.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_checked, new String[0]));
    }

    /**
     * Called last in initData, so neither listener can fire before the views and maps they use are
     * ready.
     */
    private void setListeners() {
        orderList.setOnCustomListRefreshListener(new OnListRefreshListener(this));
        orderList.setOnListViewScrollListener(new OnListScrollListener(this));
    }

    /**
     * Uses the loaded order's id first, then the id from the Intent. With neither, it posts
     * ReloadRunnable to try again in 200 ms, and repeats until an id exists or the activity is
     * finishing.
     */
    protected void reloadOrder() {
        if (orderInfo != null) {
            requestOrderDetail(orderInfo.getOrderId());
        } else if (orderId != null) {
            requestOrderDetail(orderId);
        } else {
            Handler handler = new Handler();
            ReloadRunnable runnable = new ReloadRunnable(this);
            handler.postDelayed(runnable, 200);
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds. If at least one day remains,
     * seconds are dropped: 90,061,000 ms gives "01天01时01分". Otherwise the result is clock style:
     * 3,661,000 ms gives "01:01:01".
     */
    private String formatCountdown(long remainTime) {
        long remainDays = remainTime / (24 * 60 * 60 * 1000L);
        long remainHours = (remainTime % (24 * 60 * 60 * 1000L)) / (60 * 60 * 1000L);
        long remainMinutes = (remainTime % (60 * 60 * 1000L)) / (60 * 1000L);
        long remainSeconds = (remainTime % (60 * 1000L)) / 1000L;

        String displayTime;
        if (remainDays > 0) {
            displayTime = String.format(Locale.CHINA, "%02d天%02d时%02d分", remainDays, remainHours, remainMinutes);
        } else {
            displayTime = String.format(Locale.CHINA, "%02d:%02d:%02d", remainHours, remainMinutes, remainSeconds);
        }
        return displayTime;
    }


    @Override
    public void onClick(View view) {
        if (view == this.buyButton) {
            EventWatcher.addActionEvent("AC_WDLCXZhi");
            // With cached user info, payment starts at once; otherwise user info is requested
            // first and PayLoginCallback resumes payment on success.
            if ((UserSessionManager.getInstance().getUserInfo() != null)) {
                startPay(orderInfo);
            } else {
                ServiceLocator.getInstance().getHttpApi().buildCall(new PayLoginCallback(MineOrderDetailActivity.this));
            }
        } else if (view == this.productName) {
            // Opens the product detail with type 1; productId is added only when an order is
            // loaded.
            Intent intent = new Intent(this, CreditorDetailActivity.class);
            intent.putExtra("type", 1);
            if (this.orderInfo != null) {
                intent.putExtra("productId", orderInfo.getProductId());
            }
            this.startActivity(intent);
        } else if (view == this.protocolItem) {
            // The confirm file is opened through BundleUtil.startWeb with a fixed page title; an
            // empty value shows a short alert saying the agreement is still being generated.
            if (AppUtils.isNotEmpty(this.orderInfo.getConfirmFile())) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "债权转让协议");
                BundleUtil.startWeb(this, this.orderInfo.getConfirmFile(), bundle);
            } else {
                this.showShortAlert("债权转让协议正在生成中，请稍后重试");
            }
        }else if(view==this.closeButton){
            closePage();
        }
        // Runs after every branch, including clicks that match none of the views above.
        super.onClick(view);
    }

    /**
     * Back is routed through closePage, so the system back key and the close button act the same
     * way.
     */
    @Override
    public void onBackPressed() {
        closePage();
    }

    /**
     * Closes the screen when it was opened from a list; otherwise it goes to the user page instead
     * of just finishing.
     */
    private void closePage() {
        if (fromList) {
            finish();
        } else {
            openUserPage();
        }
    }

    /**
     * Takes one second off the order's remaining time before formatting, so orderInfo always holds
     * the live value; for example, 5000 ms becomes 4000 ms and the button reads "立即支付 (00:00:04)".
     */
    public void updateCountdown() {
        long payRemainTime = orderInfo.getPayRemainTime() - 1000;
        orderInfo.setPayRemainTime(payRemainTime);
        String displayTime = formatCountdown(orderInfo.getPayRemainTime());

        buyButton.setText("立即支付 (" + displayTime + ")");
    }

    /**
     * Builds a minimal product detail from the order's fields. Coupon changes are allowed only
     * when payFailedReason is null or empty. Passes an empty couponId, saveAmount as the coupon
     * amount, isNewTask false and fromList true.
     */
    private void startPay(CFOrderInfo orderInfo) {
        CFProductDetail fundProductDetail = new CFProductDetail();
        fundProductDetail.setId(orderInfo.getProductId());
        fundProductDetail.setInterestStartTime(orderInfo.getInterestStartTime());
        fundProductDetail.setInterestSettleTime(orderInfo.getInterestSettleTime());
        fundProductDetail.setName(orderInfo.getProductName());

        // 产品支付页面
        boolean canChangeCoupon = false;
        if (orderInfo.getPayFailedReason() == null || "".equals(orderInfo.getPayFailedReason())) {
            canChangeCoupon = true;
        }
        openPayPage(orderInfo.getOrderId(), orderInfo.getOrderAmount(),
                fundProductDetail, "", orderInfo.getSaveAmount(), false, true, canChangeCoupon);

    }


    /**
     * Passes the order and coupon data to the pay screen. firstSet is true only when couponAmount
     * is zero or less: 0 gives true and 50 gives false. FLAG_ACTIVITY_CLEAR_TOP is set only when
     * isNewTask is true.
     */
    private void openPayPage(String orderId, double orderAmount, CFProductDetail productDetail, String couponId, double couponAmount, boolean isNewTask, boolean fromList, boolean canChangeCoupon) {
        Intent intent = new Intent(this, PayGushouActivity.class);
        // 产品金额
        intent.putExtra("orderAmount", orderAmount);
        // 产品详细信息
        intent.putExtra("productDetail", productDetail);
        intent.putExtra("orderId", orderId);
        // 优惠券信息
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponAmount", couponAmount);
        intent.putExtra("firstSet", couponAmount > 0 ? false : true);
        intent.putExtra("fromListDetail", fromList);
        intent.putExtra("canChangeCoupon", canChangeCoupon);

        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        startActivity(intent);
    }

    /**
     * mode 0, 1 and 2 choose the status, profit-label and date-label maps. An unknown mode or a
     * status that is not a key returns "": (1, 9) gives the profit label, while (0, 7) gives "".
     */
    private String getStatusText(int mode, int status) {
        String content;
        switch (mode) {
            case 0:
                content = statusTexts.get(status);
                break;
            case 1:
                content = profitLabels.get(status);
                break;
            case 2:
                content = dateLabels.get(status);
                break;
            default:
                content = "";
                break;
        }
        if (content == null) {
            return "";
        }
        return content;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a login that did not return RESULT_OK, finishes the screen.
        // After a successful login, the order is read from the Intent again.
        if (requestCode == 4097 && resultCode == Activity.RESULT_OK) {
            loadOrderFromIntent();
        } else {
            finish();
        }
    }


    /**
     * 待支付订单的倒计时：每秒一次消息 101，时间到后订单按已关闭显示。
     */
    static class RefreshHandler extends Handler {
        private final MineOrderDetailActivity activity;

        RefreshHandler(MineOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores other message codes, and stops the chain when no order is loaded or the
            // activity is finishing.
            if (msg.what != 101 || activity.orderInfo == null || activity.isFinishing()) {
                return;
            }
            // While more than one second remains, it ticks and queues the next tick. From 1500 ms,
            // one tick leaves 500 ms; the next message then sets 0, forces status 5, and redraws,
            // which hides the pay bar and cancels this handler's queue. The status change is local
            // only; no request is sent.
            if (activity.orderInfo.getPayRemainTime() > 1000) {
                activity.updateCountdown();
                sendEmptyMessageDelayed(101, 1000);
            } else {
                activity.orderInfo.setPayRemainTime(0);
                activity.orderInfo.setOrderStatus(5);
                activity.showOrderInfo();
            }
        }
    }

    /**
     * 订单详情返回：取列表中的这一笔订单显示；失败时提示。
     */
    static class OrderDetailCallback2 implements CFBaseService.CFServiceListener<CFOrderListResponse> {
        private final MineOrderDetailActivity activity;

        OrderDetailCallback2(MineOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFOrderListResponse response) {
            // The pull indicator and the loading dialog are dismissed on both success and failure.
            activity.orderList.finishRefresh();
            activity.dismissLoading();
            if (response.isSuccess() && response.getData() != null
                    && response.getData().getOrders() != null && !response.getData().getOrders().isEmpty()) {
                // Only the first order of the one-item page is shown.
                activity.orderInfo = (CFOrderInfo) response.getData().getOrders().get(0);
                activity.showOrderInfo();
            } else {
                // Any failure, or a success with no orders, shows the response's description text.
                activity.showAlertMessage(response.getRetdesc());
            }
        }
    }

    /**
     * 用户信息加载后继续支付。
     */
    static class PayLoginCallback implements UserInfoCallback {
        private final MineOrderDetailActivity activity;

        PayLoginCallback(MineOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int resultCode, CFUserInfo userInfo) {
            // Continues with whatever orderInfo is current when the user info arrives; the result
            // code and user info are not used.
            activity.startPay(activity.orderInfo);
        }

        @Override
        public void onFail(int resultCode, String msg) {
            activity.showAlertMessage(msg);
        }
    }

    /**
     * 没有订单号时稍后再试一次。
     */
    static class ReloadRunnable implements Runnable {
        private final MineOrderDetailActivity activity;

        ReloadRunnable(MineOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Stops the 200 ms retry loop once the activity is finishing.
            if (!activity.isFinishing()) {
                activity.reloadOrder();
            }
        }
    }

    /**
     * 下拉刷新重新请求订单；下拉时按比例拉高刷新头。
     */
    static class OnListRefreshListener implements CustomZoomListView.OnRefreshListener {
        private final MineOrderDetailActivity activity;

        OnListRefreshListener(MineOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.reloadOrder();
        }

        @Override
        public void onZoomUpdate(float sh, int from, int ss, boolean isFirstVisibleItem, boolean isLastVisibleItem) {
            // Only stretches above 1 resize the refresh body, as listHeaderHeight times sh: with a
            // measured height of 120 and sh 1.5, the height becomes 180. Existing params are
            // changed in place; missing params are replaced by new RelativeLayout params.
            if (sh > 1) {
                ViewGroup.LayoutParams params = activity.refreshView.getRefreshBody().getLayoutParams();
                int hh = (int) (activity.listHeaderHeight * sh);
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
     * 滚动超过 1.5 个标题栏高度后标题栏逐渐显出。
     */
    static class OnListScrollListener implements AbsListView.OnScrollListener {
        private final MineOrderDetailActivity activity;
        /**
         * The title bar height is cached on the first scroll callback that reports a non-zero
         * height; while it is 0, the title stays transparent.
         */
        private int titleStateHeight;

        OnListScrollListener(MineOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (titleStateHeight == 0) {
                titleStateHeight = activity.titleStateLayout.getHeight();
            }
            // The fade starts at 1.5 title heights and rises over two more. With a height of 100,
            // a scroll of 150 or less gives alpha 0, 250 gives 0.5 and 350 gives 1.0.
            int y = activity.orderList.getScrollYOnScrll();
            if (titleStateHeight > 0 && y > 1.5 * titleStateHeight) {
                float alpha = (float) (1.0 * (y - 1.5 * titleStateHeight) / (2 * titleStateHeight));
                activity.titleStateLayout.setAlpha(alpha);
                activity.titleName.setAlpha(alpha);
            } else {
                activity.titleStateLayout.setAlpha(0);
                activity.titleName.setAlpha(0);
            }
        }
    }
}
