/*
 * Shows one insurance order's detail screen as a pull-to-refresh list whose only content is an
 * inflated header, filled from an order detail request. initData wires things in a fixed order:
 * the header is inflated and its views looked up before the title is set and the first request is
 * sent. OrderDetailCallback then stores the returned CFYMOrderDetail, binds its amounts and dates,
 * and picks which header sections are visible from the order status. One onClick fans out to other
 * screens or to a claim request, whose ClaimCallback opens the apply screen. The static listener
 * classes hold the activity and use its fields directly: one re-requests and stretches the refresh
 * header, the other fades in the title bar while scrolling.
 */
package com.galmerex.android.biz.mine.activity;

import com.galmerex.android.service.response.CFYMRedeemPolicyValueResponse;
import com.galmerex.android.service.response.CFYMOrderDetailResponse;
import com.galmerex.android.service.CFBaseService;
import android.widget.RelativeLayout;
import android.widget.AbsListView;
import android.view.ViewGroup;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.activity.InsuranceProductDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.CircleRefreshView;
import com.galmerex.android.common.widget.view.CustomZoomListView;
import com.galmerex.android.service.model.CFYMOrderDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ClaimRequest;
import unnamed.FixedOrderDetailRequest;
import unnamed.ApiManager;
import com.galmerex.android.app.UserSessionManager;

public class InsuranceFixedActivity extends BaseActivity {

    @Bind(R.id.rel_title_state)
    View rel_title_state;
    @Bind(R.id.listview_fixed_order)
    CustomZoomListView listview_fixed_order;
    @Bind(R.id.circle_refresh_view)
    CircleRefreshView circle_refresh_view;
    int headerOffset;
    /**
     * Natural height of circle_refresh_view, measured before layout; RefreshListener.onZoomUpdate
     * multiplies it by the pull factor.
     */
    int headerHeight;
    /**
     * The list's only visible row. It stays GONE until a detail response picks a state for it.
     */
    View headerView;
    View orderDetailView;
    View lingquHeadView;
    View lingquCategory;
    @Bind(R.id.status)
    TextView status;
    @Bind(R.id.states_wrapper)
    LinearLayout states_wrapper;
    @Bind(R.id.text_close)
    TextView text_close;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.text_get)
    TextView text_get;
    @Bind(R.id.txt_profit_see)
    TextView txt_profit_see;
    @Bind(R.id.profit)
    TextView profit;
    TextView refundAmountText;
    View holdCategory;
    View holdMoneyCategory;
    TextView holdMoneyText;
    View holdMoneyLine;
    View todayProfitCategory;
    TextView todayProfitText;
    View todayProfitLine;
    View holdTimeCategory;
    TextView holdTimeText;
    View interestTimeCategory;
    TextView interestTimeText;
    View holdBottomLine;
    View profitCategory;
    TextView profitRateText;
    TextView lingquMoneyText;
    View orderCategory;
    AutoResizeTextView orderIdText;
    TextView buyMoneyText;
    TextView orderTimeText;

    /**
     * Status code to label table filled by initStatusMap; the codes match those used in the
     * branches of initTitle and showDetailState.
     */
    private final HashMap<Integer, String> statusMap = new HashMap<Integer, String>();
    /**
     * Interest start dates show only the day, while order times show seconds; both use the China
     * locale and the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);

    String orderId;
    private String productId;
    private String productName;
    private int productStatus;
    /**
     * True while a detail request is in flight, so initData and reload cannot send a second one;
     * only OrderDetailCallback clears it.
     */
    boolean requested = false;
    /**
     * Last successfully loaded detail. It is null until the first response arrives, which onClick
     * checks before reading it.
     */
    CFYMOrderDetail orderDetail;
    @Bind(R.id.product_name)
    TextView product_name;
    Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance_fixed;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        context = this;
        initStatusMap();
        // Also inflates the list header and looks up its child views, so it must run before
        // requestDetail, whose callback writes into those views.
        measureRefreshView();
        readIntent();
        initListeners();
        initTitle();
        // Dismissed again by OrderDetailCallback when the response arrives.
        showLoading();
        requestDetail(orderId);
    }

    private void initStatusMap() {
        statusMap.put(0, "初始化");
        statusMap.put(1, "认购中");
        statusMap.put(2, "持有中");
        statusMap.put(3, "已领取");
        statusMap.put(4, "已退款");
        statusMap.put(5, "已关闭");
        statusMap.put(9, "已锁定");
        statusMap.put(31, "领取中");
        statusMap.put(41, "扣款失败");
    }

    /**
     * Looks up the header's children once so that binding and visibility changes can use fields.
     * The two text_money_text lookups are scoped to different parents because that id occurs under
     * both lingqu sections; a search from headerView would find only the first one.
     */
    private void initHeaderViews() {
        lingquHeadView = ButterKnife.findById(headerView, R.id.category_lingqu_head);
        refundAmountText = (TextView) ButterKnife.findById(lingquHeadView, R.id.text_money_text);

        holdCategory = ButterKnife.findById(headerView, R.id.category_hold);
        holdMoneyCategory = ButterKnife.findById(headerView, R.id.hold_money_category);
        holdMoneyText = (TextView) ButterKnife.findById(headerView, R.id.hold_money_text);
        holdMoneyLine = ButterKnife.findById(headerView, R.id.hold_money_line);
        todayProfitCategory = ButterKnife.findById(headerView, R.id.today_profit_category);
        todayProfitText = (TextView) ButterKnife.findById(headerView, R.id.today_profit_text);
        todayProfitLine = ButterKnife.findById(headerView, R.id.today_profit_line);
        holdTimeCategory = ButterKnife.findById(headerView, R.id.hold_time_category);
        holdTimeText = (TextView) ButterKnife.findById(headerView, R.id.hold_time_text);
        interestTimeCategory = ButterKnife.findById(headerView, R.id.interest_time_category);
        interestTimeText = (TextView) ButterKnife.findById(headerView, R.id.interest_time_text);
        holdBottomLine = ButterKnife.findById(headerView, R.id.hold_bottom_line);
        profitCategory = ButterKnife.findById(headerView, R.id.category_profit);
        profitRateText = (TextView) ButterKnife.findById(headerView, R.id.profit_rate);

        lingquCategory = ButterKnife.findById(headerView, R.id.category_lingqu);
        lingquMoneyText = (TextView) ButterKnife.findById(lingquCategory, R.id.text_money_text);

        orderCategory = ButterKnife.findById(headerView, R.id.category_order);
        orderIdText = (AutoResizeTextView) ButterKnife.findById(headerView, R.id.text_order_id);
        buyMoneyText = (TextView) ButterKnife.findById(headerView, R.id.text_buy_money);
        orderTimeText = (TextView) ButterKnife.findById(headerView, R.id.text_order_time);

        orderDetailView = ButterKnife.findById(headerView, R.id.category_order_detail);
        // These three header views take the activity as their listener directly, because the
        // @OnClick binding covers only views in the activity layout. onClick identifies them by
        // reference.
        orderDetailView.setOnClickListener(this);

        lingquHeadView.setOnClickListener(this);
        lingquCategory.setOnClickListener(this);
    }

    /**
     * Measures with unspecified specs to get the natural height before any layout pass; getHeight
     * would still return 0 at this point.
     */
    private void measureRefreshView() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        circle_refresh_view.measure(widthSpec, heightSpec);

        headerHeight = circle_refresh_view.getMeasuredHeight();
        listview_fixed_order.setCircleRefreshView(circle_refresh_view);
        initListView();
    }

    /**
     * productStatus falls back to 0 when the extra is absent, and initTitle has no branch for 0,
     * so the layout's status text is left as it is.
     */
    private void readIntent() {
        Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
        orderId = intent.getStringExtra("orderId");
        productName = intent.getStringExtra("productName");
        productStatus = intent.getIntExtra("productStatus", 0);
    }

    /**
     * Sends at most one request at a time; a refresh while one is pending is silently dropped
     * until OrderDetailCallback resets the flag.
     */
    private void requestDetail(String orderId){
        if(!requested){
            requested = true;
            FixedOrderDetailRequest request = new FixedOrderDetailRequest(orderId, UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken());
            ApiManager.getInstance().send(request, new OrderDetailCallback(this));
        }
    }

    @SuppressLint("InflateParams")
    private void initListView() {
        // Inflated with a null parent, so no list layout params are applied to the header's root
        // at inflation time.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_fixed_order_item, null);
        headerView.setVisibility(View.GONE);
        // Added before setAdapter, which ListView required on older Android versions.
        listview_fixed_order.addHeaderView(headerView);

        // An empty adapter leaves the header as the only row; the list is used for its refresh and
        // zoom behavior.
        listview_fixed_order.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_checked, new String[0]));
        initHeaderViews();
    }

    /**
     * Gives the screen a name and status from the intent before the detail arrives;
     * showDetailState later overwrites the status from the server's order status.
     */
    private void initTitle() {
        title_name.setText(productName);
        product_name.setText(productName);
        // Only status 1 changes the tag background; all other codes keep the layout's background.
        if(1 == productStatus){
            status.setText("认购中");
            states_wrapper.setBackgroundResource(R.drawable.bg_state_tag1);
        }else if(2 == productStatus){
            status.setText("持有中");
        }else if(3 == productStatus || 31 == productStatus){
            if(3 == productStatus){
                status.setText("已领取");
            }else if(31 == productStatus){
                status.setText("领取中");
            }
        }else if(5 == productStatus){
            status.setText("已关闭");
        }
    }

    /**
     * Picks the header layout from the server status: 1 waiting, 2 holding, 3 or 31 claiming, 5
     * closed. Any other code, for example 0 or 4, shows an alert and finishes the activity.
     */
    private void showDetailState(CFYMOrderDetail detail){
        int orderStatus = detail.getOrderStatus();
        if(1 == orderStatus){
            showWaitingState();
        }else if(2 == orderStatus){
            showHoldingState(detail);
        }else if(3 == orderStatus || 31 == orderStatus){
            showClaimingState(orderStatus, detail);
        }else if(5 == orderStatus){
            showClosedState();
        }else{
            showShortAlert("订单状态出错");
            finish();
        }
    }


    /**
     * Writes every header value whatever the status; the show*State methods only toggle which
     * sections are visible. Amounts go through AppUtils.formatAmount, the rate gets a percent sign
     * appended, and both times are passed to Date as epoch milliseconds.
     */
    private void bindDetail(CFYMOrderDetail orderDetail) {
        title_name.setText(orderDetail.getProductName());
        product_name.setText(orderDetail.getProductName());
        profit.setText(AppUtils.formatAmount(orderDetail.getAlreadyReturnAmount()));
        refundAmountText.setText(AppUtils.formatAmount(orderDetail.getRefundAmount()));
        holdMoneyText.setText(AppUtils.formatAmount(orderDetail.getHoldingAmount()));
        todayProfitText.setText(AppUtils.formatAmount(orderDetail.getTodayReturnAmount()));
        // Appending an empty string turns the day count into text; setText with an int would treat
        // it as a resource id.
        holdTimeText.setText(orderDetail.getHoldingDays() + "");
        interestTimeText.setText(dateFormat.format(new Date(orderDetail.getInterestStartTime())));
        profitRateText.setText(AppUtils.formatRate(orderDetail.getYearReturnRate()) + "%");
        // The refund amount is shown in two places: the claiming head and the holding-state lingqu
        // section.
        lingquMoneyText.setText(AppUtils.formatAmount(orderDetail.getRefundAmount()));
        orderIdText.setText(orderDetail.getOrderId());
        buyMoneyText.setText(AppUtils.formatAmount(orderDetail.getOrderAmount()));
        orderTimeText.setText(dateTimeFormat.format(new Date(orderDetail.getOrderTime())));
    }

    /**
     * Holding layout: the holding section with a claim button, the refund section only if
     * something was refunded, and the profit link only after the first two days.
     */
    private void showHoldingState(CFYMOrderDetail orderDetail){
        headerView.setVisibility(View.VISIBLE);
        if(isProfitVisible(orderDetail)){
            txt_profit_see.setVisibility(View.VISIBLE);
        }else{
            txt_profit_see.setVisibility(View.GONE);
        }
        text_get.setVisibility(View.VISIBLE);
        // On the purchase day the claim button is still shown but disabled, with a next-day notice
        // instead of the claim label.
        if(orderDetail.isIsBuyDate()){
            text_get.setText("扣款次日可领取");
            text_get.setEnabled(false);
        }else{
            text_get.setText("领取");
            text_get.setEnabled(true);
        }
        lingquHeadView.setVisibility(View.GONE);
        holdCategory.setVisibility(View.VISIBLE);
        profitCategory.setVisibility(View.GONE);

        // The refund section appears only for a positive refund amount; zero hides it.
        if(orderDetail.getRefundAmount() > 0){
            lingquCategory.setVisibility(View.VISIBLE);
        }else{
            lingquCategory.setVisibility(View.GONE);
        }
        orderCategory.setVisibility(View.VISIBLE);
        orderDetailView.setVisibility(View.VISIBLE);

        // Purchase day hides today's profit and holding days. Otherwise interest start is hidden,
        // and today's profit is also hidden on the second day. For example, isBuyDate false and
        // isBuySecondDate true hides interest start and today's profit. Rows not touched here keep
        // whatever visibility they had before.
        if(orderDetail.isIsBuyDate()){
            this.todayProfitCategory.setVisibility(View.GONE);
            this.todayProfitLine.setVisibility(View.GONE);
            this.holdTimeCategory.setVisibility(View.GONE);
        }else{
            this.interestTimeCategory.setVisibility(View.GONE);
            this.holdBottomLine.setVisibility(View.GONE);

            if(orderDetail.isIsBuySecondDate()){
                this.todayProfitCategory.setVisibility(View.GONE);
                this.todayProfitLine.setVisibility(View.GONE);
            }else{
                this.todayProfitCategory.setVisibility(View.VISIBLE);
                this.todayProfitLine.setVisibility(View.VISIBLE);
            }
        }
        status.setText("持有中");
    }

    /**
     * The parameter named status shadows the TextView field, which is why the label is reached
     * through this.status below.
     */
    private void showClaimingState(int status, CFYMOrderDetail detail){
        headerView.setVisibility(View.VISIBLE);
        if(isProfitVisible(detail)){
            txt_profit_see.setVisibility(View.VISIBLE);
        }else{
            txt_profit_see.setVisibility(View.GONE);
        }
        text_get.setVisibility(View.GONE);
        lingquHeadView.setVisibility(View.VISIBLE);
        holdCategory.setVisibility(View.VISIBLE);
        profitCategory.setVisibility(View.GONE);
        lingquCategory.setVisibility(View.GONE);
        orderCategory.setVisibility(View.VISIBLE);
        orderDetailView.setVisibility(View.VISIBLE);

        // The holding amount row and its line are hidden in this state; nothing in
        // showHoldingState makes them visible again.
        this.holdMoneyCategory.setVisibility(View.GONE);
        this.holdMoneyLine.setVisibility(View.GONE);

        this.interestTimeCategory.setVisibility(View.GONE);
        this.holdBottomLine.setVisibility(View.GONE);

        // Today's profit row follows the same two-day rule as the profit link above.
        if(isProfitVisible(detail)){
            this.todayProfitCategory.setVisibility(View.VISIBLE);
            this.todayProfitLine.setVisibility(View.VISIBLE);
        }else{
            this.todayProfitCategory.setVisibility(View.GONE);
            this.todayProfitLine.setVisibility(View.GONE);
        }
        if(3 == status){
            this.status.setText("已领取");
        }else if(31 == status){
            this.status.setText("领取中");
        }
    }

    /**
     * Waiting layout: the profit section replaces the holding section, and no claim or profit link
     * is shown.
     */
    private void showWaitingState(){
        headerView.setVisibility(View.VISIBLE);
        txt_profit_see.setVisibility(View.GONE);
        text_get.setVisibility(View.GONE);
        lingquHeadView.setVisibility(View.GONE);
        holdCategory.setVisibility(View.GONE);
        profitCategory.setVisibility(View.VISIBLE);

        lingquCategory.setVisibility(View.GONE);
        orderCategory.setVisibility(View.VISIBLE);
        orderDetailView.setVisibility(View.VISIBLE);
        status.setText("认购中");
        states_wrapper.setBackgroundResource(R.drawable.bg_state_tag1);
    }

    /**
     * Same as the waiting layout, except that the order detail link is hidden as well.
     */
    private void showClosedState(){
        headerView.setVisibility(View.VISIBLE);
        txt_profit_see.setVisibility(View.GONE);
        text_get.setVisibility(View.GONE);
        lingquHeadView.setVisibility(View.GONE);
        holdCategory.setVisibility(View.GONE);
        profitCategory.setVisibility(View.VISIBLE);
        lingquCategory.setVisibility(View.GONE);
        orderCategory.setVisibility(View.VISIBLE);
        orderDetailView.setVisibility(View.GONE);
        status.setText("已关闭");
    }

    @Override
    @OnClick({R.id.text_close, R.id.product_name, R.id.text_get, R.id.txt_profit_see})
    public void onClick(View view) {
        super.onClick(view);
        if (view == text_close) {
            finish();
        }else if(view == orderDetailView){
            Intent intent = new Intent(this, PolicyDetailActivity.class);
            intent.putExtra("type", 1);
            // Before the detail has loaded, only the type extra is sent.
            if(orderDetail != null) {
                intent.putExtra("merchantOrderId", orderDetail.getMerchantOrderId());
                intent.putExtra("orderStatus", orderDetail.getOrderStatus());
                intent.putExtra("personDetail", orderDetail.getPersonDetail());
            }
            startActivity(intent);
        }else if(view == lingquHeadView || view == lingquCategory){
            Intent intent = new Intent(this, OutRecordActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        }else if(view == product_name){
            Intent intent = new Intent(this, InsuranceProductDetailActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("productId", productId);
            startActivity(intent);
        }else if(view == txt_profit_see){
            Intent intent = new Intent(this, DailyIncomeActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("product_type", 1);
            startActivity(intent);
        } else if (view == text_get) {
            claim();
        }
    }

    /**
     * Asks the server for the policy value before claiming. ClaimCallback dismisses the loading
     * indicator and opens the apply screen on success.
     */
    private void claim(){
        showLoading();
        ClaimRequest request = new ClaimRequest(orderId, UserSessionManager.getInstance().getToken(), UserSessionManager.getInstance().getAccountId2());
        ApiManager.getInstance().send(request, new ClaimCallback(this));
    }

    /**
     * True only once the order is past both its purchase day and the day after; this controls the
     * profit link and today's profit row.
     */
    private boolean isProfitVisible(CFYMOrderDetail orderDetail){
        return !orderDetail.isIsBuyDate() && !orderDetail.isIsBuySecondDate();
    }

    /**
     * Both listeners keep a reference to this activity and read its fields on every event.
     */
    private void initListeners() {
        listview_fixed_order.setOnCustomListRefreshListener(new RefreshListener(this));
        listview_fixed_order.setOnListViewScrollListener(new ScrollListener(this));
    }

    /**
     * Goes through the same in-flight guard as the first request, so a pull during a pending
     * request does not send another.
     */
    protected void reload(){
        requestDetail(orderId);
    }


    /**
     * 订单详情返回：绑定数据并按订单状态显示头部。
     */
    static class OrderDetailCallback implements CFBaseService.CFServiceListener<CFYMOrderDetailResponse> {
        /**
         * The callback reads and writes the activity's fields directly when the response arrives.
         */
        private final InsuranceFixedActivity activity;

        OrderDetailCallback(InsuranceFixedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFYMOrderDetailResponse response) {
            // Reset before any checks, so a later refresh can request again even after a failure
            // or an empty response.
            activity.requested = false;
            // Stops the refresh animation for both the initial load and pull-to-refresh.
            activity.listview_fixed_order.finishRefresh();
            activity.dismissLoading();
            if (response.isSuccess()) {
                // A success response with null data leaves the header hidden and the previous
                // orderDetail in place.
                if (response.getData() != null) {
                    activity.orderDetail = response.getData();
                    // Values are bound before the state is chosen; showDetailState may finish the
                    // activity for an unknown status.
                    activity.bindDetail(activity.orderDetail);
                    activity.showDetailState(activity.orderDetail);
                }
            } else {
                activity.showAlertMessage(response.getRetdesc());
            }
        }
    }

    /**
     * 领取前查询保单价值：成功后打开领取申请页，限制类错误给出说明。
     */
    static class ClaimCallback implements CFBaseService.CFServiceListener<CFYMRedeemPolicyValueResponse> {
        private final InsuranceFixedActivity activity;

        ClaimCallback(InsuranceFixedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRequestComplete(CFYMRedeemPolicyValueResponse response) {
            activity.dismissLoading();
            // On success the returned data is passed on as dataIn along with the order id. Three
            // return codes get fixed messages, and any other failure shows the server's
            // description.
            if (response.isSuccess()) {
                Intent intent = new Intent(activity, OutApplyActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("order_id", activity.orderId);
                intent.putExtra("dataIn", response.getData());
                activity.startActivity(intent);
            } else if (response.getRetcode() == 459) {
                activity.showAlertMessage("每张银行卡单个交易日限制领取10笔，您已到达上限。");
            } else if (response.getRetcode() == 458) {
                activity.showAlertMessage("当前为保险公司结算时间，暂时无法领取，请1分钟后重试。");
            } else if (response.getRetcode() == 456) {
                activity.showAlertMessage("您当前已有一个领取申请正在处理，无法重复申请。");
            } else {
                activity.showAlertMessage(response.getRetdesc());
            }
        }
    }

    /**
     * 下拉刷新重新请求订单；下拉时按比例拉高刷新头。
     */
    static class RefreshListener implements CustomZoomListView.OnRefreshListener {
        private final InsuranceFixedActivity activity;

        RefreshListener(InsuranceFixedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.reload();
        }

        @Override
        public void onZoomUpdate(float sh, int from, int ss, boolean isFirstVisibleItem, boolean isLastVisibleItem) {
            // Only stretches when the pull factor exceeds 1; for example, headerHeight 120 and sh
            // 1.5 gives a body height of 180. Factors of 1 or less leave the last height in place.
            if (sh > 1) {
                ViewGroup.LayoutParams params = activity.circle_refresh_view.getRefreshBody().getLayoutParams();
                int hh = (int) (activity.headerHeight * sh);
                // Existing params are edited in place; otherwise full-width RelativeLayout params
                // are created with the scaled height.
                if (params != null) {
                    params.height = hh;
                } else {
                    activity.circle_refresh_view.getRefreshBody().setLayoutParams(
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hh));
                }
            }
        }
    }

    /**
     * 滚动超过 1.5 个标题栏高度后标题栏逐渐显出。
     */
    static class ScrollListener implements AbsListView.OnScrollListener {
        private final InsuranceFixedActivity activity;
        /**
         * Title bar height, 0 until the bar has been laid out, so onScroll keeps reading it until
         * it becomes nonzero.
         */
        private int titleStateHeight;

        ScrollListener(InsuranceFixedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // While the height is still 0, the else branch below keeps the title hidden.
            if (titleStateHeight == 0) {
                titleStateHeight = activity.rel_title_state.getHeight();
            }
            int y = activity.listview_fixed_order.getScrollYOnScrll();
            // The fade starts at 1.5 title heights and rises by 1 over the next 2 heights. With a
            // height of 100, y = 150 gives 0, 250 gives 0.5 and 350 gives 1.
            if (titleStateHeight > 0 && y > 1.5 * titleStateHeight) {
                float alpha = (float) (1.0 * (y - 1.5 * titleStateHeight) / (2 * titleStateHeight));
                activity.rel_title_state.setAlpha(alpha);
                activity.title_name.setAlpha(alpha);
            } else {
                // Covers both the unmeasured case and scroll positions at or above the threshold,
                // hiding the bar and its title text.
                activity.rel_title_state.setAlpha(0);
                activity.title_name.setAlpha(0);
            }
        }
    }
}
