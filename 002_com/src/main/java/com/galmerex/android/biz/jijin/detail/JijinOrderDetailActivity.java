/*
 * Shows the user's holding in one fund, named by the fundCode and fundName extras, and leads to
 * buying, redeeming, trade records and dividend settings. loadDetail fetches the holding, stores
 * it in fund and lets initLayout fill the views. It runs when the screen opens, on pull-to-refresh
 * and after the dividend screen returns RESULT_OK. onClick tells the tappable views apart by
 * identity, then either starts the matching screen or toggles the tab underlines.
 */
package com.galmerex.android.biz.jijin.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.buy.BuyJijinActivity;
import com.galmerex.android.biz.jijin.out.OutApplyJijinActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.LineChartJijin;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundDetailUserFund;
import com.galmerex.android.service.response.CFUserFundDetailInfoResponse;

/**
 * 持有基金详情activity: 接收 "fundCode" 与 "fundName"
 */
public class JijinOrderDetailActivity extends BaseActivity implements RefreshableView.RefreshListener {

    RefreshableView refreshView;
    TextView text_in;
    TextView text_out;
    TextView buy_not_hint;
    TextView money_yesterday_hint;
    AutoResizeTextView money_yesterday;
    AutoResizeTextView money_all;
    AutoResizeTextView money_sure;
    AutoResizeTextView profit_all;
    AutoResizeTextView money_hold;
    AutoResizeTextView money_per;
    ImageView money_per_help;
    TextView money_per_time;
    LinearLayout jijin_record;
    TextView jijin_record_hint;
    LinearLayout jijin_fenhong;
    TextView jijin_fenhong_hint;
    TextView left_tab;
    TextView right_tab;
    View left_line;
    View right_line;
    LinearLayout root_tab1;
    TextView text_1;
    TextView text_2;
    TextView text_3;
    TextView text_4;
    AutoResizeTextView jijin_line1_text;
    AutoResizeTextView jijin_line2_text;
    AutoResizeTextView jijin_line3_text;
    TextView jijin_line3_title;
    LinearLayout jijin_gupiao;
    TextView jijin_gupiao_hint;
    TextView no_data;
    LinearLayout list2Title;
    LinearLayout tab1_top_three;
    LinearLayout jijin_order_time;
    LineChartJijin lineChartJijin;
    TitleBarJijin titlebar_jijin;
    EmptyView emptyView;
    RelativeLayout jijin_order_root;
    LinearLayout jijin_full;
    LinearLayout jijin_empty;
    TextView jijin_empty_title;
    TextView jijin_empty_hint;
    ImageView arrow_record;
    ImageView arrow_fenhong;

    private String fundCode;
    private String fundName;
    /**
     * Null until the first successful load; a later failed load keeps the previous value.
     */
    private CFFundDetailUserFund fund;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jijin_order_detail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fundCode = getIntent().getStringExtra("fundCode");
        fundName = getIntent().getStringExtra("fundName");
        // The title shows the fund name and the hint under it shows the code.
        titlebar_jijin.bindBackButton();
        titlebar_jijin.setTitle(fundName);
        titlebar_jijin.setTitleHint(fundCode);
        refreshView.setRefreshListener(this, 382);
        // The spinner is closed in the loadDetail callback whether the request succeeds or not.
        showLoading();
        loadDetail();
    }

    @Override
    public void onRefresh(RefreshableView view) {
        loadDetail();
    }

    private void loadDetail() {
        CFProductService.getInstance().userFundDetail(fundCode, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // Both are closed because this callback serves the first load, which shows the
                // spinner, and pull-to-refresh, which runs the refresh header.
                dismissLoading();
                refreshView.stopRefresh();
                CFUserFundDetailInfoResponse detailResponse = (CFUserFundDetailInfoResponse) response;
                // A failure, missing data or a missing fund shows the empty view with the
                // backend's message and the network icon; the values from an earlier load stay in
                // the other views.
                if (detailResponse.isSuccess() && detailResponse.getData() != null && detailResponse.getData().getFund() != null) {
                    emptyView.setVisibility(View.GONE);
                    fund = detailResponse.getData().getFund();
                    initLayout();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setEmptyText(detailResponse.getRetdesc());
                    emptyView.setEmptyIcon(R.drawable.blank_net);
                }
            }
        });
    }

    private void initLayout() {
        // Held means shares or a purchase still waiting for confirmation: totalFund 0 with 500
        // waiting still shows the full layout, while both at 0 shows the empty one.
        boolean hold = fund.getTotalFund() > 0 || fund.getBuyWaitingConfirmAmount() > 0;
        jijin_full.setVisibility(hold ? View.VISIBLE : View.GONE);
        jijin_empty.setVisibility(hold ? View.GONE : View.VISIBLE);
        // Amounts and shares go through the two-decimal formatter; the unit net value below uses
        // formatDouble4.
        money_all.setText(NumberUtil.getDisplayNumberFraction2(fund.getTotalFund()));
        money_yesterday.setText(NumberUtil.getDisplayNumberFraction2(fund.getYestodayProfit()));
        profit_all.setText(NumberUtil.getDisplayNumberFraction2(fund.getTotalProfit()));
        money_sure.setText(NumberUtil.getDisplayNumberFraction2(fund.getBuyWaitingConfirmAmount()));
        money_hold.setText(NumberUtil.getDisplayNumberFraction2(fund.getHoldShare()));
        money_per.setText(NumberUtil.formatDouble4(fund.getUnitNet()));
        jijin_record_hint.setText(fund.getTradeRecordDesc());
        // A dividend way of 1 reads as cash; any other value reads as reinvest.
        jijin_fenhong_hint.setText(fund.getDividentWay() == 1 ? "现金分红" : "红利再投资");
        // Redeem is enabled only when the backend sends 1; the reason text below is set either
        // way.
        text_out.setEnabled(fund.getTradingButtonAble() == 1);
        buy_not_hint.setText(fund.getTradingButtonDesc());
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one field's view by identity, so the fields must hold the exact
        // views that were tapped.
        if (v == text_in) {
            BuyJijinActivity.launch(this, fundCode);
        } else if (v == text_out) {
            Intent intent = new Intent(this, OutApplyJijinActivity.class);
            intent.putExtra("fundCode", fundCode);
            startActivity(intent);
        } else if (v == jijin_record) {
            SingleFundRecordActivity.start(this, fundCode, fundName);
        } else if (v == jijin_fenhong && fund != null) {
            // This branch needs fund for the extras, so a tap before the first successful load
            // does nothing.
            Intent intent = new Intent(this, JijinFenhongActivity.class);
            intent.putExtra("fenhongType", fund.getDividentWay());
            intent.putExtra("fenhongBack", fund.getDividentGiveTo());
            intent.putExtra("fundCode", fundCode);
            intent.putExtra("shareClass", fund.getShareClass());
            intent.putExtra("dividentWayConfirmDay", fund.getDividentWayConfirmDay());
            // Request code 1 is matched in onActivityResult to reload the data after a change.
            startActivityForResult(intent, 1);
        } else if (v == money_per_help) {
            showConfirmDialog("", getString(R.string.jijin_net_value_hint), "我知道了");
        } else if (v == left_tab || v == right_tab) {
            // INVISIBLE rather than GONE keeps each underline's space, so the tabs do not shift.
            left_line.setVisibility(v == left_tab ? View.VISIBLE : View.INVISIBLE);
            right_line.setVisibility(v == right_tab ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, or a cancelled result, leaves the shown data as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadDetail();
        }
    }
}
