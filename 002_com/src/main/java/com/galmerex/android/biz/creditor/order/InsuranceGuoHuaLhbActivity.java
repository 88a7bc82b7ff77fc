/*
 * Shows the details of one insurance order. After a login check, it fetches the order by id
 * through CFInsuranceService and stores the result in orderData. It then chooses which sections
 * are visible from the order status and fills the text fields from the order and its extra data.
 * Pull-to-refresh, the reload button on the failure view and a successful login result all call
 * loadOrderDetail again, and the requesting flag allows only one request at a time. Clicks open
 * other screens or toggle views using values from orderData. Back either finishes or opens the
 * user page, depending on the launch extra.
 */
package com.galmerex.android.biz.creditor.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.out.OutApplyGuohuaFlexActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFYYYOrderData;
import com.galmerex.android.service.response.CFYYYOrderDetailResponse;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import unnamed.YieldLabel;

/**
 * 国华保险订单详情页
 */
public class InsuranceGuoHuaLhbActivity extends BaseActivity implements RefreshableView.RefreshListener {

    private RefreshableView refreshableView;
    private ScrollView detailScrollView;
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
    private ImageView imgProfitTipsClose;
    private TextView holdAmountText;
    private RelativeLayout redeemLayout;
    private TextView backAmountText;
    private TextView bankTypeText;
    private TextView bankNumText;
    private TextView backTimeTips;
    private TextView backTimeText;
    private RelativeLayout centerLine;
    private RelativeLayout buyMoneyLayout;
    private TextView buyMoneyText;
    private AutoResizeTextView orderIdText;
    private TextView copyOrderIdButton;
    private RelativeLayout orderTimeLayout;
    private TextView orderTimeText;
    private RelativeLayout policyDetailLayout;
    private TextView consultTelText;
    private LinearLayout getLayout;
    private TextView getButton;
    private TextView suggestionDownText;
    private EmptyView networkEmptyView;
    /**
     * Starts from the "productId" extra and is overwritten with the loaded order's product id.
     * Product-detail clicks use it.
     */
    private String productId;
    private String orderId;
    private String productName;
    /**
     * Is -1 when the extra is absent and is replaced by the server status on each successful load.
     * It is passed to the policy screen and compared with 2 there.
     */
    private int orderStatus;
    private boolean fromMineFinance = false;
    /**
     * Is true from the start of a request until its response arrives. A loadOrderDetail call made
     * during that time is dropped, not queued.
     */
    private boolean requesting = false;
    /**
     * Is null until the first successful response. A later failed load does not clear it, so
     * earlier content can stay on screen.
     */
    private CFYYYOrderData orderData = null;

    @Override
    protected void initBeforeLayout() {
        super.initBeforeLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_guohualhb_order_detail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("订单详情");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Layout extras must be read (readExtras) after views are bound, and both before the first
        // load because loadOrderDetail uses orderId.
        registerNetworkReceiver();
        registerEventBus();
        injectViews();
        readExtras();
        // Without a session, the login screen opens with request code 4097, and onActivityResult
        // decides whether to load or close.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            LoginActivity.startForResult(this, 4097);
        } else {
            // The loading indicator shown here is dismissed in the response handler on both
            // success and failure.
            showLoading();
            loadOrderDetail(orderId);
        }
    }

    private void injectViews() {
        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        // The refresh listener is registered with the value 36. onRefresh ignores the view
        // argument and always reloads by orderId.
        refreshableView.setRefreshEnabled(true);
        refreshableView.setRefreshListener(this, 36);
        refreshableView.bringToFront();
        refreshableView.stopRefresh();
        detailScrollView = (ScrollView) findViewById(R.id.lhb_order_detail_layout);
        productMsgLayout = (RelativeLayout) findViewById(R.id.product_msg);
        statesWrapper = (LinearLayout) findViewById(R.id.states_wrapper);
        statesText = (TextView) findViewById(R.id.states);
        productIcon = (ImageView) findViewById(R.id.img_product_icon);
        productNameText = (TextView) findViewById(R.id.product_name_tv);
        annualYieldTitle = (TextView) findViewById(R.id.annual_yield_title);
        annualYieldText = (TextView) findViewById(R.id.annual_yield_tv);
        earnContentLayout = (LinearLayout) findViewById(R.id.lin_earn_content);
        alreadyEarnText = (TextView) findViewById(R.id.already_earn_text);
        profitEverydayText = (TextView) findViewById(R.id.profit_everyday_tv);
        todayEarnText = (TextView) findViewById(R.id.today_earn_tv);
        profitTipsIcon = (ImageView) findViewById(R.id.profit_tips);
        profitTipsLayout = (LinearLayout) findViewById(R.id.lin_profit_tips);
        imgProfitTipsClose = (ImageView) findViewById(R.id.img_profit_tips_close);
        holdAmountText = (TextView) findViewById(R.id.hold_amount_tv);
        redeemLayout = (RelativeLayout) findViewById(R.id.rel_redeem);
        backAmountText = (TextView) findViewById(R.id.back_amount_text);
        bankTypeText = (TextView) findViewById(R.id.bank_type_text);
        bankNumText = (TextView) findViewById(R.id.bank_num_text);
        backTimeTips = (TextView) findViewById(R.id.back_time_tips);
        backTimeText = (TextView) findViewById(R.id.back_time_text);
        centerLine = (RelativeLayout) findViewById(R.id.center_line);
        buyMoneyLayout = (RelativeLayout) findViewById(R.id.buy_money);
        orderTimeLayout = (RelativeLayout) findViewById(R.id.order_time);
        buyMoneyText = (TextView) findViewById(R.id.buy_money_text);
        orderIdText = (AutoResizeTextView) findViewById(R.id.order_id_text);
        copyOrderIdButton = (TextView) findViewById(R.id.copy_order_id);
        orderTimeText = (TextView) findViewById(R.id.order_time_text);
        policyDetailLayout = (RelativeLayout) findViewById(R.id.policy_detail);
        consultTelText = (TextView) findViewById(R.id.consult_tel);
        getLayout = (LinearLayout) findViewById(R.id.lin_get);
        getButton = (TextView) findViewById(R.id.get);
        suggestionDownText = (TextView) findViewById(R.id.suggestion_down_text);
        networkEmptyView = (EmptyView) findViewById(R.id.include_view_no_network);

        // Only these three views get listeners before any data exists. The claim button, copy
        // button and profit-tip views are wired later by the state and info methods, which run
        // only after orderData is set. The policy branch in onClick checks orderData for null
        // because it can be clicked earlier.
        productMsgLayout.setOnClickListener(this);
        policyDetailLayout.setOnClickListener(this);
        titleBar.getLeftImageView().setOnClickListener(this);
    }

    private void readExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        productName = intent.getStringExtra("productName");
        orderStatus = intent.getIntExtra("orderStatus", -1);
        productId = intent.getStringExtra("productId");
        fromMineFinance = intent.getBooleanExtra("isFromMineFinance", false);
        // The data URI is read only when the extra is null or empty. For example, a URI whose
        // query holds orderId=123 sets orderId to "123". Without a URI, orderId stays empty.
        if (TextUtils.isEmpty(orderId)) {
            Uri uri = intent.getData();
            if (uri != null) {
                orderId = uri.getQueryParameter("orderId");
            }
        }
    }

    /**
     * The parameter shadows the orderId field. Callers pass the field, so the request always uses
     * the current order id.
     */
    private void loadOrderDetail(String orderId) {
        if (!this.requesting) {
            this.requesting = true;
            CFInsuranceService.getInstance().getYYYOrderDetail(orderId,
                    new CFBaseService.CFServiceListener() {
                        @Override
                        public void onRequestComplete(CFBaseResponse result) {
                            // The cast assumes the service always delivers a
                            // CFYYYOrderDetailResponse for this request.
                            this.handleOrderDetailResponse((CFYYYOrderDetailResponse) result);
                        }

                        public void handleOrderDetailResponse(CFYYYOrderDetailResponse result) {
                            // These resets run before the success check, so the refresh spinner,
                            // the requesting flag and the loading indicator are cleared on either
                            // outcome. Without the flag reset, no later load could start.
                            refreshableView.stopRefresh();
                            requesting = false;
                            dismissLoading();
                            if (result.isSuccess()) {
                                orderData = result.getData();
                                setupLayout();
                            } else {
                                // The server description is shown twice: as an alert and as the
                                // text of the empty view.
                                showAlertMessage(result.getRetdesc());
                                networkEmptyView.setEmptyIcon(R.drawable.blank_net);
                                networkEmptyView.setEmptyText(result.getRetdesc());
                                // The reload button shows loading again and reads the orderId
                                // field directly, not the parameter captured by this handler.
                                networkEmptyView.showReloadButton(true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showLoading();
                                        loadOrderDetail(InsuranceGuoHuaLhbActivity.this.orderId);
                                    }
                                });
                                // The error view replaces the content only when no order was ever
                                // loaded. A failed refresh after a success keeps the old details
                                // and shows only the alert.
                                showLoadFailure();
                            }
                        }
                    });
        }
    }

    private void setupLayout() {
        if (orderData != null) {
            networkEmptyView.setVisibility(View.GONE);
            detailScrollView.setVisibility(View.VISIBLE);
            // Server values replace the extras, so later clicks use the loaded product id, name
            // and status.
            productId = orderData.getOrder().getProductId(); //详情页点击product使用
            productName = orderData.getExtra().getOrderInfo().getName();
            orderStatus = orderData.getOrder().getOrderStatus();
            setupContentView();
            showOrderInfo();
        }
    }

    private void showLoadFailure() {
        if (orderData == null) {
            networkEmptyView.setVisibility(View.VISIBLE);
            detailScrollView.setVisibility(View.GONE);
            suggestionDownText.setVisibility(View.GONE);
            getLayout.setVisibility(View.GONE);
        }
    }

    private void setupContentView() {
        // Statuses map to views as follows: 11 processing, 1 confirming, 2 earning, 31 claiming, 3
        // claimed, 8 claim failed and 5 closed. Any other code changes no visibility, and
        // showOrderInfo still fills the texts.
        if (11 == orderData.getOrder().getOrderStatus()) {
            showProcessingState();
        } else if (1 == orderData.getOrder().getOrderStatus()) {
            showConfirmingState();
        } else if (2 == orderData.getOrder().getOrderStatus()) {
            showEarningState();
        } else if (31 == orderData.getOrder().getOrderStatus()) {
            showClaimingState();
        } else if (3 == orderData.getOrder().getOrderStatus()) {
            showClaimedState();
        } else if (8 == orderData.getOrder().getOrderStatus()) {
            showClaimFailedState();
        } else if (5 == orderData.getOrder().getOrderStatus()) {
            showClosedState();
        }
    }

    /**
     * Amounts go through NumberUtil.getDisplayNumberFraction2. The yield uses formatDouble2 with
     * "%" appended. Return and order times are epoch-millisecond values formatted as "yyyy-MM-dd
     * HH:mm" in the device's default time zone.
     */
    private void showOrderInfo() {
        loadProductIcon(orderData.getExtra().getOrderInfo().getIcon());
        productNameText.setText(orderData.getExtra().getOrderInfo().getName());
        YieldLabel.setYieldText(annualYieldTitle, 6);
        annualYieldText.setText(NumberUtil.formatDouble2(orderData.getExtra().getOrderInfo().getYearReturnRate()) + "%");
        alreadyEarnText.setText(NumberUtil.getDisplayNumberFraction2(orderData.getOrder().getAlreadyReturnAmount()));
        todayEarnText.setText(NumberUtil.getDisplayNumberFraction2(orderData.getExtra().getTodayReturnAmount()));
        holdAmountText.setText(NumberUtil.getDisplayNumberFraction2(orderData.getExtra().getHoldingAmount()));
        backAmountText.setText(NumberUtil.getDisplayNumberFraction2(orderData.getExtra().getReturnAmount()));
        // The bank name is written only when non-empty, so otherwise the earlier text stays. The
        // card tail is always written; for example, a card id of "1234" shows "(尾号1234)".
        if (StringUtil.isNotEmpty(orderData.getOrder().getBankName())) {
            bankTypeText.setText(orderData.getOrder().getBankName() + "卡");
        }
        bankNumText.setText("(尾号" + orderData.getOrder().getBankCardId() + ")");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date returnTime = new Date(orderData.getExtra().getReturnTime());
        backTimeText.setText(simpleDateFormat.format(returnTime));
        buyMoneyText.setText(NumberUtil.getDisplayNumberFraction2(orderData.getOrder().getOrderAmount()));
        orderIdText.setText(orderData.getOrder().getId());
        // The copy listener is attached only here, after a successful load. This is what keeps
        // orderData non-null in the copy branch of onClick.
        copyOrderIdButton.setOnClickListener(this);
        Date orderTime = new Date(orderData.getOrder().getOrderTime());
        orderTimeText.setText(simpleDateFormat.format(orderTime));
    }

    /**
     * An empty notice enables the button with the label 领取. Any notice disables it.
     * "order_detail_msg_1" shows noticeDesc, or a default label when noticeDesc is empty.
     * "order_detail_msg_2" and "order_detail_msg_3" keep the label 领取 and show noticeDesc below
     * the button. Any other non-empty notice leaves the disabled button with its previous label.
     */
    private void setupClaimButton() {
        // The hint is hidden first, so it stays visible only for the msg_2 and msg_3 notices, even
        // after a refresh.
        suggestionDownText.setVisibility(View.GONE);
        if (StringUtil.isEmpty(orderData.getExtra().getNotice())) {
            getButton.setEnabled(true);
            getButton.setText("领取");
        } else {
            getButton.setEnabled(false);
            if ("order_detail_msg_1".equals(orderData.getExtra().getNotice())) {
                if (StringUtil.isNotEmpty(orderData.getExtra().getNoticeDesc())) {
                    getButton.setText(orderData.getExtra().getNoticeDesc());
                } else {
                    getButton.setText("购买次日可领取");
                }
            } else if ("order_detail_msg_2".equals(orderData.getExtra().getNotice())
                    || "order_detail_msg_3".equals(orderData.getExtra().getNotice())) {
                suggestionDownText.setVisibility(View.VISIBLE);
                suggestionDownText.setText(orderData.getExtra().getNoticeDesc());
                getButton.setText("领取");
            }
        }
    }

    /**
     * The state methods set the visibility of the shared sections explicitly instead of relying on
     * layout defaults. After a refresh that changes the status, sections from the previous state
     * are hidden again. The processing state shows only the badge, amount and order time.
     */
    private void showProcessingState() {
        statesWrapper.setVisibility(View.VISIBLE);
        statesText.setText("处理中");
        earnContentLayout.setVisibility(View.GONE);
        redeemLayout.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        buyMoneyLayout.setVisibility(View.VISIBLE);
        orderTimeLayout.setVisibility(View.VISIBLE);
        policyDetailLayout.setVisibility(View.GONE);
        consultTelText.setVisibility(View.GONE);
        getLayout.setVisibility(View.GONE);
        suggestionDownText.setVisibility(View.GONE);
    }

    /**
     * The confirming state shows the claim area and wires the button. setupClaimButton then
     * decides whether it is enabled and what it says.
     */
    private void showConfirmingState() {
        statesWrapper.setVisibility(View.VISIBLE);
        statesText.setText("认购中");
        earnContentLayout.setVisibility(View.GONE);
        redeemLayout.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        buyMoneyLayout.setVisibility(View.VISIBLE);
        orderTimeLayout.setVisibility(View.VISIBLE);
        policyDetailLayout.setVisibility(View.VISIBLE);
        consultTelText.setVisibility(View.GONE);
        getLayout.setVisibility(View.VISIBLE);
        getButton.setOnClickListener(this);
        setupClaimButton();
    }

    /**
     * The earning state hides the status badge and shows earnings. The daily-profit link appears
     * only when displayAmount is non-zero, and only then gets a click listener.
     */
    private void showEarningState() {
        statesWrapper.setVisibility(View.GONE);
        earnContentLayout.setVisibility(View.VISIBLE);
        if (orderData.getExtra().getDisplayAmount() == 0) {
            this.profitEverydayText.setVisibility(View.GONE);
        } else {
            this.profitEverydayText.setVisibility(View.VISIBLE);
            this.profitEverydayText.setOnClickListener(this);
        }
        // The tips panel is collapsed on every load, whatever its state was before a refresh.
        this.profitTipsLayout.setVisibility(View.GONE);
        this.profitTipsIcon.setOnClickListener(this);
        this.imgProfitTipsClose.setOnClickListener(this);
        redeemLayout.setVisibility(View.GONE);
        centerLine.setVisibility(View.VISIBLE);
        buyMoneyLayout.setVisibility(View.VISIBLE);
        orderTimeLayout.setVisibility(View.VISIBLE);
        policyDetailLayout.setVisibility(View.VISIBLE);
        consultTelText.setVisibility(View.GONE);
        getLayout.setVisibility(View.VISIBLE);
        getButton.setOnClickListener(this);
        setupClaimButton();
    }

    /**
     * The claiming state shows the redeem block with the return-time tip and hides the purchase
     * amount and order time.
     */
    private void showClaimingState() {
        statesWrapper.setVisibility(View.VISIBLE);
        statesText.setText("领取中");
        earnContentLayout.setVisibility(View.GONE);
        redeemLayout.setVisibility(View.VISIBLE);
        backTimeTips.setVisibility(View.VISIBLE);
        centerLine.setVisibility(View.VISIBLE);
        buyMoneyLayout.setVisibility(View.GONE);
        orderTimeLayout.setVisibility(View.GONE);
        policyDetailLayout.setVisibility(View.VISIBLE);
        consultTelText.setVisibility(View.GONE);
        getLayout.setVisibility(View.GONE);
        suggestionDownText.setVisibility(View.GONE);
    }

    /**
     * The claimed state is the same as claiming, except the return-time tip is hidden.
     */
    private void showClaimedState() {
        statesWrapper.setVisibility(View.VISIBLE);
        statesText.setText("已领取");
        earnContentLayout.setVisibility(View.GONE);
        redeemLayout.setVisibility(View.VISIBLE);
        backTimeTips.setVisibility(View.GONE);
        centerLine.setVisibility(View.VISIBLE);
        buyMoneyLayout.setVisibility(View.GONE);
        orderTimeLayout.setVisibility(View.GONE);
        policyDetailLayout.setVisibility(View.VISIBLE);
        consultTelText.setVisibility(View.GONE);
        getLayout.setVisibility(View.GONE);
        suggestionDownText.setVisibility(View.GONE);
    }

    /**
     * The claim-failed state matches claimed, except the consultation phone text is shown.
     */
    private void showClaimFailedState() {
        statesWrapper.setVisibility(View.VISIBLE);
        statesText.setText("领取失败");
        earnContentLayout.setVisibility(View.GONE);
        redeemLayout.setVisibility(View.VISIBLE);
        backTimeTips.setVisibility(View.GONE);
        centerLine.setVisibility(View.VISIBLE);
        buyMoneyLayout.setVisibility(View.GONE);
        orderTimeLayout.setVisibility(View.GONE);
        policyDetailLayout.setVisibility(View.VISIBLE);
        consultTelText.setVisibility(View.VISIBLE);
        getLayout.setVisibility(View.GONE);
        suggestionDownText.setVisibility(View.GONE);
    }

    /**
     * The closed state shows no status badge, only the purchase amount and the order time.
     */
    private void showClosedState() {
        statesWrapper.setVisibility(View.GONE);
        earnContentLayout.setVisibility(View.GONE);
        redeemLayout.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        buyMoneyLayout.setVisibility(View.VISIBLE);
        orderTimeLayout.setVisibility(View.VISIBLE);
        policyDetailLayout.setVisibility(View.GONE);
        consultTelText.setVisibility(View.GONE);
        getLayout.setVisibility(View.GONE);
        suggestionDownText.setVisibility(View.GONE);
    }

    /**
     * A null or empty URL leaves the icon unchanged. Otherwise Picasso loads the image
     * asynchronously into the view.
     */
    private void loadProductIcon(String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).into(productIcon);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields.
        if (v == this.getButton) {
            // The claim screen receives the redeem tips, card, amount and ids. The orderId comes
            // from the field, while productId comes from the loaded order.
            Intent intent = new Intent(this, OutApplyGuohuaFlexActivity.class);
            intent.putExtra("tips", orderData.getExtra().getRedeemTips());
            intent.putExtra("productName", this.productName);
            intent.putExtra("cardName", orderData.getOrder().getBankName());
            intent.putExtra("cardNo", orderData.getOrder().getBankCardId());
            intent.putExtra("canGetMoney", orderData.getExtra().getReturnAmount());
            // "isInHesitate" is added only when diffHesitantPeriod is greater than zero, and
            // "isFirst" only when redeemTips is empty. Otherwise neither key is present, so the
            // receiver's defaults apply.
            if (orderData.getExtra().getDiffHesitantPeriod() > 0) {
                intent.putExtra("isInHesitate", true);
            }
            if (StringUtil.isEmpty(orderData.getExtra().getRedeemTips())) {
                intent.putExtra("isFirst", true);
            }
            intent.putExtra("orderId", this.orderId);
            intent.putExtra("policyNo", orderData.getExtra().getPolicyNo());
            intent.putExtra("productId", orderData.getOrder().getProductId());
            startActivity(intent);
        } else if (v == this.productMsgLayout) {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("productId", this.productId);
            startActivity(intent);
        } else if (v == this.policyDetailLayout) {
            // Type 4 is always sent. The order fields are added only once data is loaded.
            Intent intent = new Intent(this, PolicyDetailActivity.class);
            intent.putExtra("type", 4);
            if (orderData != null) {
                intent.putExtra("merchantOrderId", orderData.getExtra().getPolicyNo());
                intent.putExtra("orderStatus", this.orderStatus);
                // "effectiveNextday" is sent only for status 2 when isIsBuyStartTime is true. For
                // example, status 3 never sends it.
                if (this.orderStatus == 2 && orderData.getExtra().isIsBuyStartTime()) {
                    intent.putExtra("effectiveNextday", true);
                }
                intent.putExtra("personDetail", orderData.getExtra().getPersonDetail());
                intent.putExtra("confirmFile", orderData.getOrder().getConfirmFile());
            }
            startActivity(intent);
        } else if (v == this.profitTipsIcon) {
            // isShown also requires every ancestor to be visible, so a panel inside a hidden
            // parent counts as hidden and is set to VISIBLE.
            if (this.profitTipsLayout.isShown()) {
                this.profitTipsLayout.setVisibility(View.GONE);
            } else {
                this.profitTipsLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == this.imgProfitTipsClose) {
            this.profitTipsLayout.setVisibility(View.GONE);
        } else if (v == this.profitEverydayText) {
            Intent intent = new Intent(this, DailyIncomeActivity.class);
            intent.putExtra("orderId", orderId);
            // The same 6 is passed to YieldLabel.setYieldText in showOrderInfo.
            intent.putExtra("product_type", 6);
            startActivity(intent);
        } else if (v == this.titleBar.getLeftImageView()) {
            this.onBackPressed();
        } else if (v == this.copyOrderIdButton) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // orderData is not null here because the copy listener is only attached in showOrderInfo
            // after a successful load.
            cmb.setText(orderData.getOrder().getId());
            showAlertMessage("订单号复制成功");
        }
        // The base class also gets every click after the branches here have run.
        super.onClick(v);
    }

    /**
     * Receives E_EventBusType events and takes no action on them.
     */
    @Subscribe
    public void onEventMainThread(E_EventBusType eventBusType) {
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // When opened with "isFromMineFinance" set to true, back just closes this screen.
        // Otherwise openUserPage runs instead.
        if (fromMineFinance) {
            finish();
        } else {
            openUserPage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order is loaded only after a successful login for request 4097. A cancelled login,
        // or any other result, finishes this activity.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            showLoading();
            loadOrderDetail(orderId);
        } else {
            finish();
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        loadOrderDetail(orderId);
    }

    @Override
    protected void onDestroy() {
        // Both unregister calls match the registrations in initData and run before
        // super.onDestroy.
        unregisterNetworkReceiver();
        unregisterEventBus();
        super.onDestroy();
    }

}
