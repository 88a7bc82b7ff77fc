/*
 * Shows the details of one balance trade. start puts a trade id and a records type into an Intent.
 * initData reads them back, shows the loading state and asks CFProductService for the trade
 * record. The asynchronous callback stores a successful result in tradeInfo and then calls
 * setupTitleBar, which either fills the scroll view from that record or shows the EmptyView error
 * screen. After a failure the EmptyView offers a reload button that repeats the same request.
 */
package com.galmerex.android.biz.yue.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.consult.ConsultKefuFragment;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBalanceTradeRecordsDetail;
import com.galmerex.android.service.model.CFBalanceTradeRecordsInfo;
import com.galmerex.android.service.response.CFBalanceTradeRecordsResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.BankIconLoader;

/**
 * A failed response leaves tradeInfo untouched, so on a first load it stays null and rendering
 * falls to the error view. Each successful response replaces tradeInfo, and the screen is rebuilt
 * from it.
 */
public class YueDealDetailActivity extends BaseActivity {
    // 布局
    @Bind(R.id.deal_money)
    TextView deal_money;// 金额
    @Bind(R.id.lin_deal_state)
    LinearLayout lin_deal_state;// 交易状态
    @Bind(R.id.deal_state)
    TextView deal_state;// 状态
    @Bind(R.id.deal_type)
    TextView deal_type;// 交易类型
    @Bind(R.id.rel_pay_type)
    RelativeLayout rel_pay_type;// 支付方式布局
    @Bind(R.id.pay_type)
    TextView pay_type;// 支付方式
    @Bind(R.id.img_bank)
    ImageView img_bank;// 银行小图标
    @Bind(R.id.bank_name_num)
    TextView bank_name_num;// 银行卡和尾号
    @Bind(R.id.lin_create_time)
    LinearLayout lin_create_time;// 提交时间
    @Bind(R.id.create_time)
    TextView create_time;// 创建时间
    @Bind(R.id.rel_result_deal)
    RelativeLayout rel_result_deal;// 结果处理
    @Bind(R.id.image_dot_line)
    ImageView image_dot_line;
    @Bind(R.id.text_apply_date)
    TextView text_apply_date;// 申请时间
    @Bind(R.id.text_dealing_date)
    TextView text_dealing_date;// 处理时间
    @Bind(R.id.text_daozhang_hint)
    TextView text_daozhang_hint;// 到账状态
    @Bind(R.id.text_daozhang_date)
    TextView text_daozhang_date;// 到账时间
    @Bind(R.id.text_more_time)
    TextView text_more_time; //多次到账
    @Bind(R.id.include_view_no_network)
    EmptyView include_view_no_network;// 网络出错
    @Bind(R.id.yue_jinku_deal_detail)
    ScrollView yue_jinku_deal_detail;// 详情页
    @Bind(R.id.balance_layout)
    View balanceLayout;
    @Bind(R.id.balance_text)
    TextView balanceText;
    @Bind(R.id.balance_label_text)
    TextView balanceLabelText;
    /**
     * Set only when the record carries a user bank; it is used for both the icon lookup and the
     * card label.
     */
    private String bankName;
    private CFBalanceTradeRecordsInfo tradeInfo;
    /**
     * Defaults to 0 when the extra is absent; only the value 1 changes behaviour, by switching the
     * balance label to 金库金额.
     */
    private int recordsType;
    /**
     * Built from the trade's update time in setupTitleBar and then formatted into the apply,
     * processing and creation time rows.
     */
    Date dealDate = null;
    /**
     * Two-digit month and day plus 24-hour hour and minute, with no year shown.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private String tradeId;
    /**
     * Copied from the trade on each render; it selects which group of rows is visible and which
     * failure text is used.
     */
    private int tradeTarget;

    /**
     * The extra keys written here must match the ones read back in readExtras; recordsType travels
     * as an int extra.
     */
    public static void start(@NonNull Context context, @NonNull String tradeId, int recordsType) {
        Intent intent = new Intent(context, YueDealDetailActivity.class);
        intent.putExtra("intent_extra_key_trade_id", tradeId);
        intent.putExtra("intent_extra_key_records_type", recordsType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_yue_deal_detail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("交易详情");
        titleBar.bindBackButton();
        return true;
    }

    /**
     * Order matters: tradeId must be read before requestTradeRecords uses it, and showLoading
     * comes before the request whose callback calls dismissLoading.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        readExtras();
        showLoading();
        requestTradeRecords();
    }

    /**
     * With no intent, both fields keep their defaults (tradeId null, recordsType 0); a missing
     * records-type extra also yields 0.
     */
    private void readExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            tradeId = intent.getStringExtra("intent_extra_key_trade_id");
            recordsType = intent.getIntExtra("intent_extra_key_records_type", 0);
        }
    }

    /**
     * Each call issues a fresh request with the current tradeId; the reload button calls this
     * method again, so a failed load can be retried any number of times.
     */
    private void requestTradeRecords() {
        CFProductService.getInstance().balanceTradeRecords(tradeId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // The cast assumes the service hands back a CFBalanceTradeRecordsResponse for this
                // request.
                CFBalanceTradeRecordsResponse resp = (CFBalanceTradeRecordsResponse) response;
                // Loading is dismissed before the branch so it ends on success and on failure
                // alike.
                dismissLoading();
                if (resp.isSuccess()) {
                    tradeInfo = resp.getData();
                } else {
                    // The error view is prepared here but only made visible by setupTitleBar
                    // below; the same server message appears both in the view and in an alert.
                    include_view_no_network.setEmptyIcon(R.drawable.blank_net);
                    include_view_no_network.setEmptyText(resp.getRetdesc());
                    include_view_no_network.showReloadButton(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Loading is shown again because the next callback is what dismisses
                            // it.
                            showLoading();
                            requestTradeRecords();
                        }
                    });
                    showAlertMessage(resp.getRetdesc());
                }
                // Must run after tradeInfo is assigned. It picks the content view or the error
                // view depending on whether tradeInfo or its trade is null.
                setupTitleBar();
            }

        });
    }

    /**
     * Shows text_more_time only when the withdrawal is split into more than one sub-payment.
     * subAmount / 10000.0 gives the per-payment cap in units of 万. For example, subCount 3 and
     * subAmount 50000 give 5.0; its long cast equals it, so the text reads 分3笔 … 单笔最高5万元. A
     * subAmount of 25000 gives 2.5, which is printed as 2.5.
     */
    private void setupLayout() {
        if (tradeInfo != null && tradeInfo.getWithdraw() != null && tradeInfo.getWithdraw().getSubCount() > 1) {
            text_more_time.setVisibility(View.VISIBLE);
            int subCount = tradeInfo.getWithdraw().getSubCount();
            double subAmountW = tradeInfo.getWithdraw().getSubAmount() / 10000.0;
            // The long-cast comparison decides whether the cap is printed as a whole number, so
            // 5.0 shows as 5 while fractional caps keep their decimals.
            if ((long) subAmountW == subAmountW) {
                text_more_time.setText("为尽快到账，将分" + subCount + "笔返还至银行卡，" + "单笔最高" + (long) subAmountW + "万元");
            } else {
                text_more_time.setText("为尽快到账，将分" + subCount + "笔返还至银行卡，" + "单笔最高" + subAmountW + "万元");
            }
        } else {
            // Hidden when there is no record, no withdrawal, a single payment or a subCount of 0.
            text_more_time.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, this renders the whole detail screen. The tradeTarget branches only set
     * row visibility and the pay_type text, while the amount, state, bank and time rows are filled
     * for every target. A tradeTarget outside the listed values leaves row visibility as the
     * layout or an earlier render left it.
     */
    private void setupTitleBar() {
        if (tradeInfo != null && tradeInfo.getTrade() != null) {
            setupLayout();
            CFBalanceTradeRecordsDetail trade = tradeInfo.getTrade();
            if (trade != null) {
                // Any value other than 0 shows the balance, formatted by
                // NumberUtil.getDisplayNumberFraction2; recordsType 1 labels it 金库金额 and any other
                // value labels it 账户余额.
                if (trade.getIsBalanceDisplay() == 0) {
                    balanceLayout.setVisibility(View.GONE);
                } else {
                    balanceLayout.setVisibility(View.VISIBLE);
                    balanceText.setText(NumberUtil.getDisplayNumberFraction2(trade.getBalance()));
                    balanceLabelText.setText(recordsType == 1 ? "金库金额" : "账户余额");
                }
            }

            // Switching visibility here also hides an error view left from an earlier failed
            // attempt.
            include_view_no_network.setVisibility(View.GONE);
            yue_jinku_deal_detail.setVisibility(View.VISIBLE);

            // getTrade() is non-null here, as checked on entry. The
            // value is passed to Date(long), so it is read as epoch milliseconds.
            dealDate = new Date(tradeInfo.getTrade().getUpdateTime());

            // Kept in a field and compared against fixed target codes; the failure hint further
            // down reuses it to choose between 提现失败 and 转出失败.
            tradeTarget = tradeInfo.getTrade().getTradeTarget();
            // 提现或转出时
            if (tradeTarget == 35
                    || tradeTarget == 24) {
                lin_deal_state.setVisibility(View.VISIBLE);// 显示交易状态
                rel_pay_type.setVisibility(View.VISIBLE);// 显示支付方式布局
                // A tradeKind other than 2 or 3 leaves pay_type with whatever text it already had.
                if (tradeInfo.getTrade().getTradeKind() == 2) {// 转出
                    pay_type.setText("转出至");
                } else if (tradeInfo.getTrade().getTradeKind() == 3) {// 提现
                    pay_type.setText("提现至");
                }
                lin_create_time.setVisibility(View.GONE);
                rel_result_deal.setVisibility(View.VISIBLE);

                // 设置结果处理时间信息
                text_apply_date.setText(timeFormat.format(dealDate));// 申请时间
                text_dealing_date.setText(timeFormat.format(dealDate));// 处理时间
                // The arrival text comes straight from the withdraw record, not from dealDate, so
                // it can hold a description rather than a formatted time.
                text_daozhang_date.setText(tradeInfo.getWithdraw().getArriveTimeDesc());// 到账时间

                // Status picks the progress image and the colour of the arrival hint and date; a
                // status other than 0, 1, 4 or 15 leaves them as they were.
                if (tradeInfo.getTrade().getStatus() == 0) {
                    // 预计到账
                    image_dot_line.setImageResource(R.drawable.result_duigou_line4);
                    text_daozhang_hint.setTextColor(getResources().getColor(R.color.b3_999));
                    text_daozhang_hint.setText("预计到账时间");
                    text_daozhang_date.setTextColor(getResources().getColor(R.color.b3_999));

                } else if (tradeInfo.getTrade().getStatus() == 1) {
                    // 到账成功
                    image_dot_line.setImageResource(R.drawable.result_duigou_line6);
                    text_daozhang_hint.setTextColor(getResources().getColor(R.color.a5_green));
                    text_daozhang_hint.setText("到账成功");
                    text_daozhang_date.setTextColor(getResources().getColor(R.color.a5_green));

                } else if (tradeInfo.getTrade().getStatus() == 4
                        || tradeInfo.getTrade().getStatus() == 15) {
                    // 处理失败
                    image_dot_line.setImageResource(R.drawable.result_duigou_line5);
                    text_daozhang_hint.setTextColor(getResources().getColor(R.color.deal_detail_fial_orange));
                    if (tradeTarget == 35) {
                        text_daozhang_hint.setText("提现失败");
                    } else if (tradeTarget == 24) {
                        text_daozhang_hint.setText("转出失败");
                    }
                    text_daozhang_date.setTextColor(getResources().getColor(R.color.deal_detail_fial_orange));
                }
            } else if (tradeTarget == 31
                    || tradeTarget == 21
                    || tradeTarget == 22) {
                lin_deal_state.setVisibility(View.VISIBLE);
                rel_pay_type.setVisibility(View.VISIBLE);
                pay_type.setText("支付方式");
                lin_create_time.setVisibility(View.VISIBLE);
                rel_result_deal.setVisibility(View.GONE);

            } else if (tradeTarget == 34
                    || tradeTarget == 23) {
                lin_deal_state.setVisibility(View.GONE);
                rel_pay_type.setVisibility(View.GONE);
                lin_create_time.setVisibility(View.VISIBLE);
                rel_result_deal.setVisibility(View.GONE);

            } else if (tradeTarget == 32
                    || tradeTarget == 33
                    || tradeTarget == 25) {
                lin_deal_state.setVisibility(View.GONE);// 不显示交易状态
                rel_pay_type.setVisibility(View.GONE);
                lin_create_time.setVisibility(View.VISIBLE);
                rel_result_deal.setVisibility(View.GONE);
            }


            // Sign rules for the amount: status 0 prefixes "-" for tradeType 2 and nothing
            // otherwise. Status 1 prefixes "+" for type 1 and "-" for type 2, and leaves
            // deal_money unset for other types. Statuses 4 and 15 show no sign. For example, a
            // completed type 1 trade shows "+" before its formatted amount.
            if (tradeInfo.getTrade().getStatus() == 0) {
                deal_state.setTextColor(getResources().getColor(R.color.b2_666));
                if (tradeInfo.getTrade().getTradeType() == 2) {// 支出
                    deal_money.setText("-" + NumberUtil.getDisplayNumberFraction2(tradeInfo.getTrade().getTradeAmount()));
                } else {
                    deal_money.setText(NumberUtil.getDisplayNumberFraction2(tradeInfo.getTrade().getTradeAmount()));
                }
            } else if (tradeInfo.getTrade().getStatus() == 1) {// 完成
                deal_state.setTextColor(getResources().getColor(R.color.b2_666));
                if (tradeInfo.getTrade().getTradeType() == 1) {// 收入
                    deal_money.setText("+" + NumberUtil.getDisplayNumberFraction2(tradeInfo.getTrade().getTradeAmount()));
                } else if (tradeInfo.getTrade().getTradeType() == 2) {// 支出
                    deal_money.setText("-" + NumberUtil.getDisplayNumberFraction2(tradeInfo.getTrade().getTradeAmount()));
                }
            } else if (tradeInfo.getTrade().getStatus() == 4
                    || tradeInfo.getTrade().getStatus() == 15) {// 失败
                deal_state.setTextColor(getResources().getColor(R.color.deal_detail_fial_orange));
                deal_money.setText(NumberUtil.getDisplayNumberFraction2(tradeInfo.getTrade().getTradeAmount()));
            }

            // The state and type labels come from server-provided descriptions, not from the codes
            // tested above, so only colours and signs depend on those codes.
            deal_state.setText(tradeInfo.getTrade().getTradeDesc());
            deal_type.setText(tradeInfo.getTrade().getTradeTitle());


            // Without a user bank, the row falls back to the balance icon and the 账户余额 label; with
            // one, it shows the bank name followed by the card number value in brackets.
            if (tradeInfo.getUserBank() != null) {
                bankName = tradeInfo.getUserBank().getBankName();
                BankIconLoader.getInstance().loadBankIcon(this, img_bank, bankName);
                bank_name_num.setText(bankName + "(" + tradeInfo.getUserBank().getBankCardNo() + ")");
            } else {
                img_bank.setImageResource(R.drawable.icon_balance);
                bank_name_num.setText("账户余额");
            }

            // create_time uses the same update time as the withdrawal rows, so every time shown on
            // this screen comes from one value.
            create_time.setText(timeFormat.format(dealDate));

            // 问客服
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fg_consult_kefu);
            if (fragment instanceof ConsultKefuFragment) {
                ConsultKefuFragment kefuFragment = (ConsultKefuFragment) fragment;
                kefuFragment.setDescVisibility(View.VISIBLE);
                kefuFragment.setDescText("若对本交易有疑问");
            }
        } else {
            // Reached when the request failed or returned no trade; the EmptyView shows what the
            // failure branch set, or keeps its earlier content when the response succeeded without
            // a trade.
            include_view_no_network.setVisibility(View.VISIBLE);
            yue_jinku_deal_detail.setVisibility(View.GONE);
        }

    }

}
