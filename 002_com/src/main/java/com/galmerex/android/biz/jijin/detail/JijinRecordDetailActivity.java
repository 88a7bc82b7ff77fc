/*
 * Shows the details of one fund buy or sell record. The login gate in initData either loads at
 * once or waits for the login screen's result in onActivityResult. injectViews then takes the
 * order id and record type from intent extras, or from the data URI's query. initLayout hides the
 * content and requests the purchase or redeem detail. The callback stores the data; setupLayout or
 * showRedeemDetail then copy the order status into the shared status field and pick one layout
 * method. That method sets row visibility, fills the rows and, for non-failed states, calls
 * setupContentView to draw the step timeline from recordType and status.
 */
package com.galmerex.android.biz.jijin.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundPurchaseData;
import com.galmerex.android.service.model.CFFundRedeemData;
import com.galmerex.android.service.response.CFFundPurchaseInfoResponse;
import com.galmerex.android.service.response.CFFundRedeemInfoResponse;

import unnamed.DateFormatUtil;

/**
 * Every view field below is bound from ac_jijin_record_detail by Butter Knife. The bindings are
 * usable only after the base class has inflated that layout and bound them, which initData and the
 * later methods rely on.
 */
public class JijinRecordDetailActivity extends BaseActivity {

    /**
     * Title and caption of the first of three timeline steps; setupContentView sets their text and
     * recolours the titles for each status.
     */
    @Bind(R.id.title_1)
    TextView title_1;

    @Bind(R.id.text_1)
    TextView text_1;

    @Bind(R.id.title_2)
    TextView title_2;

    @Bind(R.id.text_2)
    TextView text_2;

    @Bind(R.id.title_3)
    TextView title_3;

    @Bind(R.id.text_3)
    TextView text_3;

    /**
     * Heading of the page: the fund name prefixed with the buy or sell word, left as the layout's
     * text when the response carries no fund.
     */
    @Bind(R.id.fund_name_code)
    TextView fund_name_code;

    /**
     * Step markers of the timeline: dot_green is used for passed steps, dot_grey for steps not
     * reached, and icon_green_right for the step the order is currently at.
     */
    @Bind(R.id.img_process_one)
    ImageView img_process_one;

    @Bind(R.id.img_process_two)
    ImageView img_process_two;

    @Bind(R.id.img_process_three)
    ImageView img_process_three;

    /**
     * Connectors between the markers, green once the step after them is reached and b6_cccccc grey
     * otherwise.
     */
    @Bind(R.id.line_process_one)
    View line_process_one;

    @Bind(R.id.line_process_two)
    View line_process_two;

    /**
     * Set only from a successful purchase response with non-null data. The purchase layout methods
     * call getDetail() on it without their own check and rely on setupLayout having tested it.
     */
    private CFFundPurchaseData purchaseData; // 买入详情
    /**
     * Set only from a successful redeem response with non-null data; the sell layout methods rely
     * on showRedeemDetail's null checks in the same way.
     */
    private CFFundRedeemData redeemData; // 卖出详情

    // 进行中
    @Bind(R.id.success_sequence)
    LinearLayout success_sequence;
    // 失败
    @Bind(R.id.fail_sequence)
    LinearLayout fail_sequence;
    // 账户金额
    @Bind(R.id.account_amount)
    TextView accountAmount;
    // 退回银行卡
    @Bind(R.id.return_money)
    TextView returnMoney;
    // 银行卡-退回金额
    @Bind(R.id.return_amount)
    TextView returnAmount;
    // 买入类型
    @Bind(R.id.buy_type)
    TextView buyType;
    // 退款金额
    @Bind(R.id.refund_amount)
    TextView refundAmount;
    // 账户金额退款提示
    @Bind(R.id.return_bank_tips)
    TextView return_bank_tips;

    /**
     * Reason line in the failure sequence, set by each of the three failure layouts.
     */
    @Bind(R.id.fail_reason)
    TextView fail_reason;
    // 卖出份额
    @Bind(R.id.sale_share)
    TextView saleShare;
    // 确认份额
    @Bind(R.id.confirm_share)
    TextView confirmShare;
    // 净值
    @Bind(R.id.net_asset_value)
    TextView netAssetValue;
    // 买入金额
    @Bind(R.id.buy_amount)
    TextView buyAmount;
    // 认购手续费
    @Bind(R.id.apply_fee)
    TextView applyFee;
    // 认购手续费标题
    @Bind(R.id.apply_fee_title)
    TextView applyFeeTitle;
    // 订单号
    @Bind(R.id.order_num)
    TextView orderNum;
    // 订单时间
    @Bind(R.id.order_time)
    TextView orderTime;

    // 卖出手续费
    @Bind(R.id.sale_fee)
    TextView saleFee;
    // 卖出时间
    @Bind(R.id.sale_time)
    TextView saleTime;
    /**
     * Each of the five layout methods sets the visibility of all twelve of these detail rows, so
     * what shows never depends on an earlier layout.
     */
    @Bind(R.id.rel_sale_fee)
    RelativeLayout relSaleFee;
    @Bind(R.id.rel_sale_share)
    RelativeLayout relSaleShare;
    @Bind(R.id.rel_apply_fee)
    RelativeLayout relApplyFee;
    @Bind(R.id.rel_confirm_share)
    RelativeLayout relConfirmShare;
    @Bind(R.id.rel_net_asset_value)
    RelativeLayout relNetAssetValue;
    @Bind(R.id.rel_buy_amount)
    RelativeLayout relBuyAmount;
    @Bind(R.id.rel_buy_type)
    RelativeLayout relBuyType;
    @Bind(R.id.rel_order_num)
    RelativeLayout relOrderNum;
    @Bind(R.id.rel_order_time)
    RelativeLayout relOrderTime;
    @Bind(R.id.rel_account_amount)
    RelativeLayout relAccountAmount;
    @Bind(R.id.rel_return_amount)
    RelativeLayout relReturnAmount;

    @Bind(R.id.rel_sale_time)
    RelativeLayout relSaleTime;

    /**
     * Middle step of the timeline, hidden by the sell branches of setupContentView because a sell
     * shows only steps one and three.
     */
    @Bind(R.id.rel_process_content_two)
    RelativeLayout rel_process_content_two;

    /**
     * Marker columns whose minimum height is matched to the content blocks lin_content_one and
     * lin_content_two by the global layout listener in setupContentView.
     */
    @Bind(R.id.lin_process_one)
    LinearLayout lin_process_one;
    @Bind(R.id.lin_process_two)
    LinearLayout lin_process_two;
    @Bind(R.id.lin_content_one)
    LinearLayout lin_content_one;
    @Bind(R.id.lin_content_two)
    LinearLayout lin_content_two;

    /**
     * Hidden while loading and for statuses no layout handles, so a half-filled page is never
     * shown.
     */
    @Bind(R.id.record_detail_root)
    LinearLayout record_detail_root;

    /**
     * Taken from the "orderId" extra or, when that is empty, from the URI query parameter of the
     * same name.
     */
    private String orderId;
    /**
     * Defaults to 1 when the "type" extra is absent; values other than 1 and 2 match no branch in
     * initLayout or setupContentView.
     */
    private int recordType;//1 买入 2 卖出
    /**
     * Written by setupLayout or showRedeemDetail and read by setupContentView, showBuyDetail and
     * showSaleDetail, so it must be set before any of those run.
     */
    private int status;//交易状态
    /**
     * Shown only by the refund layout and hidden by the buy and sell failure layouts; the success
     * layouts leave them as they are.
     */
    @Bind(R.id.lin_refund_amount)
    LinearLayout linRefundAmount;
    @Bind(R.id.lin_return_money)
    LinearLayout linReturnMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_jijin_record_detail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("交易详情");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without an active session nothing is read or requested here; the login screen is started
        // with request code 4097 and onActivityResult resumes with injectViews on success.
        if (!UserSessionManager.getInstance().isSessionActive()) {
            LoginActivity.startForResult(this, 4097);
        } else {
            injectViews();
        }
    }

    /**
     * Resolves orderId and recordType, then starts the load through initLayout. Extras win, and
     * the data URI is consulted only when the extra order id is empty. For example, a URI with
     * query orderId=A1&type=2 and no extras gives orderId "A1" and recordType 2.
     */
    private void injectViews() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // The default of 1 means a launch without a "type" extra is treated as a buy record.
        recordType = intent.getIntExtra("type", 1);

        if (StringUtil.isEmpty(orderId)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                orderId = uri.getQueryParameter("orderId");
                String type = uri.getQueryParameter("type");
                // Both query parameters must be non-empty before type is parsed, so parseInt is
                // only given a non-empty string.
                if (StringUtil.isEmpty(orderId) || StringUtil.isEmpty(type)) {
                    finish();
                } else {
                    recordType = Integer.parseInt(type);
                }
            } else {
                finish();
            }
        }
        initLayout();
    }
    /**
     * Shows the loading indicator and hides the content until a response arrives. It is also the
     * retry action of showError, so each retry hides the content again and repeats the same
     * request with the same orderId and recordType.
     */
    private void initLayout() {
        showLoading();
        record_detail_root.setVisibility(View.INVISIBLE);
        // 买入记录
        if (recordType == 1) {
            CFProductService.getInstance().fundPurchaseDetail(orderId,
                    new CFBaseService.CFServiceListener() {
                        @Override
                        public void onRequestComplete(CFBaseResponse response) {
                            // The cast relies on fundPurchaseDetail handing its listener a
                            // CFFundPurchaseInfoResponse.
                            CFFundPurchaseInfoResponse purchaseResponse = (CFFundPurchaseInfoResponse) response;
                            dismissLoading();
                            if (purchaseResponse.isSuccess()) {
                                purchaseData = purchaseResponse.getData();
                                // A successful response without data dismisses loading but leaves
                                // the content hidden and shows no error view.
                                if (purchaseData != null) {
                                    record_detail_root.setVisibility(View.VISIBLE);
                                    // Clears an error view left by an earlier failed attempt
                                    // before the detail is drawn.
                                    hideEmptyState();
                                    setupLayout();
                                }
                            } else {
                                // The server's return description becomes the error text, with a
                                // retry action.
                                showError(purchaseResponse.getRetdesc());
                            }
                        }
                    });
        } else if (recordType == 2) {// 卖出记录
            CFProductService.getInstance().fundRedeemDetail(orderId,
                    new CFBaseService.CFServiceListener() {
                        @Override
                        public void onRequestComplete(CFBaseResponse response) {
                            dismissLoading();
                            // The cast relies on fundRedeemDetail handing its listener a
                            // CFFundRedeemInfoResponse.
                            CFFundRedeemInfoResponse redeemResponse = (CFFundRedeemInfoResponse) response;
                            if (redeemResponse.isSuccess()) {
                                redeemData = redeemResponse.getData();
                                if (redeemData != null) {
                                    record_detail_root.setVisibility(View.VISIBLE);
                                    hideEmptyState();
                                    showRedeemDetail();
                                }
                            } else {
                                showError(redeemResponse.getRetdesc());
                            }
                        }
                    });
        }
    }

    private void showError(String des) {
        // The error view uses the network image; its action re-enters initLayout rather than
        // injectViews, so the order id is not resolved again.
        updateEmptyView(des, R.drawable.blank_net);
        showEmptyStateWithAction(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载
                initLayout();
            }
        });
    }

    /**
     * 买入
     */
    private void setupLayout() {
        // Chooses the sequence and the layout for a buy order. Statuses 11, 1, 2 and 6 show the
        // success sequence; every other status shows the fail sequence. Status 3 goes to the
        // refund layout, 5 to the failed layout, and any other status hides the content. For
        // example, status 6 shows the success sequence and calls showBuyDetail, which draws the
        // partial-confirmation branch of setupContentView.
        if (purchaseData != null) {
            if (purchaseData.getFund() != null) {
                // 买入XXX
                fund_name_code.setText("买入" + purchaseData.getFund().getFundName());
            }
            if (purchaseData.getDetail() != null) {
                status = purchaseData.getDetail().getStatus();
                if (status == 11
                        || status == 1
                        || status == 2
                        || status == 6) {
                    success_sequence.setVisibility(View.VISIBLE);
                    fail_sequence.setVisibility(View.GONE);
                } else {
                    success_sequence.setVisibility(View.GONE);
                    fail_sequence.setVisibility(View.VISIBLE);
                }

                if (status == 1
                        || status == 2
                        || status == 6) {
                    showBuyDetail();
                } else if (status == 11) {
                    // Status 11 gets its own layout because its order has no fee, share or net
                    // value yet.
                    showPurchasePendingLayout();
                } else if (status == 3) {
                    showPurchaseRefundLayout();
                } else if ((status == 5)) {
                    showPurchaseFailedLayout();
                } else {
                    // An unhandled status re-hides the content that the callback made visible just
                    // before.
                    record_detail_root.setVisibility(View.INVISIBLE);
                }
            } else {
                // Without a detail object there is no status to branch on, so the content stays
                // hidden.
                record_detail_root.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 卖出
     */
    private void showRedeemDetail() {
        // Same scheme as setupLayout for a sell order. Only statuses 1, 2 and 6 count as in
        // progress or done, and status 3 goes to the sell failure layout. Status 11 has no sell
        // branch, so it falls to the fail sequence with the content hidden.
        if (redeemData != null) {
            if (redeemData.getFund() != null) {
                // 卖出xxx
                fund_name_code.setText("卖出" + redeemData.getFund().getFundName());
            }
            if (redeemData.getDetail() != null) {
                status = redeemData.getDetail().getStatus();
                if (status == 1
                        || status == 2
                        || status == 6) {
                    success_sequence.setVisibility(View.VISIBLE);
                    fail_sequence.setVisibility(View.GONE);
                } else {
                    success_sequence.setVisibility(View.GONE);
                    fail_sequence.setVisibility(View.VISIBLE);
                }

                if (status == 1
                        || status == 2
                        || status == 6) {
                    showSaleDetail();
                } else if (status == 3) {
                    showRedeemFailedLayout();
                } else {
                    record_detail_root.setVisibility(View.INVISIBLE);
                }
            } else {
                record_detail_root.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Draws the timeline for the current recordType and status and reads detail values without
     * null checks, so it must only be called after the data and its detail were checked. A buy
     * uses all three steps: paid or pending, share confirmation, first profit. A sell hides the
     * middle step and uses acceptance and amount confirmation. A status with no branch here leaves
     * the layout's default markers and texts.
     */
    private void setupContentView() {
        if (recordType == 1) {//买入详情
            // Pending payment: step one is passed, the pending check is the current step two, and
            // purchase success is still grey.
            if (status == 11) {//处理中
                img_process_one.setImageResource(R.drawable.dot_green);
                line_process_one.setBackgroundResource(R.color.a5_green);
                img_process_two.setImageResource(R.drawable.icon_green_right);
                line_process_two.setBackgroundResource(R.color.b6_cccccc);
                img_process_three.setImageResource(R.drawable.dot_grey);
                title_1.setTextColor(this.getResources().getColor(R.color.a5_green));
                title_2.setTextColor(this.getResources().getColor(R.color.a5_green));
                // Money figures go through formatDouble2Dot, while the order time uses a
                // minute-precision pattern.
                title_1.setText("购买" + NumberUtil.formatDouble2Dot(purchaseData.getDetail().getOrderAmount()) + "元");
                text_1.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", purchaseData.getDetail().getOrderTime()));
                title_2.setText("处理中");
                text_2.setText("暂未得到银行扣款通知，请稍后查询支付结果");
                title_3.setText("购买成功");
                text_3.setText("");
            } else if (status == 1) {//支付成功
                // Paid but not confirmed: step one is current, and the next two steps show the
                // deadline dates from the order detail.
                img_process_one.setImageResource(R.drawable.icon_green_right);
                line_process_one.setBackgroundResource(R.color.b6_cccccc);
                img_process_two.setImageResource(R.drawable.dot_grey);
                line_process_two.setBackgroundResource(R.color.b6_cccccc);
                img_process_three.setImageResource(R.drawable.dot_grey);
                title_1.setTextColor(this.getResources().getColor(R.color.a5_green));
                title_1.setText("成功支付" + NumberUtil.formatDouble2Dot(purchaseData.getDetail().getOrderAmount()) + "元");
                text_1.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", purchaseData.getDetail().getPaySuccessTime()));
                title_2.setText("确认份额");
                // The "yyyy-MM-dd E" pattern adds the weekday, and " 24:00前" turns the date into
                // an end-of-day deadline.
                text_2.setText(DateFormatUtil.formatMillis("yyyy-MM-dd E", purchaseData.getDetail().getConfirmTime()) + " 24:00前");
                title_3.setText("查看首笔盈亏");
                text_3.setText(DateFormatUtil.formatMillis("yyyy-MM-dd E", purchaseData.getDetail().getProfitTime()) + " 24:00前");
            } else if (status == 2) {//已确认
                // Confirmed: every connector is green and the third step is current, since the
                // first profit only appears after the day's net value is published.
                img_process_one.setImageResource(R.drawable.dot_green);
                line_process_one.setBackgroundResource(R.color.a5_green);
                img_process_two.setImageResource(R.drawable.dot_green);
                line_process_two.setBackgroundResource(R.color.a5_green);
                img_process_three.setImageResource(R.drawable.icon_green_right);
                title_1.setTextColor(this.getResources().getColor(R.color.a5_green));
                title_2.setTextColor(this.getResources().getColor(R.color.a5_green));
                title_3.setTextColor(this.getResources().getColor(R.color.a5_green));
                title_1.setText("成功支付" + NumberUtil.formatDouble2Dot(purchaseData.getDetail().getOrderAmount()) + "元");
                text_1.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", purchaseData.getDetail().getPaySuccessTime()));
                title_2.setText("确认份额");
                text_2.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", purchaseData.getDetail().getConfirmTime()));
                title_3.setText("查看首笔盈亏");
                text_3.setText("当日单位净值更新后查看");
            } else if (status == 6) {//部分确认
                img_process_one.setImageResource(R.drawable.dot_green);
                line_process_one.setBackgroundResource(R.color.a5_green);
                img_process_two.setImageResource(R.drawable.dot_green);
                line_process_two.setBackgroundResource(R.color.a5_green);
                img_process_three.setImageResource(R.drawable.icon_green_right);
                title_1.setTextColor(this.getResources().getColor(R.color.a5_green));
                title_2.setTextColor(this.getResources().getColor(R.color.a5_green));
                title_3.setTextColor(this.getResources().getColor(R.color.a5_green));
                title_1.setText("成功支付" + NumberUtil.formatDouble2Dot(purchaseData.getDetail().getOrderAmount()) + "元");
                text_1.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", purchaseData.getDetail().getPaySuccessTime()));
                // A partial confirmation shows two amounts in one title: the confirmed amount and
                // the refunded excess over the purchase limit.
                title_2.setText(NumberUtil.formatDouble2Dot(purchaseData.getDetail().getConfirmAmount()) + "元购买成功，已确认份额\n超出购买上限退款" + NumberUtil.formatDouble2Dot(purchaseData.getDetail().getRedmAmount()) + "元，2个工作日内到账");
                text_2.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", purchaseData.getDetail().getConfirmTime()));
                title_3.setText("查看首笔盈亏");
                text_3.setText("当日单位净值更新后查看");
            }
        } else if (recordType == 2) {//卖出详情
            // Sell pending confirmation: the first step is current, and the third title is red
            // while its amount waits for the confirmation deadline.
            if (status == 1) {//卖出确认中
                rel_process_content_two.setVisibility(View.GONE);
                img_process_one.setImageResource(R.drawable.icon_green_right);
                line_process_one.setBackgroundResource(R.color.b6_cccccc);
                img_process_three.setImageResource(R.drawable.dot_grey);
                title_1.setTextColor(this.getResources().getColor(R.color.a5_green));
                title_3.setTextColor(this.getResources().getColor(R.color.a4_red));
                title_1.setText("申请已受理" + NumberUtil.formatDouble2Dot(redeemData.getDetail().getRedeemShare()) + "份");
                text_1.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", redeemData.getDetail().getRedeemTime()));
                title_3.setText("卖出金额待确认");
                text_3.setText(DateFormatUtil.formatMillis("yyyy-MM-dd E", redeemData.getDetail().getConfirmTime()) + " 24:00前");
            } else if (status == 2) {//卖出成功
                // Sell confirmed: both visible steps are green, and step three shows the
                // confirmation time instead of a deadline.
                rel_process_content_two.setVisibility(View.GONE);
                img_process_one.setImageResource(R.drawable.dot_green);
                line_process_one.setBackgroundResource(R.color.a5_green);
                img_process_three.setImageResource(R.drawable.icon_green_right);
                title_1.setTextColor(this.getResources().getColor(R.color.a5_green));
                title_3.setTextColor(this.getResources().getColor(R.color.a5_green));
                title_1.setText("申请已受理" + NumberUtil.formatDouble2Dot(redeemData.getDetail().getRedeemShare()) + "份");
                text_1.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", redeemData.getDetail().getRedeemTime()));
                title_3.setText("卖出金额已确认");
                text_3.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", redeemData.getDetail().getConfirmTime()));
            } else if (status == 6) {//卖出部分确认
                rel_process_content_two.setVisibility(View.GONE);
                img_process_one.setImageResource(R.drawable.dot_green);
                line_process_one.setBackgroundResource(R.color.a5_green);
                img_process_three.setImageResource(R.drawable.icon_green_right);
                title_1.setTextColor(this.getResources().getColor(R.color.a5_green));
                title_3.setTextColor(this.getResources().getColor(R.color.a5_green));
                title_1.setText("申请已受理" + NumberUtil.formatDouble2Dot(redeemData.getDetail().getRedeemShare()) + "份");
                text_1.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", redeemData.getDetail().getRedeemTime()));
                // The remaining share count is redeemShare minus confirmShare. For example, 1000
                // shares redeemed with 600 confirmed gives 400 before formatting.
                title_3.setText("卖出金额已部分确认（" + NumberUtil.formatDouble2Dot(redeemData.getDetail().getConfirmShare()) + "份） 剩余" + NumberUtil.formatDouble2Dot(redeemData.getDetail().getRedeemShare() - redeemData.getDetail().getConfirmShare()) + "份请重新卖出");
                text_3.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", redeemData.getDetail().getConfirmTime()));
            }
        }
        // 进度区最小高度与对应内容高度一致 (set only when it changes: each set asks for another layout)
        success_sequence.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs after every layout pass of the tree; one listener is added on each call of
            // setupContentView.
            @Override
            public void onGlobalLayout() {
                // Each marker column's minimum height is set to the height of the text block
                // beside it, so both have the same height when the text wraps.
                if (lin_process_one.getMinimumHeight() != lin_content_one.getHeight()) lin_process_one.setMinimumHeight(lin_content_one.getHeight());
                if (lin_process_two.getMinimumHeight() != lin_content_two.getHeight()) lin_process_two.setMinimumHeight(lin_content_two.getHeight());
            }
        });
    }

    /**
     * 买入详情
     */
    private void showBuyDetail() {
        // Buy rows for statuses 1, 2 and 6: amount, fee, confirmed share, net value, payment card,
        // order number and order time. setupContentView runs first, and the rows are filled after
        // it from the same purchase detail.
        relBuyAmount.setVisibility(View.VISIBLE);
        relSaleFee.setVisibility(View.GONE);
        relSaleShare.setVisibility(View.GONE);
        relApplyFee.setVisibility(View.VISIBLE);
        relConfirmShare.setVisibility(View.VISIBLE);
        relNetAssetValue.setVisibility(View.VISIBLE);
        relAccountAmount.setVisibility(View.GONE);
        relReturnAmount.setVisibility(View.GONE);
        relBuyType.setVisibility(View.VISIBLE);
        relOrderNum.setVisibility(View.VISIBLE);
        relOrderTime.setVisibility(View.VISIBLE);
        relSaleTime.setVisibility(View.GONE);
        setupContentView();
        buyAmount.setText(NumberUtil.formatDouble2Dot(purchaseData.getDetail().getOrderAmount()));

        // Trade type 1 labels the fee 申购; every other value labels it 认购.
        if (purchaseData.getDetail().getTradeType() == 1) {
            applyFeeTitle.setText("申购手续费");
        } else {
            applyFeeTitle.setText("认购手续费");
        }

        // At status 1 the fee, share and net value are not known yet, so all three rows show the
        // same "预计<confirm date>可见" text, with the date formatted without time.
        if (status == 1) {
            String showTime = "预计"
                    + DateFormatUtil.formatMillis("yyyy-MM-dd",
                    purchaseData.getDetail().getConfirmTime()) + "可见";
            applyFee.setText(showTime);
            confirmShare.setText(showTime);
            netAssetValue.setText(showTime);
        } else {
            // Once confirmed, the fee is shown with two decimals, while the net value below uses
            // formatDouble4.
            applyFee.setText(NumberUtil.formatDouble2Dot(purchaseData.getDetail().getFee()));
            //确认份额
            confirmShare.setText(NumberUtil.formatDouble2Dot(purchaseData.getDetail().getConfirmShare()) + "份");
            if (purchaseData.getFund() != null) {
                //净值
                netAssetValue.setText(NumberUtil.formatDouble4(purchaseData.getFund().getNav()));
            }
        }
        // Without a bank card the payment row keeps the layout's default text.
        if (purchaseData.getBankCard() != null) {
            buyType.setText(purchaseData.getBankCard().getBankName() + " (尾号" + purchaseData.getBankCard().getBankCardNo() + ")");
        }
        orderNum.setText(purchaseData.getDetail().getOrderId());
        orderTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", purchaseData.getDetail()
                .getOrderTime()));
    }

    /**
     * 卖出详情
     */
    private void showSaleDetail() {
        // Sell rows for statuses 1, 2 and 6: fee, confirmed share, net value, account amount and
        // the card the money returns to. The buy-only rows and the order number and time rows are
        // hidden.
        relBuyAmount.setVisibility(View.GONE);
        relSaleFee.setVisibility(View.VISIBLE);
        relSaleShare.setVisibility(View.GONE);
        relApplyFee.setVisibility(View.GONE);
        relConfirmShare.setVisibility(View.VISIBLE);
        relNetAssetValue.setVisibility(View.VISIBLE);
        relAccountAmount.setVisibility(View.VISIBLE);
        relReturnAmount.setVisibility(View.VISIBLE);
        relBuyType.setVisibility(View.GONE);
        relOrderNum.setVisibility(View.GONE);
        relOrderTime.setVisibility(View.GONE);
        relSaleTime.setVisibility(View.GONE);
        setupContentView();

        // The tip line appears only when the response carries a non-empty tip and is hidden
        // otherwise, so a tip from earlier data never lingers.
        if (StringUtil.isNotEmpty(redeemData.getTips())) {
            return_bank_tips.setVisibility(View.VISIBLE);
            return_bank_tips.setText(redeemData.getTips());
        } else {
            return_bank_tips.setVisibility(View.GONE);
        }

        // At status 1 four rows show the expected confirmation date, and the account amount is
        // drawn in b1_333. Once the amount is known it is shown in a4_red.
        if (status == 1) {
            String showTime = "预计" + DateFormatUtil.formatMillis("yyyy-MM-dd", redeemData.getDetail().getConfirmTime()) + "可见";
            saleFee.setText(showTime);
            confirmShare.setText(showTime);
            netAssetValue.setText(showTime);
            accountAmount.setText(showTime);
            accountAmount.setTextColor(getResources().getColor(R.color.b1_333));
        } else {
            saleFee.setText(NumberUtil.formatDouble2Dot(redeemData.getDetail().getFee()));
            //确认份额
            confirmShare.setText(NumberUtil.formatDouble2Dot(redeemData.getDetail().getConfirmShare()) + "份");
            if (redeemData.getFund() != null) {
                //净值
                netAssetValue.setText(NumberUtil.formatDouble4(redeemData.getFund().getNav()));
            }
            //账户金额
            accountAmount.setText(NumberUtil.formatDouble2Dot(redeemData.getDetail().getRedeemAmount()));
            accountAmount.setTextColor(getResources().getColor(R.color.a4_red));
        }

        // Without a bank card the return row keeps the layout's default text.
        if (redeemData.getBankCard() != null) {
            returnAmount.setText(redeemData.getBankCard().getBankName() + "(尾号" + redeemData.getBankCard().getBankCardNo() + ")");
        }
    }

    // 买入待付款
    private void showPurchasePendingLayout() {
        // Pending buy: only the amount, card, order number and order time rows are shown, because
        // no fee, share or net value exists before payment. setupContentView draws the status 11
        // timeline.
        relBuyAmount.setVisibility(View.VISIBLE);
        relSaleFee.setVisibility(View.GONE);
        relSaleShare.setVisibility(View.GONE);
        relApplyFee.setVisibility(View.GONE);
        relConfirmShare.setVisibility(View.GONE);
        relNetAssetValue.setVisibility(View.GONE);
        relAccountAmount.setVisibility(View.GONE);
        relReturnAmount.setVisibility(View.GONE);
        relBuyType.setVisibility(View.VISIBLE);
        relOrderNum.setVisibility(View.VISIBLE);
        relOrderTime.setVisibility(View.VISIBLE);
        relSaleTime.setVisibility(View.GONE);
        setupContentView();
        buyAmount.setText(NumberUtil.formatDouble2Dot(purchaseData.getDetail().getOrderAmount()));
        if (purchaseData.getBankCard() != null) {
            buyType.setText(purchaseData.getBankCard().getBankName() + " (尾号" + purchaseData.getBankCard().getBankCardNo() + ")");
        }
        orderNum.setText(purchaseData.getDetail().getOrderId());
        orderTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", purchaseData.getDetail()
                .getOrderTime()));
    }

    // 买入退款中
    private void showPurchaseRefundLayout() {
        // Refund after a failed buy: the fail sequence is showing, so setupContentView is not
        // called. The refund and return rows are shown instead. The refund amount is the full
        // order amount, and the same bank card fills both the return row and the payment row.
        linRefundAmount.setVisibility(View.VISIBLE);
        linReturnMoney.setVisibility(View.VISIBLE);
        relBuyAmount.setVisibility(View.VISIBLE);
        relSaleFee.setVisibility(View.GONE);
        relSaleShare.setVisibility(View.GONE);
        relApplyFee.setVisibility(View.GONE);
        relConfirmShare.setVisibility(View.GONE);
        relNetAssetValue.setVisibility(View.GONE);
        relAccountAmount.setVisibility(View.GONE);
        relReturnAmount.setVisibility(View.GONE);
        relBuyType.setVisibility(View.VISIBLE);
        relOrderNum.setVisibility(View.VISIBLE);
        relOrderTime.setVisibility(View.VISIBLE);
        relSaleTime.setVisibility(View.GONE);

        // The tip line follows the purchase response's tip, the same rule showSaleDetail applies
        // to the redeem response.
        if (StringUtil.isNotEmpty(purchaseData.getTips())) {
            return_bank_tips.setVisibility(View.VISIBLE);
            return_bank_tips.setText(purchaseData.getTips());
        } else {
            return_bank_tips.setVisibility(View.GONE);
        }

        fail_reason.setText("买入失败，交易已取消");
        refundAmount.setText(NumberUtil.formatDouble2Dot(purchaseData.getDetail().getOrderAmount()));
        if (purchaseData.getBankCard() != null) {
            returnMoney.setText(purchaseData.getBankCard().getBankName() + " (尾号" + purchaseData.getBankCard().getBankCardNo() + ")");
            buyType.setText(purchaseData.getBankCard().getBankName() + " (尾号" + purchaseData.getBankCard().getBankCardNo() + ")");
        }

        buyAmount.setText(NumberUtil.formatDouble2Dot(purchaseData.getDetail().getOrderAmount()));
        orderNum.setText(purchaseData.getDetail().getOrderId());
        orderTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", purchaseData.getDetail()
                .getOrderTime()));
    }

    // 买入扣款失败
    private void showPurchaseFailedLayout() {
        // Failed debit: the refund rows are hidden because no money was taken, and the fail reason
        // says so. Otherwise the rows match the pending layout.
        linRefundAmount.setVisibility(View.GONE);
        linReturnMoney.setVisibility(View.GONE);
        relBuyAmount.setVisibility(View.VISIBLE);
        relSaleFee.setVisibility(View.GONE);
        relSaleShare.setVisibility(View.GONE);
        relApplyFee.setVisibility(View.GONE);
        relConfirmShare.setVisibility(View.GONE);
        relNetAssetValue.setVisibility(View.GONE);
        relAccountAmount.setVisibility(View.GONE);
        relReturnAmount.setVisibility(View.GONE);
        relBuyType.setVisibility(View.VISIBLE);
        relOrderNum.setVisibility(View.VISIBLE);
        relOrderTime.setVisibility(View.VISIBLE);
        relSaleTime.setVisibility(View.GONE);
        fail_reason.setText("扣款失败，交易已取消");
        buyAmount.setText(NumberUtil.formatDouble2Dot(purchaseData.getDetail().getOrderAmount()));
        if (purchaseData.getBankCard() != null) {
            buyType.setText(purchaseData.getBankCard().getBankName() + "(尾号" + purchaseData.getBankCard().getBankCardNo() + ")");
        }
        orderNum.setText(purchaseData.getDetail().getOrderId());
        orderTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", purchaseData.getDetail()
                .getOrderTime()));
    }
    // 卖出失败
    private void showRedeemFailedLayout() {
        // Failed sell: only the sold share count, order number and sell time are shown. The time
        // comes from the redeem time, and the order time row stays hidden.
        linRefundAmount.setVisibility(View.GONE);
        linReturnMoney.setVisibility(View.GONE);
        relBuyAmount.setVisibility(View.GONE);
        relSaleFee.setVisibility(View.GONE);
        relSaleShare.setVisibility(View.VISIBLE);
        relApplyFee.setVisibility(View.GONE);
        relConfirmShare.setVisibility(View.GONE);
        relNetAssetValue.setVisibility(View.GONE);
        relAccountAmount.setVisibility(View.GONE);
        relReturnAmount.setVisibility(View.GONE);
        relBuyType.setVisibility(View.GONE);
        relOrderNum.setVisibility(View.VISIBLE);
        relOrderTime.setVisibility(View.GONE);
        relSaleTime.setVisibility(View.VISIBLE);
        fail_reason.setText("卖出失败，交易已取消");
        saleShare.setText(NumberUtil.formatDouble2Dot(redeemData.getDetail().getRedeemShare()) + "份");
        orderNum.setText(redeemData.getDetail().getOrderId());
        saleTime.setText(DateFormatUtil.formatMillis("yyyy-MM-dd HH:mm", redeemData.getDetail()
                .getRedeemTime()));
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            injectViews();
        } else {
            finish();
        }
    }
}
