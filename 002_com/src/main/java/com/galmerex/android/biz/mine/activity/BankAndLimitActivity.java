/*
 * Shows the banks that can be used for payment, each with its per-transaction and daily limit,
 * plus a notice naming certain banks and an optional insurance-limit link row. start launches the
 * screen with an isHowBuyFund flag. initData reads that flag to pick the title and hint layout,
 * then requests the list from CFProductService. A successful response is rendered into bank_list
 * as one inflated row per bank; a failure shows the empty view with a reload button that repeats
 * the request. Tapping the hint row opens the configured limit URL in a web page.
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.model.config.ConBuyHalfyear;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankLimitData;
import com.galmerex.android.service.model.CFBankLimitDetail;
import com.galmerex.android.service.response.CFBankLimitResponse;

import unnamed.BankIconLoader;

/**
 * 支持的银行及限额
 */
public class BankAndLimitActivity extends BaseActivity {

    @Bind(R.id.include_view_no_network)
    EmptyView include_view_no_network;
    @Bind(R.id.bank_list)
    LinearLayout bank_list;
    @Bind(R.id.layout_warn)
    LinearLayout layout_warn;
    @Bind(R.id.text_warn)
    TextView text_warn;
    @Bind(R.id.line_below_card_desc)
    View lineBelowCardDesc;
    @Bind(R.id.layout_baoxian_hint)
    LinearLayout layout_baoxian_hint;
    private ConBuyHalfyear buyHalfYearConfig;

    /**
     * Opens the general, non-fund variant of the screen.
     */
    public static void start(Activity activity) {
        start(activity, false);
    }

    public static void start(Activity activity, boolean isHowBuyFund) {
        // A null activity makes the call a no-op.
        if (activity != null) {
            Intent intent = new Intent(activity, BankAndLimitActivity.class);
            intent.putExtra("isHowBuyFund", isHowBuyFund);
            activity.startActivity(intent);
        }
    }

    private TitleBar mTitleBar;
    /**
     * Set from the intent extra in injectViews. It chooses the title, the hint layout and the
     * parameter sent in requestBankList.
     */
    private boolean howBuyFund = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_limit;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Kept because injectViews later retitles the bar, which relies on this method having run
        // before initData.
        mTitleBar = titleBar;

        titleBar.setTitleText("支持银行及限额");
        titleBar.bindBackButton();
        titleBar.setBackgroundResource(R.color.white);//TitleBar背景颜色
        titleBar.setLeftImageResource(R.drawable.bg_black);//返回箭头
        titleBar.setLeftImageBackground(R.drawable.selector_click_white);//返回箭头背景
        titleBar.setTitleTextColor(Color.BLACK);//标题字体颜色
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        injectViews();
        requestBankList();
    }

    private void injectViews(){
        howBuyFund = getIntent().getBooleanExtra("isHowBuyFund", false);
        mTitleBar.setTitleText(howBuyFund ? "基金支持银行及限额" : "支持银行及限额");

        buyHalfYearConfig = AppManager.getGlobalText().getBuyHalfYear();

        // Fund mode always hides the insurance hint. Otherwise the global config's flag decides.
        // In every branch the separator line is shown exactly when the hint is hidden.
        if (howBuyFund) {
            layout_baoxian_hint.setVisibility(View.GONE);
            lineBelowCardDesc.setVisibility(View.VISIBLE);
        } else if (buyHalfYearConfig.isBaoxian_limit_show()) {
            layout_baoxian_hint.setVisibility(View.VISIBLE);
            lineBelowCardDesc.setVisibility(View.GONE);
        } else {
            layout_baoxian_hint.setVisibility(View.GONE);
            lineBelowCardDesc.setVisibility(View.VISIBLE);
        }
    }

    private void requestBankList() {
        showLoading();
        // Fund mode passes "1" and the general mode passes null. The listener casts the generic
        // response to CFBankLimitResponse, so this call must deliver that type.
        CFProductService.getInstance().bankSupportList(this.howBuyFund ? "1" : null, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleBankLimitResponse((CFBankLimitResponse) response);
            }

            public void handleBankLimitResponse(CFBankLimitResponse resp) {
                // Loading is dismissed before either branch, so the spinner is closed on failure
                // as well as on success.
                dismissLoading();
                if (resp.isSuccess()) {
                    include_view_no_network.setVisibility(View.GONE);
                    renderBankList(resp.getData());
                } else {
                    showAlertMessage(resp.getRetdesc());
                    include_view_no_network.setVisibility(View.VISIBLE);
                    include_view_no_network.setEmptyIcon(R.drawable.blank_net);
                    include_view_no_network.setEmptyText(resp.getRetdesc());
                    // Retry reruns the whole request, including showLoading.
                    include_view_no_network.showReloadButton(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestBankList();
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.layout_baoxian_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_baoxian_hint:
                // Does nothing when the config is null or its limit URL is null or empty.
                if (buyHalfYearConfig != null && !TextUtils.isEmpty(buyHalfYearConfig.getLimit_url())) {
                    BundleUtil.startWeb(this, buyHalfYearConfig.getLimit_url(), null);
                }
                break;
            default:
                break;
        }
    }

    private void renderBankList(CFBankLimitData banklist) {
        // With no data or no bank list, only the notice is hidden and no rows are added.
        if (banklist == null || banklist.getBanks() == null) {
            layout_warn.setVisibility(View.GONE);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < banklist.getBanks().size(); i++) {
            CFBankLimitDetail limitInfo = banklist.getBanks().get(i);
            // Each bank whose getNotInService() is 0 goes into the notice text, followed by the
            // enumeration comma. For example, banks A and B build "A、B、".
            if (limitInfo.getNotInService() == 0) {
                sb.append(limitInfo.getBankName()).append("、");
            }
            // Rows are appended in list order, each inflated from layout_bank_limit without a
            // parent.
            LinearLayout bank_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bank_limit, null);
            ImageView img_bank = (ImageView) bank_layout.findViewById(R.id.img_bank);
            TextView bank_name = (TextView) bank_layout.findViewById(R.id.bank_name);
            TextView already_bind = (TextView) bank_layout.findViewById(R.id.already_bind);
            TextView bank_pay_limit = (TextView) bank_layout.findViewById(R.id.bank_pay_limit);
            TextView bank_pay_limitday = (TextView) bank_layout.findViewById(R.id.bank_pay_limitday);
            View view_bottom_border = bank_layout.findViewById(R.id.border);
            bank_name.setText(limitInfo.getBankName());
            BankIconLoader.getInstance().loadIcon(this, img_bank, limitInfo.getBankName());
            if (limitInfo.isBinded()) {
                already_bind.setVisibility(View.VISIBLE);
            } else {
                already_bind.setVisibility(View.GONE);
            }
            bank_pay_limit.setText(formatBankLimit(limitInfo.getPayLimit()));
            bank_pay_limitday.setText(formatBankLimit(limitInfo.getPayLimitDay()));
            // Only the last row hides its bottom border, so no divider sits under the final bank.
            if (i == banklist.getBanks().size() - 1) {
                view_bottom_border.setVisibility(View.GONE);
            } else {
                view_bottom_border.setVisibility(View.VISIBLE);
            }
            bank_list.addView(bank_layout);
        }
        String str = sb.toString();
        // An empty list, or a list with no matching banks, leaves the notice hidden.
        if (TextUtils.isEmpty(str)) {
            layout_warn.setVisibility(View.GONE);
        } else {
            layout_warn.setVisibility(View.VISIBLE);
            // 去掉末尾的顿号
            String moddifyStr = str.substring(0,str.length() - 1);
            text_warn.setText(String.format("温馨提示：%s维护中，建议选择其它银行", moddifyStr));
        }
    }

    /**
     * Values below 10000 are shown as whole numbers with the fraction dropped, so 5000.9 becomes
     * "5000". Larger values are divided by 10000 and given the 万 suffix; for example, 123456 is
     * passed to NumberUtil's formatter as 12.3456 before the suffix is added.
     */
    public static String formatBankLimit(double source) {
        if (source < 10000) {
            return String.valueOf((long) source);
        }
        return NumberUtil.getDisplayNumberFractionMax2(source / 10000) + "万";
    }

}
