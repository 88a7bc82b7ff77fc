/*
 * Shows one fund's detail page, loaded by the fund code passed in the intent. initData reads the
 * extras, sets a provisional title and calls loadDetail. A successful response stores fundDetail
 * and fills the header through initLayout; a failed one shows emptyView with the server's message.
 * onClick ignores every tap until fundDetail exists. After that it routes the buy button through
 * login, then risk evaluation, then purchase, toggles the watchlist, opens the performance and
 * history screens and switches between three tabs. A login started here with request code 4097
 * that returns RESULT_OK reloads the detail, so the watchlist flag is read again.
 */
package com.galmerex.android.biz.jijin.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.buy.BuyJijinActivity;
import com.galmerex.android.biz.jijin.evaluation.JijinRiskEvalActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.LineChartJijin;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundProductDetailData;
import com.galmerex.android.service.param.CFFundProSelectedOprateInfoParam;
import com.galmerex.android.service.response.CFFundProductDetailInfoResponse;

import unnamed.RiskLevelLabels;

/**
 * 基金产品详情activity: 购买前先做风险评估, 可加入或移出自选
 */
public class JijinProductDetailActivity extends BaseActivity implements RefreshableView.RefreshListener {

    /**
     * root_tab1, root_tab2 and root_tab3 are the three tab pages; onClick shows one at a time,
     * together with its matching tab_line underline.
     */
    LinearLayout root_tab1;
    TextView text_1;
    TextView text_2;
    TextView text_3;
    TextView text_4;
    TextView jijin_line1_text;
    TextView jijin_line2_text;
    TextView jijin_line3_text;
    TextView jijin_line3_title;
    LinearLayout jijin_gupiao;
    TextView jijin_gupiao_hint;
    TextView no_data;
    LinearLayout list2Title;
    LinearLayout tab1_top_three;
    LinearLayout root_tab2;
    LinearLayout tab2_lin;
    TextView tab2_more;
    LinearLayout root_tab3;
    LinearLayout tab3_lin;
    TextView tab3_more;
    TextView title_nothuobi_jingzhi;
    RefreshableView refreshView;
    LinearLayout buy_not_hint;
    TextView buy_not_text1;
    TextView buy_not_text2;
    TextView text_buy;
    TextView text_select;
    LinearLayout jijin_manager;
    TextView jijin_manager_desc;
    LinearLayout jijin_dangan;
    TextView jijin_dangan_desc;
    LinearLayout trade_notice;
    TextView trade_notice_desc;
    View trade_notice_line;
    TitleBarJijin titlebar_jijin;
    TextView money_per_date;
    TextView money_yesterday_title;
    TextView money_yesterday;
    TextView money_all;
    ImageView percent_img;
    LinearLayout yinhe_evaluate;
    TextView evaluate_title;
    ImageView evaluate_icon;
    ImageView grade1;
    ImageView grade2;
    ImageView grade3;
    ImageView grade4;
    ImageView grade5;
    TextView jijin_type;
    TextView risk_type;
    TextView jijin_risk;
    ImageView jijin_risk_icon;
    TextView not_evaluate;
    LinearLayout status_close;
    TextView status_close_period;
    TextView status_close_desc;
    LinearLayout status_open;
    TextView tab_1;
    TextView tab_2;
    TextView tab_3;
    View tab_line_1;
    View tab_line_2;
    View tab_line_3;
    EmptyView emptyView;
    RelativeLayout jijin_order_root;
    LineChartJijin lineChartJijin;
    LinearLayout jijin_full;
    LinearLayout jijin_empty;
    TextView jijin_empty_hint;

    /**
     * fundCode keys every request made here; it comes only from the intent and never changes.
     */
    private String fundCode;
    /**
     * Starts as the intent's name and is replaced by the server's name in initLayout, so screens
     * opened later get the server value.
     */
    private String fundName;
    /**
     * Null until the first successful load; a later failed refresh leaves the previous value in
     * place, so the buttons keep working with it.
     */
    private CFFundProductDetailData fundDetail;
    /**
     * Mirrors the server's watchlist flag: it is set from fundDetail in initLayout and flipped
     * locally only after a toggle request succeeds.
     */
    private boolean selected;

    /**
     * The extra keys here must match the ones initData reads; there is no fallback if fundCode is
     * absent.
     */
    public static void start(Context context, String fundCode, String fundName) {
        Intent intent = new Intent(context, JijinProductDetailActivity.class);
        intent.putExtra("fundCode", fundCode);
        intent.putExtra("fundName", fundName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jijin_product_detail;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Returning false hides the base title bar; titlebar_jijin takes its place and is set up
        // in initData.
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fundCode = getIntent().getStringExtra("fundCode");
        fundName = getIntent().getStringExtra("fundName");
        titlebar_jijin.bindBackButton();
        // The intent's name is only a placeholder; initLayout overwrites it with the server name
        // plus the code prefix.
        titlebar_jijin.setTitle(fundName);
        refreshView.setRefreshListener(this, 383);
        showLoading();
        loadDetail();
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // Unlike initData this does not call showLoading; the stopRefresh call in the callback
        // ends the pull indicator.
        loadDetail();
    }

    private void loadDetail() {
        CFProductService.getInstance().fundProductDetail(fundCode, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // Both indicators are ended on every response, so the same callback serves the
                // first load and pull-to-refresh.
                dismissLoading();
                refreshView.stopRefresh();
                CFFundProductDetailInfoResponse detailResponse = (CFFundProductDetailInfoResponse) response;
                // Success with null data is handled like a failure, so initLayout never runs with
                // a null fundDetail.
                if (detailResponse.isSuccess() && detailResponse.getData() != null) {
                    emptyView.setVisibility(View.GONE);
                    fundDetail = detailResponse.getData();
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
        fundName = fundDetail.getName();
        titlebar_jijin.setTitle(fundName + " " + fundDetail.getFundCodePrefix());
        titlebar_jijin.setTitleHint(fundDetail.getTradeDescription());
        // The server's risk level is used directly as an index into
        // RiskLevelLabels.productRiskLevels.
        jijin_risk.setText(RiskLevelLabels.productRiskLevels[fundDetail.getRiskLevel()]);
        selected = fundDetail.isIsSelected();
        text_select.setText(selected ? "已自选" : "+自选");
        // as BuyJijinActivity reads canPurchase: 0 not supported, 1 trading stopped, else open for buying
        boolean canBuy = fundDetail.getCanPurchase() != 0 && fundDetail.getCanPurchase() != 1;
        // Example: canPurchase 1 gives canBuy false, so the button is disabled and buy_not_hint is
        // shown; a value of 2 enables buying and hides the hint.
        text_buy.setEnabled(canBuy);
        buy_not_hint.setVisibility(canBuy ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps before the first successful load do nothing, because every branch below reads
        // fundDetail.
        if (fundDetail == null) {
            return;
        }
        if (v == text_buy) {
            if (!UserSessionManager.getInstance().isLoggedIn()) {
                // Request code 4097 is the one onActivityResult checks before reloading.
                LoginActivity.startForResult(this, 4097);
            } else if (!UserSessionManager.getInstance().hasFundEvaluationType()) {
                // 未做风险评估: 先评估, 评估结果页再进入购买
                JijinRiskEvalActivity.start(this, fundCode, fundDetail.getRiskLevel(), 0, 0);
            } else {
                BuyJijinActivity.launch(this, fundCode);
            }
        } else if (v == text_select) {
            if (!UserSessionManager.getInstance().isLoggedIn()) {
                LoginActivity.startForResult(this, 4097);
                return;
            }
            // The loading dialog covers the toggle request; the callback dismisses it on success
            // and on failure alike.
            showLoading();
            CFFundProSelectedOprateInfoParam param = new CFFundProSelectedOprateInfoParam();
            param.fundCodes = fundCode;
            // The operation follows the current state: -1 when already selected (remove), 1
            // otherwise (add).
            param.operateType = selected ? -1 : 1;
            CFProductService.getInstance().fundProductSelectedOprate(param, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    dismissLoading();
                    if (response.isSuccess()) {
                        // The flag flips only on success; on failure the label keeps its old text
                        // and the server message is shown.
                        selected = !selected;
                        text_select.setText(selected ? "已自选" : "+自选");
                    } else {
                        showShortAlert(response.getRetdesc());
                    }
                }
            });
        } else if (v == tab2_more) {
            JijinPerformanceActivity.launch(this, fundCode, fundName, fundDetail.getTradeDescription(), fundDetail.getPerformances(), fundDetail.getFundCodePrefix());
        } else if (v == tab3_more) {
            // 货币型基金(类型2)按万份收益显示
            int fundType = "货币型".equals(fundDetail.getFundCodePrefix()) ? 2 : 1;
            // Comparing with the literal first means a null prefix gives type 1 instead of
            // throwing.
            JijinHistoryNavsActivity.start(this, fundCode, fundName, fundDetail.getTradeDescription(), null, fundType, fundDetail.getFundCodePrefix());
        } else if (v == jijin_risk_icon || v == risk_type) {
            // The risk icon and the risk-type label both open the same suitability dialog for the
            // fund's level.
            RiskLevelLabels.showSuitabilityDialog(this, fundDetail.getRiskLevel());
        } else if (v == tab_1 || v == tab_2 || v == tab_3) {
            // Pages are set to GONE, but the underlines use INVISIBLE, which keeps their space so
            // the tab row does not shift.
            root_tab1.setVisibility(v == tab_1 ? View.VISIBLE : View.GONE);
            root_tab2.setVisibility(v == tab_2 ? View.VISIBLE : View.GONE);
            root_tab3.setVisibility(v == tab_3 ? View.VISIBLE : View.GONE);
            tab_line_1.setVisibility(v == tab_1 ? View.VISIBLE : View.INVISIBLE);
            tab_line_2.setVisibility(v == tab_2 ? View.VISIBLE : View.INVISIBLE);
            tab_line_3.setVisibility(v == tab_3 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login that succeeds reloads; a cancelled login leaves the page unchanged.
        if (requestCode == 4097 && resultCode == Activity.RESULT_OK) {
            loadDetail();
        }
    }
}
