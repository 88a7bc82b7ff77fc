/*
 * Shows one fixed-term insurance order. It reads the order and product identifiers from the
 * launching intent, fetches the order detail from CFInsuranceService and fills a list header with
 * amounts, dates and rates. The list holds only that header, so pull-to-refresh re-runs the same
 * request, and the scroll position fades in the title row. After each successful response the
 * order status code decides which header sections are visible; codes other than 1, 2, 3, 31 and 5
 * close the screen. Clicks on the bound views and on the header sections all reach onClick, which
 * opens related screens or starts a redemption request.
 */
package com.galmerex.android.biz.creditor.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.out.OutApplyActivity;
import com.galmerex.android.biz.creditor.out.OutRecordActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.CircleRefreshView;
import com.galmerex.android.common.widget.view.CustomZoomListView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFYMOrderDetail;
import com.galmerex.android.service.response.CFYMOrderDetailResponse;
import com.galmerex.android.service.response.CFYMRedeemPolicyValueResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 保险定期订单详情Activity
 */
public class InsuranceFixedActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance_fixed;
    }

    /**
     * 是否显示标题栏
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Returning false leaves out the base class's title bar. The layout supplies its own title
        // row (rel_title_state with title_name and text_close), whose transparency follows the
        // scroll position.
        return false;
    }

    /**
     * Order matters: initRefreshHeader inflates the list header and resolves its child views, which
     * bindListeners and the response handlers use; readExtras must run before
     * showInitialStatus and loadOrderDetail, which read productName, orderStatus and orderId.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Kept so the callback in requestRedeem can build its Intent, since inside that anonymous
        // listener this refers to the listener, not the activity.
        context = this;
        initLayout();
        // 测量刷新头并添加列表头部
        initRefreshHeader();
        // 读取传入参数
        readExtras();
        // 绑定监听器
        bindListeners();
        // 显示初始标题和状态
        showInitialStatus();
        // 显示加载中
        showLoading();
        // 请求订单详情
        loadOrderDetail(orderId);
    }

    /**
     * 初始化订单状态文案
     */
    private void initLayout() {
        // Maps each of nine order status codes to its display label; it is filled once, before any
        // request is sent.
        statusLabels.put(0, "初始化");
        statusLabels.put(1, "认购中");
        statusLabels.put(2, "持有中");
        statusLabels.put(3, "已领取");
        statusLabels.put(4, "已退款");
        statusLabels.put(5, "已关闭");
        statusLabels.put(9, "已锁定");
        statusLabels.put(31, "领取中");
        statusLabels.put(41, "扣款失败");
    }

    /**
     * Resolves every header child view once, after findViews has inflated headerView. The bind and
     * show methods below all write to these fields, so they may run only after this.
     */
    private void setupLayout() {
        lingquHeadView = ButterKnife.findById(headerView, R.id.category_lingqu_head);
        // text_money_text occurs in both the claim header and the claim category section, so each
        // lookup starts from its own container. Searching from headerView would return the same
        // view twice.
        lingquHeadMoneyText = (TextView) ButterKnife.findById(lingquHeadView, R.id.text_money_text);

        holdCategoryView = ButterKnife.findById(headerView, R.id.category_hold);
        holdMoneyCategoryView = ButterKnife.findById(headerView, R.id.hold_money_category);
        holdMoneyText = (TextView) ButterKnife.findById(headerView, R.id.hold_money_text);
        holdMoneyLineView = ButterKnife.findById(headerView, R.id.hold_money_line);
        todayProfitCategoryView = ButterKnife.findById(headerView, R.id.today_profit_category);
        todayProfitText = (TextView) ButterKnife.findById(headerView, R.id.today_profit_text);
        todayProfitLineView = ButterKnife.findById(headerView, R.id.today_profit_line);
        holdTimeCategoryView = ButterKnife.findById(headerView, R.id.hold_time_category);
        holdTimeText = (TextView) ButterKnife.findById(headerView, R.id.hold_time_text);
        interestTimeCategoryView = ButterKnife.findById(headerView, R.id.interest_time_category);
        interestTimeText = (TextView) ButterKnife.findById(headerView, R.id.interest_time_text);
        holdBottomLineView = ButterKnife.findById(headerView, R.id.hold_bottom_line);

        profitCategoryView = ButterKnife.findById(headerView, R.id.category_profit);
        profitRateText = (TextView) ButterKnife.findById(headerView, R.id.profit_rate);

        lingquCategoryView = ButterKnife.findById(headerView, R.id.category_lingqu);
        lingquCategoryMoneyText = (TextView) ButterKnife.findById(lingquCategoryView, R.id.text_money_text);

        orderCategoryView = ButterKnife.findById(headerView, R.id.category_order);
        orderIdText = (AutoResizeTextView) ButterKnife.findById(headerView, R.id.text_order_id);
        buyMoneyText = (TextView) ButterKnife.findById(headerView, R.id.text_buy_money);
        orderTimeText = (TextView) ButterKnife.findById(headerView, R.id.text_order_time);

        orderDetailView = ButterKnife.findById(headerView, R.id.category_order_detail);
        // These three sections live in the inflated header, not the activity layout, so @OnClick
        // does not reach them. Registering the activity as their listener routes them through the
        // same onClick, which compares the clicked view by reference.
        orderDetailView.setOnClickListener(this);
        lingquHeadView.setOnClickListener(this);
        lingquCategoryView.setOnClickListener(this);
    }

    /**
     * 测量刷新头高度并初始化列表头部
     */
    private void initRefreshHeader() {
        // A zero-size UNSPECIFIED spec lets the refresh view report its natural height before the
        // first layout pass. That height is the base that applyZoomHeight scales while the list is
        // pulled.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        circle_refresh_view.measure(w, h);
        headerHeight = circle_refresh_view.getMeasuredHeight();
        listview_fixed_order.setCircleRefreshView(circle_refresh_view);

        // findViews in turn calls setupLayout, so every header field is set once this returns.
        findViews();
    }

    /**
     * 读取传入参数
     */
    private void readExtras() {
        // 获取传递过来的参数
        Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
        orderId = intent.getStringExtra("orderId");
        productName = intent.getStringExtra("productName");
        // The string extras are null when absent, and the status falls back to 0, which matches no
        // branch in showInitialStatus, so the status tag keeps its layout text.
        orderStatus = intent.getIntExtra("orderStatus", 0);
    }

    /**
     * 请求订单详情
     */
    private void loadOrderDetail(String orderId) {
        // The flag lets at most one detail request run. A refresh pulled while one is in flight
        // sends nothing and is ended by the pending response's finishRefresh.
        if (!loading) {
            loading = true;
            CFInsuranceService.getInstance().YMOrderDetail(orderId, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse baseResponse) {
                    // The listener receives the base response type; the cast relies on the service
                    // returning CFYMOrderDetailResponse for this call.
                    onOrderDetailResponse((CFYMOrderDetailResponse) baseResponse);
                }
                public void onOrderDetailResponse(CFYMOrderDetailResponse response) {
                    // Runs for success and failure alike, so the refresh indicator, the loading
                    // flag and the loading dialog are reset whatever the server answers.
                    listview_fixed_order.finishRefresh();
                    loading = false;
                    dismissLoading();
                    if (response.isSuccess()) {
                        // Kept in a field so onClick can pass the merchant order id, status and
                        // person detail to the policy screen. It is replaced on every successful
                        // response, even when the data is null; a failed response keeps the
                        // previous value.
                        orderDetail = response.getData();
                        // A null data body leaves the header as it was, which is hidden if no
                        // earlier load filled it.
                        if (orderDetail != null) {
                            // 绑定订单详情数据
                            bindOrderDetail(orderDetail);
                            // 显示订单状态
                            showOrderStatus(orderDetail);
                        }
                    } else {
                        // Shows the server's description; the header is not changed.
                        showAlertMessage(response.getRetdesc());
                    }
                }
            });
        }
    }

    @SuppressLint("InflateParams")
    private void findViews() {
        // Inflated with no parent because the list attaches it as a header, which supplies its
        // layout params.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_fixed_order_item, null);
        // Hidden until a successful response, so empty sections never show before data arrives;
        // each show method below makes it visible.
        headerView.setVisibility(View.GONE);
        listview_fixed_order.addHeaderView(headerView);
        // ListView draws header views only once an adapter is set. The empty array means the
        // header is the list's only row.
        listview_fixed_order.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_checked, new String[0]));
        setupLayout();
    }

    /**
     * Fills the title and status tag from the intent extras so the screen has content while the
     * first request runs; showOrderStatus later overwrites both from server data.
     */
    private void showInitialStatus() {
        title_name.setText(productName);
        product_name.setText(productName);
        if (1 == orderStatus) {
            // 认购中
            status.setText("认购中");
            states_wrapper.setBackgroundResource(R.drawable.bg_state_tag1);
        } else if (2 == orderStatus) {
            // 持有中
            status.setText("持有中");
        } else if (3 == orderStatus || 31 == orderStatus) {
            // The outer branch already limits orderStatus to 3 or 31, so one of these inner
            // branches always applies.
            if (3 == orderStatus) {
                // 已领取
                status.setText("已领取");
            } else if (31 == orderStatus) {
                // 领取中
                status.setText("领取中");
            }
        } else if (5 == orderStatus) {
            // 已关闭
            status.setText("已关闭");
        }
    }

    /**
     * 显示订单状态
     */
    private void showOrderStatus(CFYMOrderDetail orderDetail) {
        // This local shadows the orderStatus field, so the branch uses the server's current code,
        // not the one passed in the intent.
        int orderStatus = orderDetail.getOrderStatus();
        if (1 == orderStatus) {
            // 认购中
            showSubscribingState();
        } else if (2 == orderStatus) {
            // 持有中
            showHoldingState(orderDetail);
        } else if (3 == orderStatus || 31 == orderStatus) {
            showStatusByCode(orderStatus, orderDetail);
        } else if (5 == orderStatus) {
            // 已关闭
            showClosedState();
        } else {
            // Codes 0, 4, 9, 41 or any other unlisted value reach here: the alert is shown and the
            // screen closes.
            showAlertMessage("订单状态出错");
            finish();
        }
    }

    /**
     * 绑定订单详情数据
     *
     * @param orderDetail 订单详情数据
     */
    private void bindOrderDetail(CFYMOrderDetail orderDetail) {
        // Sets every header value whatever the status; showOrderStatus afterwards only decides
        // which sections are visible, so values in hidden sections are filled but not seen. Both
        // timestamps are passed to Date, so they are read as milliseconds since the epoch and
        // shown as yyyy/MM/dd and yyyy/MM/dd HH:mm:ss.
        title_name.setText(orderDetail.getProductName());
        product_name.setText(orderDetail.getProductName());
        // 实现金额
        profit.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getAlreadyReturnAmount()));
        // 领取总价值
        lingquHeadMoneyText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getRefundAmount()));
        // 持有金额
        holdMoneyText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getHoldingAmount()));
        // 今日收益
        todayProfitText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getTodayReturnAmount()));
        // 持有天数
        holdTimeText.setText(orderDetail.getHoldingDays() + "");
        // 起息日期
        interestTimeText.setText(dateFormat.format(new Date(orderDetail.getInterestStartTime())));
        // 收益率
        profitRateText.setText(NumberUtil.formatDouble2(orderDetail.getYearReturnRate()) + "%");
        // 领取总价值
        lingquCategoryMoneyText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getRefundAmount()));
        // 订单ID
        orderIdText.setText(orderDetail.getOrderId());
        // 购买金额
        buyMoneyText.setText(NumberUtil.getDisplayNumberFraction2(orderDetail.getOrderAmount()));
        // 订单时间
        orderTimeText.setText(dateTimeFormat.format(new Date(orderDetail.getOrderTime())));
    }

    /**
     * 显示持有中状态
     *
     * @param orderDetail 订单详情
     */
    private void showHoldingState(CFYMOrderDetail orderDetail) {
        // Holding state: the earnings link appears only when isProfitShown holds, and the claim
        // button is always shown.
        headerView.setVisibility(View.VISIBLE);
        if (isProfitShown(orderDetail)) {
            txt_profit_see.setVisibility(View.VISIBLE);
        } else {
            txt_profit_see.setVisibility(View.GONE);
        }
        text_get.setVisibility(View.VISIBLE);
        // On the purchase day the button says claiming opens the day after the debit and cannot be
        // pressed; otherwise it is enabled and leads to requestRedeem through onClick.
        if (orderDetail.isIsBuyDate()) {
            text_get.setText("扣款次日可领取");
            text_get.setEnabled(false);
        } else {
            text_get.setText("领取");
            text_get.setEnabled(true);
        }

        lingquHeadView.setVisibility(View.GONE);
        holdCategoryView.setVisibility(View.VISIBLE);
        profitCategoryView.setVisibility(View.GONE);
        // The claim total section appears only when some amount has already been claimed back; a
        // refund amount of 0 hides it.
        if (orderDetail.getRefundAmount() > 0) {
            lingquCategoryView.setVisibility(View.VISIBLE);
        } else {
            lingquCategoryView.setVisibility(View.GONE);
        }
        orderCategoryView.setVisibility(View.VISIBLE);
        orderDetailView.setVisibility(View.VISIBLE);
        // Example: on the purchase day the today's-profit and holding-days rows are hidden and the
        // interest-start row is kept. On the next day the interest-start row and bottom line are
        // hidden and today's profit stays hidden. From the third day today's profit is shown too.
        if (orderDetail.isIsBuyDate()) {
            todayProfitCategoryView.setVisibility(View.GONE);
            todayProfitLineView.setVisibility(View.GONE);
            holdTimeCategoryView.setVisibility(View.GONE);
        } else {
            interestTimeCategoryView.setVisibility(View.GONE);
            holdBottomLineView.setVisibility(View.GONE);
            if (orderDetail.isIsBuySecondDate()) {
                todayProfitCategoryView.setVisibility(View.GONE);
                todayProfitLineView.setVisibility(View.GONE);
            } else {
                todayProfitCategoryView.setVisibility(View.VISIBLE);
                todayProfitLineView.setVisibility(View.VISIBLE);
            }
        }
        status.setText("持有中");
    }

    /**
     * 显示领取中，已领取状态
     *
     * @param statusCode  状态码
     * @param orderDetail 订单详情
     */
    private void showStatusByCode(int statusCode, CFYMOrderDetail orderDetail) {
        // Shared by status 3 (claimed) and 31 (claiming): the claim button is hidden and the claim
        // header shows the refund total.
        headerView.setVisibility(View.VISIBLE);
        if (isProfitShown(orderDetail)) {
            txt_profit_see.setVisibility(View.VISIBLE);
        } else {
            txt_profit_see.setVisibility(View.GONE);
        }
        text_get.setVisibility(View.GONE);

        lingquHeadView.setVisibility(View.VISIBLE);
        holdCategoryView.setVisibility(View.VISIBLE);
        profitCategoryView.setVisibility(View.GONE);
        lingquCategoryView.setVisibility(View.GONE);
        orderCategoryView.setVisibility(View.VISIBLE);
        orderDetailView.setVisibility(View.VISIBLE);

        // Holding amount and interest-start rows are hidden here. Today's profit follows the same
        // day rule as the earnings link above.
        holdMoneyCategoryView.setVisibility(View.GONE);
        holdMoneyLineView.setVisibility(View.GONE);
        interestTimeCategoryView.setVisibility(View.GONE);
        holdBottomLineView.setVisibility(View.GONE);
        if (isProfitShown(orderDetail)) {
            todayProfitCategoryView.setVisibility(View.VISIBLE);
            todayProfitLineView.setVisibility(View.VISIBLE);
        } else {
            todayProfitCategoryView.setVisibility(View.GONE);
            todayProfitLineView.setVisibility(View.GONE);
        }
        // The caller passes only 3 or 31, so one branch always sets the tag.
        if (3 == statusCode) {
            // 已领取
            status.setText("已领取");
        } else if (31 == statusCode) {
            // 领取中
            status.setText("领取中");
        }
    }

    /**
     * 显示认购中状态
     */
    private void showSubscribingState() {
        // Subscribing state shows the rate section in place of the holding sections, with no claim
        // or earnings actions.
        headerView.setVisibility(View.VISIBLE);
        txt_profit_see.setVisibility(View.GONE);
        text_get.setVisibility(View.GONE);

        lingquHeadView.setVisibility(View.GONE);
        holdCategoryView.setVisibility(View.GONE);
        profitCategoryView.setVisibility(View.VISIBLE);
        lingquCategoryView.setVisibility(View.GONE);
        orderCategoryView.setVisibility(View.VISIBLE);
        orderDetailView.setVisibility(View.VISIBLE);
        status.setText("认购中");
        // Only this state swaps the tag background; showClosedState leaves the background as it
        // is.
        states_wrapper.setBackgroundResource(R.drawable.bg_state_tag1);
    }

    /**
     * 显示已关闭状态
     */
    private void showClosedState() {
        headerView.setVisibility(View.VISIBLE);
        txt_profit_see.setVisibility(View.GONE);
        text_get.setVisibility(View.GONE);

        lingquHeadView.setVisibility(View.GONE);
        holdCategoryView.setVisibility(View.GONE);
        profitCategoryView.setVisibility(View.VISIBLE);
        lingquCategoryView.setVisibility(View.GONE);
        orderCategoryView.setVisibility(View.VISIBLE);
        // Differs from the subscribing state in hiding the policy detail entry and in leaving the
        // tag background unchanged.
        orderDetailView.setVisibility(View.GONE);
        status.setText("已关闭");
    }

    @Override
    @OnClick({R.id.text_close, R.id.text_get, R.id.txt_profit_see, R.id.product_name})
    public void onClick(View v) {
        // The BaseActivity handler runs first for every click, including the ones handled below.
        super.onClick(v);
        if (v == text_close) {
            finish();
        } else if (v == orderDetailView) {
            Intent intent = new Intent(InsuranceFixedActivity.this, PolicyDetailActivity.class);
            intent.putExtra("type", 1);// 传递定期
            // Before the first successful load, the policy screen receives only the type 1 flag.
            if (orderDetail != null) {
                intent.putExtra("merchantOrderId", orderDetail.getMerchantOrderId());
                intent.putExtra("orderStatus", orderDetail.getOrderStatus());
                intent.putExtra("personDetail", orderDetail.getPersonDetail());
            }
            startActivity(intent);
        } else if (v == lingquHeadView || v == lingquCategoryView) {
            Intent intent = new Intent(InsuranceFixedActivity.this, OutRecordActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } else if (v == product_name) {
            // 跳转产品详情
            Intent intent = new Intent(InsuranceFixedActivity.this, ProductDetailActivity.class);
            // Uses the product id from the launching intent, which the server data never replaces.
            intent.putExtra("productId", productId);
            startActivity(intent);
        } else if (v == txt_profit_see) {
            // 定期查看收益
            Intent intent = new Intent(InsuranceFixedActivity.this, DailyIncomeActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("product_type", 1);
            startActivity(intent);
        } else if (v == text_get) {
            requestRedeem();
        }
    }

    /**
     * Asks the server for the current redeemable policy value. On success the apply screen
     * receives that data; otherwise a message is shown and nothing else changes.
     */
    private void requestRedeem() {
        showLoading();
        CFInsuranceService.getInstance().YMRedeemPolicyValue(orderId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                onRedeemPolicyValueResponse((CFYMRedeemPolicyValueResponse) baseResponse);
            }
            public void onRedeemPolicyValueResponse(CFYMRedeemPolicyValueResponse response) {
                // The loading dialog is dismissed whatever the result.
                dismissLoading();
                if (response.isSuccess()) {
                    Intent intent = new Intent(context, OutApplyActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("order_id", orderId);
                    // The apply screen gets the order id under order_id, not orderId as the other
                    // screens here, plus the server's redeem data.
                    intent.putExtra("dataIn", response.getData());
                    startActivity(intent);
                } else if (response.getRetcode() == 459) {
                    showAlertMessage("每张银行卡单个交易日限制领取10笔，您已到达上限。");
                } else if (response.getRetcode() == 458) {
                    showAlertMessage("当前为保险公司结算时间，暂时无法领取，请1分钟后重试。");
                } else if (response.getRetcode() == 456) {
                    showAlertMessage("您当前已有一个领取申请正在处理，无法重复申请。");
                } else {
                    showAlertMessage(response.getRetdesc());
                }
            }
        });
    }

    /**
     * Wires the pull-to-refresh and scroll callbacks. They rely on headerHeight from
     * initRefreshHeader and on the title views bound by the ViewBinder.
     */
    private void bindListeners() {
        listview_fixed_order.setOnCustomListRefreshListener(new CustomZoomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadOrder();
            }

            @Override
            public void onZoomUpdate(float sh, int from, int ss, boolean isFirstVisibleItem, boolean isLastVisibleItem) {
                applyZoomHeight(sh);
            }

            private void applyZoomHeight(float sh) {
                // Only stretches: a factor of 1 or less leaves the height unchanged. Example:
                // headerHeight 120 and sh 1.5 give 180 pixels.
                if (sh > 1) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circle_refresh_view.getRefreshBody().getLayoutParams();
                    int hh = (int) (headerHeight * sh);
                    // With no params yet, new full-width params with the scaled height are
                    // installed; otherwise the height is written into the existing params.
                    if (params != null) {
                        params.height = hh;
                    } else {
                        circle_refresh_view.getRefreshBody().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hh));
                    }
                }
            }
        });
        listview_fixed_order.setOnListViewScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // getHeight returns 0 until the title row is laid out, so the value is read lazily
                // and read again on each scroll while it stays 0.
                if (titleStateHeight == 0) {
                    titleStateHeight = rel_title_state.getHeight();
                }
                int y = listview_fixed_order.getScrollYOnScrll();
                // The title stays fully transparent until the list has scrolled 1.5 title heights,
                // then fades in over the next 2 heights. Example: height 100 and y 250 give (250 -
                // 150) / 200 = 0.5; y 350 gives 1.0.
                if (y > 1.5 * titleStateHeight) {
                    float alpha = (float) (1.0 * (y - 1.5 * titleStateHeight) / (2 * titleStateHeight));
                    rel_title_state.setAlpha(alpha);
                    title_name.setAlpha(alpha);
                } else {
                    rel_title_state.setAlpha(0);
                    title_name.setAlpha(0);
                }

            }
        });
    }

    /**
     * The refresh callback reloads the order.
     */
    protected void reloadOrder() {
        // Same request as the first load, so it is subject to the loading flag and reuses the
        // order id from the intent.
        loadOrderDetail(orderId);
    }

    /**
     * 判断是否显示收益
     */
    private boolean isProfitShown(CFYMOrderDetail orderDetail) {
        // True only from the third day of the order: false on the purchase day and on the day
        // after.
        return !(orderDetail.isIsBuyDate() || orderDetail.isIsBuySecondDate());
    }

    /**
     * Activity reference for the anonymous service listeners.
     */
    private Context context;
    /**
     * Result of the last successful detail response, null until then; read by onClick.
     */
    private CFYMOrderDetail orderDetail;

    private int orderStatus; // 订单状态
    private String orderId; // 订单id
    private String productName; // 产品名称
    private String productId; // 产品id

    /**
     * Day format for the interest start date and full timestamp format for the order time, both
     * with the China locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
    /**
     * Set when a detail request starts and cleared in its callback; it gates loadOrderDetail only.
     */
    private boolean loading = false; // 是否正在加载订单详情

    /**
     * Natural height of the refresh view measured before layout; the base for the pull-zoom
     * scaling.
     */
    private int headerHeight;
    /**
     * Title row height in pixels; 0 means not measured yet.
     */
    private int titleStateHeight;
    /**
     * Filled once by initLayout, keyed by status code.
     */
    private final HashMap<Integer, String> statusLabels = new HashMap<>();

    @Bind(R.id.status)
    TextView status;
    @Bind(R.id.states_wrapper)
    LinearLayout states_wrapper;
    @Bind(R.id.text_close)
    TextView text_close;
    @Bind(R.id.listview_fixed_order)
    CustomZoomListView listview_fixed_order;
    @Bind(R.id.circle_refresh_view)
    CircleRefreshView circle_refresh_view;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.product_name)
    TextView product_name;
    @Bind(R.id.profit)
    TextView profit;
    @Bind(R.id.text_get)
    TextView text_get;
    @Bind(R.id.txt_profit_see)
    TextView txt_profit_see;
    /**
     * The header views below are found by hand in setupLayout because they belong to the inflated
     * header, not the activity layout, so the ViewBinder neither sets nor clears them.
     */
    View headerView;
    View lingquHeadView;
    TextView lingquHeadMoneyText;

    View holdCategoryView;
    View holdMoneyCategoryView;
    TextView holdMoneyText;
    View holdMoneyLineView;
    View todayProfitCategoryView;
    TextView todayProfitText;
    View todayProfitLineView;
    View holdTimeCategoryView;
    TextView holdTimeText;
    View interestTimeCategoryView;
    TextView interestTimeText;
    View holdBottomLineView;

    View profitCategoryView;
    TextView profitRateText;

    View lingquCategoryView;
    TextView lingquCategoryMoneyText;

    View orderCategoryView;
    AutoResizeTextView orderIdText;
    TextView buyMoneyText;
    TextView orderTimeText;
    View orderDetailView;
    @Bind(R.id.rel_title_state)
    View rel_title_state;
}
