/*
 * Lets the holder of an order pick an annual rate at which to offer the order for transfer, and
 * shows the transfer amount, fee, tax and expected payout at that rate. Order figures come from
 * intent extras. The fee rate, tax, default rate, rate bounds, steps text and protocols come from
 * one transfer request for the order id, and the content stays hidden until that request succeeds.
 * Every change to the rate field passes through one text watcher, which rejects badly shaped
 * input, checks the bounds, enables the buy button, stores the parsed rate in defaultRate and
 * recomputes the amounts. The plus and minus buttons and the resize handler only write to that
 * field and rely on the watcher for the rest, and the buy button leads to the payment screen once
 * agreement is settled.
 */
package com.galmerex.android.biz.creditor.out;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.widget.dialog.CustomDialog.CustomDialogBuilder;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProtoco;
import com.galmerex.android.service.model.CFTransferData;
import com.galmerex.android.service.response.CFTransferInfoResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers itself through setResizeListener so onResize can hide the buy bar while the layout is
 * shrunk.
 */
public class OutApplyZhuanrangActivity extends BaseActivity implements ResizeRelativeLayout.OnResizeListener {
    @Bind(R.id.annual_rate)
    TextView annual_rate;

    @Bind(R.id.order_amount)
    TextView order_amount;

    @Bind(R.id.remain_days)
    TextView remain_days;

    @Bind(R.id.holding_amount)
    TextView holding_amount;

    @Bind(R.id.zhuanrang_how)
    TextView zhuanrang_how;

    @Bind(R.id.zhuanrang_error)
    TextView zhuanrang_error;

    @Bind(R.id.autoChangeLineLayout)
    AutoChangeLineLayout autoChangeLineLayout;

    @Bind(R.id.zhuanrang_more)
    TextView zhuanrang_more;

    @Bind(R.id.recommend_set_rate)
    TextView recommend_set_rate;

    @Bind(R.id.zhuanrang_rate)
    EditText zhuanrang_rate;
    @Bind(R.id.observeView)
    ObservableScrollView observeView;

    @Bind(R.id.zhuanrang_money)
    AutoResizeTextView zhuanrang_money;

    @Bind(R.id.zhuanrang_fee_rate)
    TextView zhuanrang_fee_rate;

    @Bind(R.id.zhuanrang_fee)
    TextView zhuanrang_fee;

    @Bind(R.id.zhuanrang_daozhang)
    TextView zhuanrang_daozhang;

    @Bind(R.id.zhuanrang_wenhao)
    ImageView zhuanrang_wenhao;

    @Bind(R.id.zhuanrang_gantanhao)
    ImageView zhuanrang_gantanhao;

    @Bind(R.id.titlebar_jijin)
    TitleBarJijin titlebar_jijin;

    @Bind(R.id.zhuanrang_root)
    RelativeLayout zhuanrang_root;

    @Bind(R.id.tax_amount)
    TextView tax_amount;

    @Bind(R.id.text_buy)
    TextView text_buy;

    @Bind(R.id.agreement_checked)
    ImageView agreement_checked;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.jian_hao)
    ImageView jian_hao;
    @Bind(R.id.jia_hao)
    ImageView jia_hao;
    @Bind(R.id.edit_left)
    View edit_left;
    @Bind(R.id.baifenhao)
    View baifenhao;
    @Bind(R.id.edit_right)
    View edit_right;
    @Bind(R.id.lin_agreement)
    LinearLayout lin_agreement;

    @Bind(R.id.lin_tax_amount)
    LinearLayout lin_tax_amount;

    @Bind(R.id.text_buy_category)
    LinearLayout text_buy_category;

    /**
     * Null until the transfer request succeeds; setupContentView and the watcher's bound checks
     * test it for null before use.
     */
    private CFTransferData transferInfo;// 转让信息

    private String productName;// 产品名称
    private String orderId;// 订单id
    private String explainContent;// 弹窗说明内容
    /**
     * Opened both from the title bar's right icon and from the more-guide link.
     */
    private String helpUrl = "https://help.example/wap/web/page/help/132021210-132021215.html";// 转让帮助html

    /**
     * Starts as the server default, but from then on holds the rate currently in the field, as a
     * percentage; the watcher overwrites it on every parseable edit, and computeAmounts and the
     * plus and minus buttons read it.
     */
    private double defaultRate;// 转让利率
    private double orderAmount;// 订单本金投入金额
    private double holdingAmount;// 持有金额
    private double totalReturnAmount;// 预计收益
    private int remainDays;// 剩余天数
    /**
     * Days per year, used as the divisor in the discount formula; it is 0 when the extra is
     * absent.
     */
    private double interestBase;// 计息基础
    /**
     * Held as a percent, so 0.5 means 0.5%; computeAmounts turns it into a factor by multiplying
     * by 0.01.
     */
    private double feeRate;// 手续费率（按转让金额）
    private double transferAmount;// 转让金额
    private double yearReturnRate;// 预期年化收益率
    /**
     * Treated as a flat amount in yuan and subtracted whole from the payout, not scaled by any
     * rate.
     */
    private double tax;// 收益税
    private double totalAmount;// 到期本息总额
    private double fee;// 转让手续费（单位元）
    private double daozhangMoney;// 预计到账钱数（单位元）

    /**
     * Checked only when buying: while false, a confirmation dialog must be accepted first.
     * setupContentView resets it from the server flag and forces it true when there are no
     * protocols.
     */
    private boolean agreed = false;// 是否同意协议，默认false

    /**
     * Created with the activity on the main thread, so the delayed runnables posted to it run on
     * the UI thread and may touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_apply_zhuanrang;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBarLayout) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: setupLayout reads orderId before setupTitleBar sends it, and the watcher
        // is added before the response arrives, so the default rate that setupContentView writes
        // goes through the watcher.
        setupLayout();
        initLayout();
        setupTitleBar();
        addRateWatcher();
        injectViews();
    }

    private void injectViews() {
        // Only logs an analytics event with p0 = 3; the same event is sent with 2 for the minus
        // button and 1 for the plus button.
        zhuanrang_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("p0", 3);
                MobileAnalysis.onEvent("cl_transfer_apply_input", params);
            }
        });
    }

    private void initLayout() {
        setResizeListener(this);
        // Tapping inside the scroll view hides the keyboard opened for the rate field.
        observeView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(zhuanrang_rate.getWindowToken());
            }
        });
    }

    private void setupLayout() {
        Intent intent = getIntent();
        productName = intent.getStringExtra("productName");
        orderId = intent.getStringExtra("orderId");
        // Missing numeric extras fall back to 0, and those zeros flow straight into
        // computeAmounts.
        orderAmount = intent.getDoubleExtra("orderAmount", 0);
        holdingAmount = intent.getDoubleExtra("holdingAmount", 0);
        totalReturnAmount = intent.getDoubleExtra("totalReturnAmount", 0);
        remainDays = intent.getIntExtra("remainDays", 0);
        interestBase = intent.getDoubleExtra("interestBase", 0);
        yearReturnRate = intent.getDoubleExtra("yearReturnRate", 0);

        titlebar_jijin.setTitle("申请转让");
        titlebar_jijin.setTitleHint(productName);

        titlebar_jijin.bindBackButton();
        titlebar_jijin.setRightImageResource(R.drawable.wenhao_white);
        // The activity handles this click itself; onClick matches it against getRightImage to open
        // the help page.
        titlebar_jijin.getRightImage().setOnClickListener(this);
    }

    /**
     * Loads the transfer info: both the content and the empty view stay hidden behind a loading
     * indicator until the request for orderId answers.
     */
    private void setupTitleBar() {
        emptyView.setVisibility(View.GONE);
        zhuanrang_root.setVisibility(View.GONE);
        showLoading();
        CFProductService.getInstance().transfer(orderId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // The cast assumes the service answers this call with a transfer info response.
                onTransferInfo((CFTransferInfoResponse) response);
            }

            public void onTransferInfo(CFTransferInfoResponse teamMembersResponse) {
                dismissLoading();
                // On failure the server's description is shown with a reload button, which repeats
                // this whole request.
                if (teamMembersResponse.isSuccess()) {
                    emptyView.setVisibility(View.GONE);
                    zhuanrang_root.setVisibility(View.VISIBLE);

                    // setupContentView depends on transferInfo being set before it runs.
                    transferInfo = teamMembersResponse.getData();
                    setupContentView();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    zhuanrang_root.setVisibility(View.GONE);
                    emptyView.setEmptyIcon(R.drawable.blank_net);
                    emptyView.setEmptyText(teamMembersResponse.getRetdesc());
                    emptyView.showReloadButton(true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            setupTitleBar();
                        }
                    });


                }
            }

        });
    }

    private void setupContentView() {
        // These header values come from the intent extras, not from the response.
        annual_rate.setText("预期年化收益率 " + NumberUtil.formatDouble2Delete0(yearReturnRate) + "%");
        order_amount.setText("本金 " + NumberUtil.getDisplayNumberFraction2(orderAmount) + "元");
        remain_days.setText("剩余理财期限 " + remainDays + "天");
        holding_amount.setText("持有金额 " + NumberUtil.getDisplayNumberFraction2(holdingAmount) + "元");
        if (transferInfo != null) {
            String howToZhuanrangContent = transferInfo.getSteps();
            if (transferInfo.getSteps() != null) {
                // The steps text arrives with HTML line breaks, which are swapped for newlines
                // because it is shown in a plain TextView.
                howToZhuanrangContent = howToZhuanrangContent.replace("<br>", "\n");
            } else {
                howToZhuanrangContent = "";
            }
            zhuanrang_how.setText(howToZhuanrangContent);
            // A protocol flag of 0 starts the agreement unchecked; any other value starts it
            // checked.
            if (transferInfo.getProtocolChecked() == 0) {
                agreed = false;
                agreement_checked.setImageResource(R.drawable.purple_icon_unchecked);
            } else {
                agreed = true;
                agreement_checked.setImageResource(R.drawable.purple_icon_checked);
            }
            ArrayList<CFProtoco> protocols = (ArrayList<CFProtoco>) transferInfo.getProtocols();
            if (protocols != null && protocols.size() > 0) {
                lin_agreement.setVisibility(View.VISIBLE);
                String protocolStr = joinProtocols(protocols);
                showProtocols(protocolStr);
            } else {
                // With no protocols to agree to, the row is hidden and agreed is forced true, so
                // buying goes straight to the pay page.
                lin_agreement.setVisibility(View.GONE);
                agreed = true;
            }

            feeRate = transferInfo.getFeeRate();
            tax = transferInfo.getTax();
            defaultRate = transferInfo.getDefaultRate();
            // The recommended rate stays on screen even after the user changes the field.
            recommend_set_rate.setText("推荐设定利率 " + NumberUtil.formatDouble2(defaultRate) + "%");

            // Writing the default rate fires the rate watcher. The watcher validates the rate
            // against the min/max bounds, sets the buy button state and already calls computeAmounts.
            // The explicit computeAmounts call below recomputes the same values.
            zhuanrang_rate.setText(NumberUtil.formatDouble2(defaultRate));
            computeAmounts();
        }
    }

    /**
     * Discounts the expected principal plus interest at maturity by the chosen annual rate over
     * the remaining days, then takes the fee as a percent of the result. Example: principal 10000,
     * return 500, rate 5, 73 days and base 365 give 10500 / (1 + 0.05 * 73 / 365) = 10500 / 1.01 =
     * 10396.0396; a fee rate of 0.5 gives a fee of 51.9802. Double division does not throw, so an
     * interestBase of 0 gives a non-finite transfer amount.
     */
    private void computeAmounts() {
        totalAmount = orderAmount + totalReturnAmount;
        transferAmount = totalAmount / (1 + defaultRate * 0.01 * remainDays / interestBase);
        fee = transferAmount * feeRate * 0.01;
        zhuanrang_money.setText(NumberUtil.getDisplayNumberFraction2(transferAmount));

        zhuanrang_fee_rate.setText("(按转让金额" + NumberUtil.formatDouble2Delete0(feeRate) + "%收取)");
        zhuanrang_fee.setText("-" + NumberUtil.getDisplayNumberFraction2(fee) + "元");

        // Tax is shown and deducted only when positive. It is added to the fee before truncating,
        // so both are cut to cents as one sum.
        if (tax > 0) {
            lin_tax_amount.setVisibility(View.VISIBLE);
            tax_amount.setText("-" + NumberUtil.getDisplayNumberFraction2(tax) + "元");

            // RoundingMode.DOWN cuts toward zero, so the payout is built from truncated cents:
            // 10396.03 - 51.98 = 10344.05 in the example above. It is then displayed with
            // HALF_DOWN formatting.
            daozhangMoney = BigDecimal.valueOf(transferAmount).setScale(2, RoundingMode.DOWN)
                    .subtract(BigDecimal.valueOf(fee + tax).setScale(2, RoundingMode.DOWN)).doubleValue();
        } else {
            lin_tax_amount.setVisibility(View.GONE);

            daozhangMoney = BigDecimal.valueOf(transferAmount).setScale(2, RoundingMode.DOWN)
                    .subtract(BigDecimal.valueOf(fee).setScale(2, RoundingMode.DOWN)).doubleValue();

        }
        zhuanrang_daozhang.setText(formatAmount(daozhangMoney) + "元");

    }

    /**
     * Formats with exactly two decimals and HALF_DOWN rounding in the default locale. Below 10000
     * commas are stripped, so 1234.5 shows as 1234.50; from 10000 up the grouping stays, so
     * 12345.678 shows as 12,345.68 where the locale groups with commas. On any exception the empty
     * string is returned.
     */
    private String formatAmount(double amount) {
        String resultStr = "";
        try {
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(2);
            numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
            if (amount < 10000) {
                resultStr = numberFormat.format(amount).replaceAll(",", "");
            } else {
                resultStr = numberFormat.format(amount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultStr;
    }

    /**
     * Builds the HTML explanation from the current values, so it must run after computeAmounts. The
     * text shows the transfer amount formula with this order's numbers substituted, and the fee
     * rule.
     */
    private void showTransferFormula() {
        StringBuffer sb = new StringBuffer();
        // The first line shows the result and the second the substituted formula, both from the
        // fields computeAmounts last set.
        sb.append("=").append(NumberUtil.getDisplayNumberFraction2(transferAmount)).append("<br>");
        StringBuffer sb1 = new StringBuffer();
        // Days and base are cast to long so they print without a fraction; a base of 365.5 would
        // show as 365.
        sb1.append("=").append(NumberUtil.getDisplayNumberFraction2(totalAmount)).append("÷（1+")
                .append(NumberUtil.formatDouble2(defaultRate)).append("%x").append((long) remainDays).append("÷")
                .append((long) interestBase).append("）").append("<br>").append("<br>");
        String sb2 = "您持有的产品预期年化收益率为" + NumberUtil.formatDouble2(yearReturnRate) + "%，预计到期收益为"
                + NumberUtil.getDisplayNumberFraction2(totalReturnAmount) + "元，还剩" + (long) remainDays
                + "天到期本息兑付。您将以年化利率" + NumberUtil.formatDouble2(defaultRate) + "%发起转让（一年按" + (long) interestBase
                + "天计息），转让金额为" + NumberUtil.getDisplayNumberFraction2(transferAmount) + "元。<br>" + "<br>";
        String sb3 = "手续费：<br>" + "示例平台和交易所一共收取转让金额" + NumberUtil.formatDouble2(feeRate) + "%的手续费。转让不成功不收取手续费。";
        // The HTML is only stored here; the question-mark click passes it to ExplainActivtiy.
        explainContent = "<br><font face='HelveticaNeue' size=16 color='#ffffff'>转让金额：" + "<br>" + "转让金额（即您最高可转让给他人的资产价值）<br>" + sb.toString()
                + "=转让前预计到期本息÷（1+转让年化利率x剩余天数÷计息基础）<br>" + sb1.toString() + sb2 + sb3 + "</font>";
    }

    // 用“|”连接协议名和url
    // 用","连接各个协议
    private String joinProtocols(ArrayList<CFProtoco> protocols) {
        // Example: protocols A with url u1 and B with url u2 give A|u1,B|u2; a null or empty list
        // gives an empty string. showProtocols splits on these same two characters, so the two
        // methods must agree on the separators.
        String protocolStr = "";
        if (protocols != null && protocols.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < protocols.size(); i++) {
                CFProtoco protoco = protocols.get(i);
                sb.append(protoco.getName());
                sb.append("|");
                sb.append(protoco.getUrl());
                if (i != protocols.size() - 1) {
                    sb.append(",");
                }
            }
            protocolStr = sb.toString();
        }
        return protocolStr;
    }

    /**
     * Rebuilds the row from scratch: the agreement label first, then one blue link per entry,
     * whose tag holds the url opened on click.
     */
    private void showProtocols(String content) {
        autoChangeLineLayout.removeAllViews();
        if (StringUtil.isNotEmpty(content)) {
            addAgreementLabel();
            String[] text_Link = content.split(",");
            for (String labelLink : text_Link) {
                try {
                    // The pipe is escaped because split takes a regular expression. An entry
                    // without a url throws on index 1, and the catch skips just that entry.
                    String[] textLinkSplit = labelLink.split("\\|");
                    final TextView linkTag = new TextView(activity);
                    linkTag.setText(textLinkSplit[0]);
                    linkTag.setTag(textLinkSplit[1]);
                    linkTag.setTextColor(getResources().getColor(R.color.text_color_blue));
                    linkTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                    linkTag.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (linkTag.getTag() != null) {
                                BundleUtil.startWeb(activity, (String) linkTag.getTag(), null);
                            }
                        }
                    });
                    autoChangeLineLayout.addView(linkTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void addAgreementLabel() {
        TextView agreementTag = new TextView(activity);
        agreementTag.setText("同意");
        agreementTag.setTextColor(Color.parseColor("#333333"));
        agreementTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        autoChangeLineLayout.addView(agreementTag);
    }

    @Override
    @OnClick({R.id.text_buy, R.id.zhuanrang_wenhao, R.id.zhuanrang_gantanhao, R.id.zhuanrang_more,
            R.id.jian_hao, R.id.jia_hao, R.id.edit_left, R.id.edit_right, R.id.baifenhao, R.id.agreement_checked})
    public void onClick(View v) {
        // super.onClick runs first for every click, including ones this method does not match.
        super.onClick(v);
        if (v == text_buy) {

            // Without agreement, the dialog's confirm button sets agreed and then opens the pay
            // page itself.
            if (agreed == false) {
                showAgreementDialog("您是否同意相关协议");
            } else {
                gotoPayPage();
            }

        } else if (v == titlebar_jijin.getRightImage()) {
            openWeb(helpUrl);
        } else if (v == zhuanrang_wenhao) {// 问号点击事件
            // An empty field leaves defaultRate at its last parsed value, so it is reset to 0 and
            // the amounts recomputed before the formula is built from them.
            if (TextUtils.isEmpty(zhuanrang_rate.getText().toString())) {
                defaultRate = 0.00;
                computeAmounts();
            }
            // Must follow computeAmounts, because the explanation reads the computed fields.
            showTransferFormula();
            Intent intent = new Intent(this, ExplainActivtiy.class);
            intent.putExtra("title",
                    "<font face='HelveticaNeue-Bold' size=21 color='#ffffff'>转让金额/手续费</font>");
            intent.putExtra("content", explainContent);
            startActivity(intent);
        } else if (v == zhuanrang_gantanhao) {// 感叹号点击事件
            Intent intent = new Intent(this, ExplainActivtiy.class);
            intent.putExtra("pagetype", "zhuanrangRateIllustrate");
            startActivity(intent);
        } else if (v == agreement_checked) {
            // The toggle stays local: the state is only checked when buying.
            agreed = !agreed;
            agreement_checked.setImageResource(agreed ? R.drawable.purple_icon_checked : R.drawable.purple_icon_unchecked);
        } else if (v == jian_hao) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("p0", 2);
            MobileAnalysis.onEvent("cl_transfer_apply_input", params);
            // Steps 0.01 down from the current rate; writing the field lets the watcher parse it
            // back into defaultRate, check the bounds and recompute.
            double rate = defaultRate - 0.01;
            zhuanrang_rate.setText(NumberUtil.formatDouble2(rate));
            // Puts the caret at the end of the new text.
            zhuanrang_rate.setSelection(NumberUtil.formatDouble2(rate).length());
        } else if (v == jia_hao) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("p0", 1);
            MobileAnalysis.onEvent("cl_transfer_apply_input", params);
            // At 99.99 this gives 100.00, whose dot sits at index 3, so the watcher restores the
            // previous text and the rate stays 99.99.
            double rate = defaultRate + 0.01;
            zhuanrang_rate.setText(NumberUtil.formatDouble2(rate));
            zhuanrang_rate.setSelection(NumberUtil.formatDouble2(rate).length());
        } else if (v == zhuanrang_more) {// 更多指南
            MobileAnalysis.onEvent("cl_transfer_apply_guide");
            openWeb(helpUrl);
        } else if (v == edit_left) {
            zhuanrang_rate.requestFocus();
            // The keyboard opens 20 ms later, after the focus request has taken effect.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    openInputMethod(zhuanrang_rate);
                }
            }, 20);
            // A tap left of the field puts the caret before the first digit; a tap on the right
            // side or the percent sign puts it at the end.
            zhuanrang_rate.setSelection(0);
        } else if (v == edit_right || v == baifenhao) {
            zhuanrang_rate.requestFocus();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    openInputMethod(zhuanrang_rate);
                }
            }, 20);
            zhuanrang_rate.setSelection(zhuanrang_rate.getText().toString().length());
        }

    }

    /**
     * Installs the single watcher that every rate change passes through, whether typed by the user
     * or written by code.
     */
    private void addRateWatcher() {
        zhuanrang_rate.addTextChangedListener(new TextWatcher() {
            // This holds the text as it was before the edit. Invalid edits are
            // reverted to this value.
            private String rateBeforeChanged = "";
            private int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                rateBeforeChanged = s.toString();
                selectionEnd = zhuanrang_rate.getSelectionEnd();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any setText below re-enters this watcher with the corrected text, which then
                // runs through these checks again.
                String transferRate = zhuanrang_rate.getText().toString();
                // A dot typed into an empty field is cleared, so the input cannot begin with a
                // dot.
                if (TextUtils.isEmpty(rateBeforeChanged) && transferRate.startsWith(".")) {
                    zhuanrang_rate.setText("");
                } else if (transferRate.startsWith("0") && !transferRate.startsWith("0.") && transferRate.length() >= 2) {
                    zhuanrang_rate.setText("0");
                    zhuanrang_rate.setSelection(1);
                } else {
                    if (!TextUtils.isEmpty(transferRate)) {
                        // Limits the shape to at most 99.99. More than two digits before the dot,
                        // as in 123.4, restores the previous text. With no dot, indexOf is -1, so
                        // the next test becomes length + 1 > 3 and caps a whole number at two
                        // digits: 123 is reverted and 12 is kept.
                        if (transferRate.indexOf(".") > 2) {
                            String previousRate = rateBeforeChanged;
                            zhuanrang_rate.setText(previousRate);
                            zhuanrang_rate.setSelection(previousRate.length());
                            // Returning skips the checks below; the re-entrant call for the
                            // restored text has already run them.
                            return;
                        } else if (transferRate.length() - transferRate.indexOf(".") > 3) {
                            String previousRate = rateBeforeChanged;
                            zhuanrang_rate.setText(previousRate);
                            zhuanrang_rate.setSelection(previousRate.length());
                            return;
                        }
                    }


                    // An empty field disables buying without showing any error message.
                    if (TextUtils.isEmpty(transferRate)) {
                        zhuanrang_error.setText("");
                        text_buy.setEnabled(false);
                    } else if (".".equals(transferRate)) {
                        if (transferInfo != null && 0 < transferInfo.getMinTransferRate()) {
                            zhuanrang_error.setText("转让利率不能低于"
                                    + NumberUtil.formatDouble2(transferInfo.getMinTransferRate()) + "％，过低将有可能导致转让失败");
                            text_buy.setEnabled(false);
                        } else {
                            zhuanrang_error.setText("");
                            text_buy.setEnabled(true);
                        }
                    } else if (transferInfo != null && Double.parseDouble(transferRate) < transferInfo.getMinTransferRate()) {
                        zhuanrang_error.setText("转让利率不能低于"
                                + NumberUtil.formatDouble2(transferInfo.getMinTransferRate()) + "％，过低将有可能导致转让失败");
                        text_buy.setEnabled(false);
                    } else if (transferInfo != null && Double.parseDouble(transferRate) > transferInfo.getMaxTransferRate()) {
                        zhuanrang_error.setText("转让利率不能高于"
                                + NumberUtil.formatDouble2(transferInfo.getMaxTransferRate()) + "％");
                        text_buy.setEnabled(false);
                    } else {
                        zhuanrang_error.setText("");
                        text_buy.setEnabled(true);
                    }


                    // Out-of-range rates still update the amounts, so the user sees the result
                    // while the buy button stays disabled.
                    if (TextUtils.isEmpty(transferRate)) {
                        zhuanrang_money.setText("--");
                        zhuanrang_fee.setText("--元");
                        zhuanrang_daozhang.setText("--元");
                    } else {
                        if (".".equals(transferRate)) {
                            // A lone dot would fail parseDouble, so it is taken as rate 0.
                            defaultRate = 0.0;
                        } else {
                            defaultRate = Double.parseDouble(transferRate);
                        }
                        computeAmounts();
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including reverted ones. Minus is disabled at 0 and plus
                // at 99.99, the largest value the shape checks let through; any other rate enables
                // both.
                if (defaultRate == 0.00) {
                    jian_hao.setEnabled(false);
                    jia_hao.setEnabled(true);
                } else if (defaultRate == 99.99) {
                    jian_hao.setEnabled(true);
                    jia_hao.setEnabled(false);
                } else {
                    jian_hao.setEnabled(true);
                    jia_hao.setEnabled(true);
                }
            }
        });
    }

    /**
     * Only the confirm button marks agreement and proceeds; back just closes the dialog.
     */
    private void showAgreementDialog(String tips) {
        DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener confirmBtnListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                agreed = true;
                agreement_checked.setImageResource(R.drawable.purple_icon_checked);

                dialog.dismiss();
                gotoPayPage();

            }
        };
        Dialog guidanceDialog = createDialog("", tips, "同意并确认", confirmBtnListener, "返回", backListener);

        // The dialog is not shown over an activity that is finishing.
        if (!isFinishing()) {
            guidanceDialog.show();
        }

    }

    /**
     * An empty title is left unset, and each button is added only when both its text and its
     * listener are given.
     */
    private Dialog createDialog(String title, String message, String confirmBtnText,
                                DialogInterface.OnClickListener confirmBtnListener, String cancelBtnText,
                                DialogInterface.OnClickListener cancelBtnListener) {

        CustomDialogBuilder builder = new CustomDialogBuilder(activity);
        builder.setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!StringUtil.isEmpty(confirmBtnText) && confirmBtnListener != null) {
            builder.setOkButton(confirmBtnText, confirmBtnListener);
        }

        if (!StringUtil.isEmpty(cancelBtnText) && cancelBtnListener != null) {
            builder.setCancelButton(cancelBtnText,
                    cancelBtnListener);
        }

        return builder.build();
    }

    /**
     * Passes the values from the most recent computeAmounts run. These match what the screen displays
     * as long as the field holds a parseable rate.
     */
    private void gotoPayPage() {
        Intent intent = new Intent(activity, PayOutZhuanrangActivity.class);
        intent.putExtra("fee", fee);
        intent.putExtra("daozhangMoney", daozhangMoney);
        intent.putExtra("transferAmount", transferAmount);
        // transferRate carries defaultRate, the rate last parsed from the field.
        intent.putExtra("transferRate", defaultRate);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    private void openWeb(String url) {
        // An empty url does nothing.
        if (StringUtil.isNotEmpty(url)) {
            Bundle bundle = new Bundle();
            BundleUtil.startWeb(OutApplyZhuanrangActivity.this, url, bundle);
        }
    }

    /**
     * When the root layout grows back or keeps its height, the buy bar is restored and the rate
     * normalized. When it shrinks, the bar turns transparent at once and is removed 10 ms later.
     */
    @Override
    public void onResize(int w, int h, int ow, int oh) {
        if (h >= oh) {
            text_buy_category.setAlpha(1);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    text_buy_category.setVisibility(View.VISIBLE);
                    String transferRate = zhuanrang_rate.getText().toString();
                    // Rewrites the rate with two decimals, so 5.5 becomes 5.50, and an empty or
                    // lone-dot field becomes 0.00. Each write passes through the watcher and
                    // recomputes the amounts.
                    if (!TextUtils.isEmpty(transferRate) && !".".equals(transferRate)) {
                        double rateDouble = Double.parseDouble(transferRate);
                        zhuanrang_rate.setText(NumberUtil.formatDouble2(rateDouble));
                        zhuanrang_rate.setSelection(NumberUtil.formatDouble2(rateDouble).length());
                    } else {
                        zhuanrang_rate.setText("0.00");
                        zhuanrang_rate.setSelection("0.00".length());
                    }
                }
            }, 10);
        } else {
            text_buy_category.setAlpha(0);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    text_buy_category.setVisibility(View.GONE);
                }
            }, 10);
        }
    }
}
